package app.ads;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads the Google advertising id off the main thread through Play services' AdvertisingIdClient
 * when the app has it; without Play services nothing is reported.
 */
public final class AdIdReader {
    public interface Listener {
        void onPlayAdIdRead(String id);
    }

    private AdIdReader() {
    }

    public static void read(Context context, Listener listener) {
        TaskExecutor.execute(() -> {
            try {
                Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
                Method getId = info.getClass().getMethod("getId");
                listener.onPlayAdIdRead((String) getId.invoke(info));
            } catch (ClassNotFoundException e) {
                SdkLogger.log("AdIdReader", "no Play services: no advertising id");
            } catch (Exception e) {
                SdkLogger.error("AdIdReader", "advertising id: " + e);
            }
        });
    }
}
