// Stand-in for the IMA SDK's settings (com.google.ads.interactivemedia.v3.api.ImaSdkSettings): the callers set
// nothing on them.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {

    ImaSdkSettings() {
    }
}
