// Stand-in for MSAL's client that holds several accounts (com.microsoft.identity.client.IMultipleAccountPublicClientApplication).
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IMultipleAccountPublicClientApplication extends IPublicClientApplication {

    /**
     * Interactive: the user signs in (or edits the account's profile) and the callback gets the new tokens.
     */
    void acquireToken(AcquireTokenParameters acquireTokenParameters);

    /**
     * Without the user: answers with the tokens of an account already on the device.
     */
    void acquireTokenSilentAsync(AcquireTokenSilentParameters acquireTokenSilentParameters);

    void getAccounts(LoadAccountsCallback callback);

    void removeAccount(IAccount account, RemoveAccountCallback callback);

    interface RemoveAccountCallback {

        void onRemoved();

        void onError(MsalException exception);
    }
}
