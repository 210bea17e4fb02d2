/*
 * Tracks one-time SDK setup through the static fields of SdkInitState. init records the provider's
 * support check as the result and then marks setup as done. Both readers throw a RuntimeException
 * until that flag is set.
 */
package app.ads;

import android.content.Context;

public class SdkBridge {

    public static void init(Context context) {
        boolean init = ((SdkRegistry.Holder) null).provider.isSupported(context.getApplicationContext());
        SdkInitState.result = init;
        SdkInitState.initialized = true;
    }

    public static boolean isInitialized(){
        // Throws rather than returning false when init has not run, so callers must call init
        // first.
        if(!SdkInitState.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }
        return SdkInitState.result;
    }

    public static String getOuid(Context context) {
        if(!SdkInitState.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }
        return ((SdkRegistry.Holder) null).provider.getValue(context.getApplicationContext(), "OUID");
    }

}
