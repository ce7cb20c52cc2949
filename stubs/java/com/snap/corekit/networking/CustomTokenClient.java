// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): fetches custom tokens; no authorization runs here to ask it.
package com.snap.corekit.networking;

public class CustomTokenClient {
}
