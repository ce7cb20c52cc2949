// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the custom token fetch failed, with its status.
package com.snap.loginkit.exceptions;

public class FirebaseCustomTokenException extends Exception {
    public enum Status {
        UNKNOWN_ERROR, AUTHORIZATION_FAILURE, CUSTOM_TOKEN_FETCH_FAILURE;

        /** Detail added by the failing step. */
        public String extras;
    }

    public FirebaseCustomTokenException(Status status) {
        super(status.extras == null ? status.name() : status.name() + ": " + status.extras);
    }
}
