package app.ads;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Predicate whose and, negate and or methods come from PredicateDefaults.
 */
public final class IntentFilterPredicate implements Predicate {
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

    @Override // androidx.core.util.Predicate
    public final boolean test(Object intentFilter) {
        // Any value passes, as with IntentSanitizer.Builder.allowExtra(key, clazz) (the served
        // library keeps that lambda private).
        return true;
    }
}
