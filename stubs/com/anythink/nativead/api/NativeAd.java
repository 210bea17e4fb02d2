// Stand-in for AnyThink (TopOn) loaded native ad (com.anythink.nativead.api.NativeAd): the listeners the
// ad code sets.
package com.anythink.nativead.api;

public class NativeAd {
    private ATNativeEventListener eventListener;
    private Object dislikeCallbackListener;

    public void setNativeEventListener(ATNativeEventListener listener) { eventListener = listener; }
    public void setDislikeCallbackListener(Object listener) { dislikeCallbackListener = listener; }
    public ATNativeEventListener getNativeEventListener() { return eventListener; }
}
