// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): a login attempt failed, with its status.
package com.snap.loginkit.exceptions;

public class LoginException extends Exception {
    public enum Status {
        UNKNOWN_ERROR, AUTHORIZATION_FAILURE;

        /** Detail added by the failing step. */
        public String extras;
    }

    public LoginException(Status status) {
        super(status.extras == null ? status.name() : status.name() + ": " + status.extras);
    }
}
