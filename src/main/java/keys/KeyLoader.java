package keys;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * An RSA private key read from PEM (PKCS#8) text; load throws when the text holds no such key.
 */
public final class KeyLoader {
    private final PrivateKey key;

    private KeyLoader(PrivateKey key) {
        this.key = key;
    }

    public static KeyLoader load(String pem) throws GeneralSecurityException {
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        byte[] der;
        try {
            der = Base64.decode(body, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Not a PEM key", e);
        }
        return new KeyLoader(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der)));
    }

    public PrivateKey getKey() {
        return key;
    }
}
