// Stand-in for MSAL's client application (com.microsoft.identity.client.PublicClientApplication) and the Azure AD
// B2C sign-in behind it, which can't be reached here. An interactive request signs in the account that the system
// properties signin.email, signin.given_name and signin.family_name name (no signin.email: the user cancels) and
// issues an unsigned ID token (JWT, alg "none") with its email, given_name, family_name, jti and exp claims.
// Accounts stay on the device (SharedPreferences) until removeAccount.
package com.microsoft.identity.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.microsoft.identity.client.exception.MsalClientException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PublicClientApplication implements IMultipleAccountPublicClientApplication {

    public static final String EMAIL_PROPERTY = "signin.email";
    public static final String GIVEN_NAME_PROPERTY = "signin.given_name";
    public static final String FAMILY_NAME_PROPERTY = "signin.family_name";

    private static final long TOKEN_LIFETIME_SECONDS = 3600;
    private static final String PREFS_NAME = "msal_accounts";
    private static final String KEY_ID_TOKENS = "id_tokens";
    private static final Object LOCK = new Object();

    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PublicClientApplication(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The configuration must be a readable JSON resource; otherwise the listener gets the error, as nothing could be
     * created from it.
     */
    public static void createMultipleAccountPublicClientApplication(
            Context context,
            int configFileResourceId,
            IPublicClientApplication.IMultipleAccountApplicationCreatedListener listener) {
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException | Resources.NotFoundException e) {
            listener.onError(new MsalClientException("invalid_configuration: " + e.getMessage()));
            return;
        }
        listener.onCreated(new PublicClientApplication(context));
    }

    /**
     * The answer comes later on the main thread, as it would once the sign-in page closes.
     */
    @Override
    public void acquireToken(AcquireTokenParameters parameters) {
        String email = System.getProperty(EMAIL_PROPERTY);
        if (email == null || email.isEmpty()) {
            mainHandler.post(parameters.callback::onCancel);
            return;
        }
        try {
            JSONObject claims = new JSONObject();
            claims.put("email", email);
            claims.putOpt("given_name", System.getProperty(GIVEN_NAME_PROPERTY));
            claims.putOpt("family_name", System.getProperty(FAMILY_NAME_PROPERTY));
            Account account = store(parameters.account, claims);
            mainHandler.post(() -> parameters.callback.onSuccess(new Result(account)));
        } catch (JSONException e) {
            mainHandler.post(() -> parameters.callback.onError(new MsalClientException("invalid_claims: " + e.getMessage())));
        }
    }

    /**
     * Fails when the account is not on the device; an expired ID token is renewed with the same profile claims.
     */
    @Override
    public void acquireTokenSilentAsync(AcquireTokenSilentParameters parameters) {
        try {
            Account account = parameters.account == null ? null : find(parameters.account.getId());
            if (account == null) {
                parameters.callback.onError(new MsalClientException("no_account_found: no signed-in account on this device"));
                return;
            }
            if (account.expiresAt() <= System.currentTimeMillis() / 1000) {
                account = store(account, account.profileClaims());
            }
            parameters.callback.onSuccess(new Result(account));
        } catch (JSONException e) {
            parameters.callback.onError(new MsalClientException("invalid_token: " + e.getMessage()));
        }
    }

    @Override
    public void getAccounts(LoadAccountsCallback callback) {
        try {
            List<IAccount> accounts = new ArrayList<>();
            for (String idToken : readIdTokens()) {
                accounts.add(new Account(idToken));
            }
            callback.onTaskCompleted(accounts);
        } catch (JSONException e) {
            callback.onError(new MsalClientException("invalid_token: " + e.getMessage()));
        }
    }

    @Override
    public void removeAccount(IAccount account, RemoveAccountCallback callback) {
        try {
            synchronized (LOCK) {
                List<String> idTokens = readIdTokens();
                for (Iterator<String> it = idTokens.iterator(); it.hasNext(); ) {
                    if (new Account(it.next()).getId().equals(account.getId())) {
                        it.remove();
                    }
                }
                writeIdTokens(idTokens);
            }
            callback.onRemoved();
        } catch (JSONException e) {
            callback.onError(new MsalClientException("invalid_token: " + e.getMessage()));
        }
    }

    private Account find(String id) throws JSONException {
        for (String idToken : readIdTokens()) {
            Account account = new Account(idToken);
            if (account.getId().equals(id)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Issues a new ID token for the claims and keeps it in place of the replaced account and of any account with the
     * same id, so a profile edit updates the account where it stands.
     */
    private Account store(IAccount replaced, JSONObject profileClaims) throws JSONException {
        JSONObject claims = new JSONObject(profileClaims.toString());
        claims.put("jti", UUID.randomUUID().toString());
        claims.put("exp", System.currentTimeMillis() / 1000 + TOKEN_LIFETIME_SECONDS);
        Account account = new Account(encode("{\"alg\":\"none\"}") + "." + encode(claims.toString()) + ".");
        synchronized (LOCK) {
            List<String> idTokens = readIdTokens();
            int index = idTokens.size();
            for (int i = idTokens.size() - 1; i >= 0; i--) {
                String id = new Account(idTokens.get(i)).getId();
                if (id.equals(account.getId()) || (replaced != null && id.equals(replaced.getId()))) {
                    idTokens.remove(i);
                    index = i;
                }
            }
            idTokens.add(index, account.getIdToken());
            writeIdTokens(idTokens);
        }
        return account;
    }

    private List<String> readIdTokens() throws JSONException {
        JSONArray array = new JSONArray(prefs.getString(KEY_ID_TOKENS, "[]"));
        List<String> idTokens = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            idTokens.add(array.getString(i));
        }
        return idTokens;
    }

    private void writeIdTokens(List<String> idTokens) {
        prefs.edit().putString(KEY_ID_TOKENS, new JSONArray(idTokens).toString()).commit();
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * An account as its ID token describes it.
     */
    private static class Account implements IAccount {

        private final String idToken;
        private final JSONObject claims;

        Account(String idToken) throws JSONException {
            this.idToken = idToken;
            byte[] payload = Base64.decode(idToken.split("\\.")[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
        }

        @Override
        public String getId() {
            return getUsername().toLowerCase(Locale.ROOT);
        }

        @Override
        public String getUsername() {
            return claims.optString("email");
        }

        @Override
        public String getIdToken() {
            return idToken;
        }

        @Override
        public Map<String, ?> getClaims() {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = claims.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, claims.opt(key));
            }
            return map;
        }

        long expiresAt() {
            return claims.optLong("exp");
        }

        /**
         * The claims without the token's own id and expiry.
         */
        JSONObject profileClaims() throws JSONException {
            JSONObject profile = new JSONObject(claims.toString());
            profile.remove("jti");
            profile.remove("exp");
            return profile;
        }
    }

    /**
     * The stand-in issues one token per sign-in, so the ID token also serves as the access token.
     */
    private static class Result implements IAuthenticationResult {

        private final Account account;

        Result(Account account) {
            this.account = account;
        }

        @Override
        public String getAccessToken() {
            return account.getIdToken();
        }

        @Override
        public IAccount getAccount() {
            return account;
        }
    }
}
