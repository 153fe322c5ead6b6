// Stand-in for the SDK's HTTP client (not served); not the real library.
package g.main;

import com.bytedance.retrofit2.Call;

public interface aly<T> {
    void a(Call<T> call, amr<T> response);

    void a(Call<T> call, Throwable t);
}
