package app.ads;

import androidx.core.util.Predicate;

import java.util.Objects;

/**
 * The combinators of {@link Predicate} for predicates that override them: both, not, either.
 */
public final class PredicateDefaults {
    public static Predicate and(final Predicate first, final Predicate other) {
        Objects.requireNonNull(other);
        return t -> first.test(t) && other.test(t);
    }

    public static Predicate negate(final Predicate predicate) {
        return t -> !predicate.test(t);
    }

    public static Predicate or(final Predicate first, final Predicate other) {
        Objects.requireNonNull(other);
        return t -> first.test(t) || other.test(t);
    }
}
