/*
 * Forwards every broadcast it receives to an optional listener and ignores the intent's contents;
 * with no listener set, broadcasts are dropped.
 */
package com.fennolor.learn_to_draw.utils.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    public BroadcastListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onBroadcast();
        }
    }

    public interface BroadcastListener {
        void onBroadcast();
    }
}
