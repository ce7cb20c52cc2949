package interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import params.RequestParams;

/**
 * Puts the common parameters (language, time zone...) on every request of RxNetClient as headers,
 * and the logged-in user's uid and ticket, which the models' RequestParams.create() maps don't carry.
 */
public class RxNetInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        for (Map.Entry<String, String> e : RequestParams.addCommonParams(new HashMap<>()).entrySet()) {
            if (e.getValue() != null) {
                request.header(e.getKey(), e.getValue());
            }
        }
        if (RequestParams.ticket != null) {
            request.header("uid", String.valueOf(RequestParams.uid)).header("ticket", RequestParams.ticket);
        }
        return chain.proceed(request.build());
    }
}
