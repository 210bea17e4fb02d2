package app.ads;

import org.hamcrest.Matcher;
import org.hamcrest.core.Is;

/**
 * Wraps a matcher for use in assertions: it matches as the given one and reads "is ...".
 */
public class MatcherFactory {
    public static <T> Matcher<T> wrap(Matcher<T> matcher) {
        return Is.is(matcher);
    }
}
