// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the access token refresh failed, with its status.
package com.snap.loginkit.exceptions;

public class AccessTokenException extends Exception {
    public enum Status {
        UNKNOWN_ERROR, NETWORK_ERROR, REVOKED_SESSION, NO_REFRESH_TOKEN, BUSY;

        /** Detail added by the failing step. */
        public String extras;
    }

    public AccessTokenException(Status status) {
        super(status.extras == null ? status.name() : status.name() + ": " + status.extras);
    }
}
