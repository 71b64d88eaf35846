// Stand-in for MSAL's client-side error (com.microsoft.identity.client.exception.MsalClientException): the request
// failed on the device, e.g. a silent call with no signed-in account or an unreadable configuration.
package com.microsoft.identity.client.exception;

public class MsalClientException extends MsalException {

    public MsalClientException(String message) {
        super(message);
    }
}
