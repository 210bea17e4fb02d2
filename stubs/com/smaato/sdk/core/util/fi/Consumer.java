// Stand-in for the Smaato SDK's Consumer interface; only the members the app.ads code uses.
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
    void accept(T value);
}
