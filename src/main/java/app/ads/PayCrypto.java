package app.ads;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Wire form of the verification requests and answers: the JSON text as Base64 (no wrapping).
 */
public final class PayCrypto {
    private PayCrypto() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text.trim(), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
