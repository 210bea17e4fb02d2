// Stand-in for the Draratix ad SDK's fullscreen controller (obfuscated name); the app.ads code only
// passes it around.
package com.draratix.android.sdk.fullscreen;

public interface c {
}
