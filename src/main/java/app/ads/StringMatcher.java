package app.ads;

import org.hamcrest.Description;

/**
 * Base class for string matchers.
 */
public abstract class StringMatcher extends TypedMatcher<String> {
    /**
     * String expected to match.
     */
    public final String expected;

    /**
     * The expected value is stored as given; subclasses decide how it is compared.
     */
    public StringMatcher(String expectedValue) {
        expected = expectedValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void describeMismatchSafely(String item, Description description) {
        // The mismatch text quotes the actual string, giving a message like: was "abc".
        description.appendText("was \"").appendText(item).appendText("\"");
    }

    /**
     * Abstract method for matching a string with the expected one.
     * @param actual the string to match
     * @return whether the string matches the expectation or not.
     */
    public abstract boolean matchesText(String actual);

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean matchesSafely(String actual) {
        // Matching is delegated entirely to the subclass's matchesText.
        return matchesText(actual);
    }

    /**
     * @return the expected text
     */
    public abstract String expectedText();

    /**
     * {@inheritDoc}
     */
    @Override
    public void describeTo(Description description) {
        // Produces "a string ", the subclass's expected-text phrase, a space, then the expected
        // value.
        description
                .appendText("a string ")
                .appendText(expectedText())
                .appendText(" ")
                .appendValue(expected);
    }
}
