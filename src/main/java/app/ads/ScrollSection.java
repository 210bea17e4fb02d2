package app.ads;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A section of a page rooted in a scroll view; its views are looked up under that root.
 */
public class ScrollSection<V extends View> {
    @NonNull
    public final V root;

    public ScrollSection(@NonNull V root) {
        this.root = Objects.requireNonNull(root);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(@IdRes int id) {
        return (T) Objects.requireNonNull(root.findViewById(id), "View is null");
    }
}
