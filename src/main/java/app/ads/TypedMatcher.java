package app.ads;

import org.hamcrest.TypeSafeMatcher;

/**
 * A matcher that only matches non-null items of its type: Hamcrest's TypeSafeMatcher.
 */
public abstract class TypedMatcher<T> extends TypeSafeMatcher<T> {
}
