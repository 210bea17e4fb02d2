/*
 * Holds one plurals resource id, 2131820546, as a compile-time int constant.
 */
package com.ixtafen.analytics.event;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131820546;

    private R$plurals() {}
}
