package app.ads;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Predicate over ComponentName objects for use with IntentSanitizer; the combinators delegate to
 * PredicateCombinators.
 */
public final class ComponentNameFilter implements Predicate {
    @Override
    public Predicate and(Predicate predicate) {
        return PredicateCombinators.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateCombinators.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateCombinators.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The cast throws ClassCastException if a non-ComponentName is tested.
        return IntentSanitizer.Builder.o((ComponentName) obj);
    }
}
