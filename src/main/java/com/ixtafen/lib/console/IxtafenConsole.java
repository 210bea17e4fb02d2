package com.ixtafen.lib.console;

import com.ixtafen.lib.console.imp.SwitchCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/** The debug console: the switches the libraries register, by label. */
public final class IxtafenConsole {
    private static final Map<String, SwitchCallback> switches = new LinkedHashMap<>();

    private IxtafenConsole() {
    }

    public static synchronized void registerSwitch(String label, SwitchCallback callback) {
        switches.put(label, callback);
    }
}
