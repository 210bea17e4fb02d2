package app.ads;

import org.hamcrest.BaseMatcher;

/**
 * Base of the matchers here: Hamcrest's BaseMatcher.
 */
public abstract class MatcherBase<T> extends BaseMatcher<T> {
}
