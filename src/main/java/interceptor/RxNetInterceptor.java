package interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import params.RequestParams;

/**
 * Puts the common parameters (language, time zone...) and the logged-in uid and ticket on every request of
 * RxNetClient as headers: the calls that send no ticket of their own (star marks) are known by them.
 */
public class RxNetInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        for (Map.Entry<String, String> e : RequestParams.getDefaultParams().entrySet()) {
            if (e.getValue() != null) {
                request.header(e.getKey(), e.getValue());
            }
        }
        return chain.proceed(request.build());
    }
}
