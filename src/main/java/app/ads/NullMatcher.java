/*
 * A Hamcrest matcher that accepts only null and describes itself as null. nullValue passes a fresh
 * instance through MatcherFactory.wrap, while newNullMatcher returns the bare matcher.
 */
package app.ads;

import org.hamcrest.Description;
import org.hamcrest.Matcher;

/**
 * Is the value null?
 */
public class NullMatcher<T> extends MatcherBase<T> {
    public static Matcher<Object> nullValue() {
        return MatcherFactory.wrap(NullMatcher.newNullMatcher());
    }

    public static Matcher<Object> newNullMatcher() {
        return new NullMatcher<Object>();
    }

    @Override
    public boolean matches(Object object) {
        return object == null;
    }

    @Override
    public void describeTo(Description description) {
        description.appendText("null");
    }
}
