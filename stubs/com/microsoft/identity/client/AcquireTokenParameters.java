// Stand-in for MSAL's parameters of an interactive token request (com.microsoft.identity.client.AcquireTokenParameters).
package com.microsoft.identity.client;

import android.app.Activity;

import java.util.List;

public class AcquireTokenParameters {

    final IAccount account;
    final AuthenticationCallback callback;

    private AcquireTokenParameters(Builder builder) {
        account = builder.account;
        callback = builder.callback;
    }

    /**
     * The activity, authority (the B2C policy), scopes and prompt are taken as MSAL takes them. The stand-in has no
     * browser to start from the activity, keeps one set of accounts for every policy and issues tokens without
     * scopes, so it does not read them.
     */
    public static class Builder {

        private IAccount account;
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) {
            return this;
        }

        public Builder fromAuthority(String authority) {
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            return this;
        }

        public Builder withPrompt(Prompt prompt) {
            return this;
        }

        /**
         * The account whose profile the request edits; its entry on the device is replaced by the result.
         */
        public Builder forAccount(IAccount account) {
            this.account = account;
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
