// Stand-in for MSAL's client application interface (com.microsoft.identity.client.IPublicClientApplication): the
// callbacks of creating a client and of loading the accounts on the device.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

import java.util.List;

public interface IPublicClientApplication {

    interface IMultipleAccountApplicationCreatedListener {

        void onCreated(IMultipleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }

    interface LoadAccountsCallback {

        void onTaskCompleted(List<IAccount> result);

        void onError(MsalException exception);
    }
}
