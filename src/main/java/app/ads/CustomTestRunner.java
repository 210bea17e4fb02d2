package app.ads;

import org.junit.runner.Description;
import org.junit.runner.notification.RunNotifier;

/**
 * Runner for a class marked {@link CustomTest}: the class's tests are not run; the class is
 * reported as ignored, as a whole.
 */
public class CustomTestRunner extends TestRunner {
    private final Class<?> testClass;

    public CustomTestRunner(Class<?> testClass) {
        this.testClass = testClass;
    }

    @Override
    public Description getDescription() {
        return Description.createSuiteDescription(testClass);
    }

    @Override
    public void run(RunNotifier notifier) {
        notifier.fireTestIgnored(getDescription());
    }
}
