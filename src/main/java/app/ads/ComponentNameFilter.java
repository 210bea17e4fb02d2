package app.ads;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Predicate over ComponentName objects for use with IntentSanitizer; the combinators delegate to
 * PredicateDefaults.
 */
public final class ComponentNameFilter implements Predicate {
    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Any component passes, as with IntentSanitizer.Builder.allowAnyComponent (whose lambda the
        // served library keeps private); a non-ComponentName still throws ClassCastException.
        ComponentName component = (ComponentName) obj;
        return true;
    }
}
