// Stand-in for MSAL's callback of an interactive token request (com.microsoft.identity.client.AuthenticationCallback):
// besides success and error, the user may cancel.
package com.microsoft.identity.client;

public interface AuthenticationCallback extends SilentAuthenticationCallback {

    void onCancel();
}
