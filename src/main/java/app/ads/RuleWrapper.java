/*
 * A contract that takes a base TestStatement and the JUnit Description of a test and returns a
 * TestStatement in its place.
 */
package app.ads;

import org.junit.runner.Description;

public interface RuleWrapper {
    public TestStatement apply(TestStatement base, Description description);
}
