/*
 * Holds one plurals resource identifier, 2131820546, as an inlined constant in a class that cannot
 * be instantiated.
 */
package com.ixtafen.analytics.config;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131820546;

    private R$plurals() {
    }
}
