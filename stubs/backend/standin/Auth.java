// Stand-in backend (test sources): sessions (every method locks the store, the stand-in's one lock). Bearer access tokens with an expiry, a refresh token sent
// as a cookie (Set-Cookie on login and on refresh, rotated on each refresh), and password hashes.
package standin;

import com.google.gson.JsonObject;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Auth {
    public static final String COOKIE = "refresh_token";
    private static final Pattern COOKIE_VALUE = Pattern.compile(COOKIE + "=([0-9a-f]+)");
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Store store;
    private final Map<String, long[]> access = new HashMap<>();   // token -> {user id, expiry millis}
    private final Map<String, Integer> refresh = new HashMap<>(); // refresh token -> user id
    private final Map<String, String> refreshOf = new HashMap<>(); // access token -> its refresh token
    /** Lifetime of an access token, in seconds. */
    public volatile long ttlSeconds = 3600;

    Auth(Store store) {
        this.store = store;
    }

    /**
     * Opens a session for the user: answers the app's Token model {access_token, token_type, expires_in,
     * status, message} and puts the refresh cookie on the reply.
     */
    public JsonObject issue(JsonObject user, Req r) {
        String[] session = open(user);
        r.replyHeader("Set-Cookie", session[1]);
        return Json.obj("access_token", session[0], "token_type", "Bearer", "expires_in", ttlSeconds,
                "status", "success", "message", "Logged in");
    }

    /** Opens a session for the user: {access token, Set-Cookie value with the refresh token} (tests seed logins with it). */
    public String[] open(JsonObject user) {
        synchronized (store) {
            String token = hex(32), cookie = hex(32);
            int id = user.get("id").getAsInt();
            access.put(token, new long[]{id, System.currentTimeMillis() + ttlSeconds * 1000});
            refresh.put(cookie, id);
            refreshOf.put(token, cookie);
            return new String[]{token, COOKIE + "=" + cookie + "; Path=/; HttpOnly; Max-Age=2592000"};
        }
    }

    /** account/refresh: the Cookie header (the app sends back the whole Set-Cookie string) for a new session; 403 if bad. */
    public JsonObject refresh(String cookieHeader, Req r) {
        synchronized (store) {
            Matcher m = COOKIE_VALUE.matcher(cookieHeader == null ? "" : cookieHeader);
            Integer id = m.find() ? refresh.remove(m.group(1)) : null;
            JsonObject user = id == null ? null : store.table("users").get(id);
            if (user == null) throw ApiError.forbidden("The session has ended. Please log in again.");
            access.entrySet().removeIf(e -> m.group(1).equals(refreshOf.get(e.getKey())));
            refreshOf.values().remove(m.group(1));
            JsonObject token = issue(user, r);
            token.addProperty("message", "Token refreshed");
            return token;
        }
    }

    /** The stored user the access token belongs to; null when unknown, expired, or the user is gone. */
    public JsonObject userFor(String token) {
        synchronized (store) {
            long[] s = token == null ? null : access.get(token);
            if (s == null || s[1] < System.currentTimeMillis()) return null;
            return store.table("users").get((int) s[0]);
        }
    }

    /** Ends the session of that access token (and its refresh cookie). */
    public void revoke(String token) {
        synchronized (store) {
            access.remove(token);
            String cookie = refreshOf.remove(token);
            if (cookie != null) refresh.remove(cookie);
        }
    }

    /** Ends every session of the user. */
    public void revokeAll(int userId) {
        synchronized (store) {
            access.entrySet().removeIf(e -> {
                if (e.getValue()[0] != userId) return false;
                String cookie = refreshOf.remove(e.getKey());
                if (cookie != null) refresh.remove(cookie);
                return true;
            });
            refresh.values().removeIf(v -> v == userId);
        }
    }

    /** Makes the access token expired at once (tests use it to drive the app's refresh). */
    public void expire(String token) {
        synchronized (store) {
            long[] s = access.get(token);
            if (s != null) s[1] = 0;
        }
    }

    public static String hashPassword(String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        return Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(pbkdf2(password, salt));
    }

    public static boolean checkPassword(String password, String hash) {
        if (password == null || hash == null || !hash.contains(":")) return false;
        String[] p = hash.split(":");
        return java.security.MessageDigest.isEqual(pbkdf2(password, Base64.getDecoder().decode(p[0])), Base64.getDecoder().decode(p[1]));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** A random numeric code of that many digits. */
    static String digits(int count) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < count; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }
}
