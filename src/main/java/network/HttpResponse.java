package network;

/** An HTTP reply as HttpGetRequest returns it: the status code and the body text (null when empty). */
public class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
