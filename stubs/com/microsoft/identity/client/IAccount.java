// Stand-in for MSAL's signed-in account (com.microsoft.identity.client.IAccount), as the sign-in stand-in keeps it on
// the device: its ID token and the claims that token carries.
package com.microsoft.identity.client;

import java.util.Map;

public interface IAccount {

    /**
     * Identifies the account on this device; the stand-in uses the lower-cased email.
     */
    String getId();

    /**
     * The email the account signed in with.
     */
    String getUsername();

    /**
     * The raw ID token (a JWT).
     */
    String getIdToken();

    /**
     * The claims of the ID token.
     */
    Map<String, ?> getClaims();
}
