package app.ads;

import org.junit.runner.Description;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.Suite;
import org.junit.runners.model.InitializationError;

/**
 * Runs the given classes as one suite, each with the runner the builder makes for it (JUnit's Suite).
 */
public class TestSuite extends TestRunner {
    private final Suite suite;

    public TestSuite(org.junit.runners.model.RunnerBuilder builder, Class<?>[] classes) throws InitializationError {
        suite = new Suite(builder, classes);
    }

    @Override
    public Description getDescription() {
        return suite.getDescription();
    }

    @Override
    public void run(RunNotifier notifier) {
        suite.run(notifier);
    }
}
