// Stand-in for MSAL's service-side error (com.microsoft.identity.client.exception.MsalServiceException): the sign-in
// service answered with an error. The sign-in stand-in has no service, so it never raises one.
package com.microsoft.identity.client.exception;

public class MsalServiceException extends MsalException {

    public MsalServiceException(String message) {
        super(message);
    }
}
