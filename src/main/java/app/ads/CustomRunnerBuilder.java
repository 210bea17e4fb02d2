package app.ads;

/**
 * Runner builder that returns a {@link CustomTestRunner} for test classes annotated with
 * {@link CustomTest}, and {@code null} for all others.
 */
public class CustomRunnerBuilder extends RunnerBuilder {
    @Override
    public TestRunner runnerForClass(Class<?> testClass) {
        // Only classes carrying the annotation get the custom runner
        if (testClass.getAnnotation(CustomTest.class) != null) {
            return new CustomTestRunner(testClass);
        }
        // A null result means this builder provides no runner for the class.
        return null;
    }
}
