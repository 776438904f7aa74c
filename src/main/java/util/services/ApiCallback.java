/*
 * Each create() call hands out a fresh builder whose setters all write into one JSONObject and
 * return that same builder, so calls chain. sign() serialises the claims as they stand at that
 * moment, so a claim added afterwards appears only in a later signature. A failure of the
 * signature provider comes back as ServiceException carrying the provider's message.
 */
package util.services;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.util.Date;

import errors.ServiceException;
import keys.KeyLoader;

/**
 * Builds the signed handshake token (a JSON Web Token, RS256) that AppController sends as
 * HANDSHAKE-TOKEN: create() starts the claims, sign() returns header.payload.signature.
 */
public final class ApiCallback {
    private ApiCallback() {
    }

    public static PreferenceStore create() {
        return new PreferenceStore();
    }

    public static final class PreferenceStore {
        private final JSONObject claims = new JSONObject();

        public PreferenceStore setIssuer(String issuer) {
            return claim("iss", issuer);
        }

        public PreferenceStore setSubject(String subject) {
            return claim("sub", subject);
        }

        /**
         * Milliseconds are divided down to whole epoch seconds, truncating: 1999 ms gives 1.
         */
        public PreferenceStore setIssuedAt(Date date) {
            return claim("iat", date.getTime() / 1000);
        }

        public PreferenceStore setExpiration(Date date) {
            return claim("exp", date.getTime() / 1000);
        }

        public PreferenceStore claim(String name, Object value) {
            try {
                // A null value is still written, as JSON null; if put throws, the claims stay as
                // they were and the builder is returned all the same.
                claims.put(name, value == null ? JSONObject.NULL : value);
            } catch (JSONException ignored) {
                // a null name only
            }
            return this;
        }

        public String sign(KeyLoader key) throws ServiceException {
            String body = encode("{\"alg\":\"RS256\",\"typ\":\"JWT\"}") + "." + encode(claims.toString());
            try {
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(key.getKey());
                signature.update(body.getBytes(StandardCharsets.UTF_8));
                // The URL-safe alphabet with no padding and no wrapping gives compact base64url
                // segments; the signature covers exactly the two encoded segments joined by the
                // dot.
                return body + "." + Base64.encodeToString(signature.sign(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                throw new ServiceException("Token signing failed: " + e.getMessage());
            }
        }

        private static String encode(String text) {
            return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        }
    }
}
