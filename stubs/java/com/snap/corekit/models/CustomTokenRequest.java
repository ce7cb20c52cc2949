// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the body of a custom token request.
package com.snap.corekit.models;

public class CustomTokenRequest {
}
