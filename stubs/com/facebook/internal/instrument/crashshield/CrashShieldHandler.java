// Stand-in for the Facebook SDK's crash shield: an object whose code threw is marked crashing, and its
// guarded methods then return at once.
package com.facebook.internal.instrument.crashshield;

import android.util.Log;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class CrashShieldHandler {
    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public static boolean isObjectCrashing(Object o) {
        return crashing.contains(o);
    }

    public static void handleThrowable(Throwable e, Object o) {
        crashing.add(o);
        Log.w("CrashShieldHandler", "disabled after a crash in " + o, e);
    }
}
