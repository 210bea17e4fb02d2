package com.ixtafen.lib.console.imp;

/** A debug-console switch: its state and what happens when it is flipped. */
public interface SwitchCallback {
    default boolean isChecked() {
        return false;
    }

    default void onChanged(boolean checked) {
    }
}
