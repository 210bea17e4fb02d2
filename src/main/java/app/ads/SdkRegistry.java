package app.ads;

import android.content.Context;

/**
 * The device id service {@link SdkBridge} asks for the OUID. No vendor id service is part of this
 * build, so the provider reports the device unsupported and has no values.
 */
public final class SdkRegistry {
    public interface Provider {
        boolean isSupported(Context context);

        String getValue(Context context, String key);
    }

    public static final class Holder {
        public static final Provider provider = new Provider() {
            @Override
            public boolean isSupported(Context context) {
                return false;
            }

            @Override
            public String getValue(Context context, String key) {
                return null;
            }
        };
    }
}
