// Stand-in for MSAL's base exception (com.microsoft.identity.client.exception.MsalException), the type every
// sign-in error callback receives.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {

    public MsalException(String message) {
        super(message);
    }
}
