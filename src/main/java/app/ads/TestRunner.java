package app.ads;

import org.junit.runner.Runner;

/**
 * Runs the tests of a class or suite and reports them (JUnit's Runner).
 */
public abstract class TestRunner extends Runner {
}
