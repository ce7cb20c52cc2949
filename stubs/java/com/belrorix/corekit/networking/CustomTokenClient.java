// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): fetches custom tokens; no authorization runs here to ask it.
package com.belrorix.corekit.networking;

public class CustomTokenClient {
}
