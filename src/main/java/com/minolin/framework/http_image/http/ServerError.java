/*
 * A RequestError subtype built either from a ServiceResponse or with none.
 */
package com.minolin.framework.http_image.http;

public class ServerError extends RequestError {

    public ServerError(ServiceResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}
