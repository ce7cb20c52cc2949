// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): the body of a custom token request.
package com.belrorix.corekit.models;

public class CustomTokenRequest {
}
