// Stand-in for SafeDK's start hook, which the Application calls first in onCreate: no SDK to start
// here, the start is logged.
package com.safedk.android.internal;

import android.content.Context;

import com.safedk.android.utils.Logger;

public final class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
        Logger.d("SafeDK start for " + context.getPackageName());
    }
}
