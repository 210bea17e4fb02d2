// Stand-in for the Facebook SDK's ViewHierarchy; only the parent lookup the app.ads code calls.
package com.facebook.appevents.codeless.internal;

import android.view.View;
import android.view.ViewParent;

public final class ViewHierarchy {
    /** The view's parent when that is a view, else null (at the root). */
    public static View getParentOfView(View view) {
        if (view == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        return parent instanceof View ? (View) parent : null;
    }
}
