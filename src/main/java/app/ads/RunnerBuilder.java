package app.ads;

/**
 * Makes the runner for a test class, or null when this builder has none for it; a JUnit
 * RunnerBuilder whose runners are {@link TestRunner}s.
 */
public abstract class RunnerBuilder extends org.junit.runners.model.RunnerBuilder {
    @Override
    public abstract TestRunner runnerForClass(Class<?> testClass) throws Throwable;
}
