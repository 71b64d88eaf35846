// Stand-in for the IMA SDK's ad error (com.google.ads.interactivemedia.v3.api.AdError): why an ad could not be loaded.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {

    AdError(String message, Throwable cause) {
        super(message, cause);
    }
}
