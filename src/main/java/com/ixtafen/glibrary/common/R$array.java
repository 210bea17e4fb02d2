/*
 * Holds a single named int constant for one array identifier.
 */
package com.ixtafen.glibrary.common;

public final class R$array {
    public static final int pool_spinner = 2130903045;

    private R$array() {
    }
}
