/*
 * A RequestError subtype whose constructors pass an optional cause or ServiceResponse to the
 * parent.
 */
package com.minolin.framework.http_image.http;

public class NetworkError extends RequestError {

    public NetworkError() {

    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(ServiceResponse response) {
        super(response);
    }

}
