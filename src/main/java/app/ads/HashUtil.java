/*
 * Turns strings into lowercase hexadecimal MD5 digests, two hex digits for each digest byte.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    public static String toHexByte(int b) {
        String s;
        // Masks to the low eight bits and left-pads with zeros to two digits, e.g. 10 gives "a"
        // and then "0a".
        for (s = Integer.toHexString(b & 255); s.length() < 2; s = "0" + s) {
        }

        return s;
    }

    @Nullable
    public static String md5Hex(@Nullable String s) {
        try {
            // Null input and empty input both return null rather than a digest.
            if (s != null && !s.isEmpty()) {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(s.getBytes(StandardCharsets.UTF_8));
                StringBuilder stringBuilder = new StringBuilder();
                byte[] bytes = messageDigest.digest();
                int length = bytes.length;

                for(int i = 0; i < length; ++i) {
                    int b = bytes[i];
                    // Maps a signed byte into 0..255, e.g. -1 becomes 255, written as "ff".
                    if (b < 0) {
                        b += 256;
                    }

                    stringBuilder.append(toHexByte(b));
                }

                // The 16-byte digest yields a 32-character string.
                return stringBuilder.toString();
            } else {
                return null;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
