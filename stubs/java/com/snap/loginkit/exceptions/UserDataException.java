// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the user data request failed, with its status.
package com.snap.loginkit.exceptions;

public class UserDataException extends Exception {
    public enum Status {
        UNKNOWN_ERROR, UNAUTHORIZED_ACCESS_ERROR, QUERY_VALIDATION_ERROR, INTERNAL_SERVER_ERROR;

        /** Detail added by the failing step. */
        public String extras;
    }

    public UserDataException(Status status) {
        super(status.extras == null ? status.name() : status.name() + ": " + status.extras);
    }
}
