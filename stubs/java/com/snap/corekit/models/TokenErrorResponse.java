// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the error body of a refused token.
package com.snap.corekit.models;

public class TokenErrorResponse {
    private String error;

    public String getError() {
        return error;
    }
}
