package app.ads;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Raw Predicate over a ComponentName; and, negate and or all delegate to PredicateDefaults.
 */
public final class ComponentNamePredicate implements Predicate {
    public final String pattern;

    @Override
    public final Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);

    }

    @Override
    public final Predicate negate() {
        return PredicateDefaults.negate(this);

    }

    @Override
    public final Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);

    }

    public ComponentNamePredicate(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public final boolean test(Object obj) {
        // The argument is cast to ComponentName, so any other type throws ClassCastException.
        // As IntentSanitizer.Builder.allowComponentWithPackage: the component's package must be the
        // pattern (the served library keeps that lambda private).
        return this.pattern.equals(((ComponentName) obj).getPackageName());
    }
}
