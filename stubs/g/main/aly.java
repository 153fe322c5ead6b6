// Stand-in for the SDK's HTTP client (not served); not the real library.
package g.main;

import com.bytedance.retrofit2.Call;

/** The answer to an enqueued call, handed over on the main thread. */
public interface aly<T> {
    /** A 2xx answer. */
    void a(Call<T> call, amr<T> response);

    /** Any other answer, or no answer. */
    void a(Call<T> call, Throwable t);
}
