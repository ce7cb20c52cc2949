/*
 * Holds one request result as plain values: a controller URL, a body string, an HTML parameter, an
 * error flag and an error message. Nothing is checked or derived; strings stay null and the flag
 * false until a setter runs.
 */
package com.minolin.core.bean;

public class JsResponseInfo {

    private String urlController;
    private String bodyString;
    private String htmlParam;
    /**
     * The bean-style accessors are isRequestError and setRequestError.
     */
    private  boolean isRequestError;
    private String errorMsg;

    public String getBodyString() {
        return bodyString;
    }

    public String getHtmlParam() {
        return htmlParam;
    }

    public void setBodyString(String bodyString) {
        this.bodyString = bodyString;
    }

    public void setHtmlParam(String htmlParam) {
        this.htmlParam = htmlParam;
    }
    public String getUrlController() {
        return urlController;
    }

    public void setUrlController(String urlController) {
        this.urlController = urlController;
    }

    public boolean isRequestError() {
        return isRequestError;
    }

    public void setRequestError(boolean requestError) {
        isRequestError = requestError;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
