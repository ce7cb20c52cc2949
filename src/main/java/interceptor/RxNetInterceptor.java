package interceptor;

import com.minolin.framework.util.config.BasicConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import params.RequestParams;

/**
 * Puts the common parameters (language, time zone...) and the logged-in user's uid and ticket on every
 * request of RxNetClient as headers, and keeps the server's clock of each answer as BasicConfig.serverCurTime.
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
        // The logged-in user (the auth core sets uid and ticket at login), for the calls that put no ticket of their own.
        if (RequestParams.ticket != null) {
            request.header("uid", String.valueOf(RequestParams.uid));
            request.header("ticket", RequestParams.ticket);
        }
        Response response = chain.proceed(request.build());
        // The server's clock as of this answer (its Date header), never moved back, as the pushes set it too.
        java.util.Date serverTime = response.headers().getDate("Date");
        if (serverTime != null && serverTime.getTime() > BasicConfig.serverCurTime) {
            BasicConfig.serverCurTime = serverTime.getTime();
        }
        return response;
    }
}
