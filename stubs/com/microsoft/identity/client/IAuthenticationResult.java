// Stand-in for MSAL's result of a token request (com.microsoft.identity.client.IAuthenticationResult).
package com.microsoft.identity.client;

public interface IAuthenticationResult {

    String getAccessToken();

    IAccount getAccount();
}
