// Stand-in for SafeDK's creative monitor (vendor SDK, not available): it records nothing and hands
// back the stream it was given, so the file bridges work as plain file calls.
package com.safedk.android.analytics.brandsafety.creatives;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import android.media.MediaPlayer;

public final class CreativeInfoManager {
    private CreativeInfoManager() {
    }

    public static FileOutputStream a(String sdk, String path, FileOutputStream stream) {
        return stream;
    }

    public static void a(String sdk, FileInputStream stream, String path) {
    }

    public static void a(String sdk, FileInputStream stream, FileDescriptor descriptor) {
    }

    public static void a(String sdk, MediaPlayer player) {
    }

    public static void a(String sdk, MediaPlayer player, FileDescriptor descriptor) {
    }

    public static void onVideoCompleted(String sdk, MediaPlayer player) {
    }
}
