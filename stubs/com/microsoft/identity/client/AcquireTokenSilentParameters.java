// Stand-in for MSAL's parameters of a silent token request (com.microsoft.identity.client.AcquireTokenSilentParameters).
package com.microsoft.identity.client;

import java.util.List;

public class AcquireTokenSilentParameters {

    final IAccount account;
    final SilentAuthenticationCallback callback;

    private AcquireTokenSilentParameters(Builder builder) {
        account = builder.account;
        callback = builder.callback;
    }

    /**
     * The authority (the B2C policy) and scopes are taken as MSAL takes them; the stand-in keeps one set of accounts
     * for every policy and issues tokens without scopes, so it does not read them.
     */
    public static class Builder {

        private IAccount account;
        private SilentAuthenticationCallback callback;

        public Builder forAccount(IAccount account) {
            this.account = account;
            return this;
        }

        public Builder fromAuthority(String authority) {
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            return this;
        }

        public Builder withCallback(SilentAuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenSilentParameters build() {
            return new AcquireTokenSilentParameters(this);
        }
    }
}
