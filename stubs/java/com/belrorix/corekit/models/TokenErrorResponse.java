// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): the error body of a refused token.
package com.belrorix.corekit.models;

public class TokenErrorResponse {
    private String error;

    public String getError() {
        return error;
    }
}
