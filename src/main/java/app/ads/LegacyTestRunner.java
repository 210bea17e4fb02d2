package app.ads;

import junit.framework.Test;
import org.junit.internal.runners.JUnit38ClassRunner;

/**
 * Runs a JUnit 3 style test or suite (JUnit's JUnit38ClassRunner).
 */
public class LegacyTestRunner extends JUnit38ClassRunner {
    public LegacyTestRunner(Test test) {
        super(test);
    }
}
