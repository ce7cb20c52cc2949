// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the certificate pinner for the kit's own hosts. Their pins are not known here, so it pins nothing.
package com.snap.corekit.networking;

import okhttp3.CertificatePinner;

final class PhotoSelector {
    private PhotoSelector() {
    }

    static CertificatePinner create() {
        return CertificatePinner.DEFAULT;
    }
}
