// Stand-in for SafeDK's creative tracking: each call is logged with the SDK tag it came from; streams
// pass through unchanged.
package com.safedk.android.analytics.brandsafety.creatives;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class CreativeInfoManager {
    private static final String TAG = "CreativeInfoManager";

    /** A file written by an SDK: the stream is given back for the writer to use. */
    public static FileOutputStream a(String sdk, String path, FileOutputStream stream) {
        Log.d(TAG, sdk + " writes " + path);
        return stream;
    }

    public static void a(String sdk, FileInputStream stream, String path) {
        Log.d(TAG, sdk + " reads " + path);
    }

    public static void a(String sdk, FileInputStream stream, FileDescriptor descriptor) {
        Log.d(TAG, sdk + " reads descriptor " + descriptor);
    }

    public static void a(String sdk, MediaPlayer player) {
        Log.d(TAG, sdk + " starts video " + player);
    }

    public static void a(String sdk, MediaPlayer player, FileDescriptor descriptor) {
        Log.d(TAG, sdk + " sets video source " + descriptor);
    }

    public static void onVideoCompleted(String sdk, MediaPlayer player) {
        Log.d(TAG, sdk + " video completed " + player);
    }
}
