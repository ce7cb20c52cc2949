/*
 * The base checked exception for request failures, which may carry the ServiceResponse behind the
 * failure. Only the response constructor sets responseData, and every other constructor leaves it
 * null.
 */
package com.minolin.framework.http_image.http;

public class RequestError extends Exception {

    public final ServiceResponse responseData;

    public RequestError(ServiceResponse response) {
        this.responseData = response;
    }

    public RequestError() {
        this. responseData = null;
    }

    public RequestError(String exceptionMessage) {
        super(exceptionMessage);
        this.responseData = null;
    }

    public RequestError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        this.responseData = null;
    }

    public RequestError(Throwable cause) {
        super(cause);
        this.responseData = null;
    }

    //返回错误信息
    public String getErrorStr() {
        // With no response there is no server message, so a fixed fallback text is returned.
        if(responseData == null){
            return "الشبكة خارج الخدمة، يرجى المحاولة مرة أخرى  لاحق~";
        }
        else {
            return responseData.getErrorMessage();
        }
    }


}
