/*
 * Builds a TestSuite over the given classes through an anonymous RunnerBuilder that passes each
 * class to buildRunner, which here just asks the supplied builder. Overriding buildRunner changes
 * how every class in the suite gets its runner. If the builder returns null, as
 * CustomRunnerBuilder does for classes without the annotation, buildRunner returns null for that
 * class.
 */
package app.ads;

import org.junit.runners.model.InitializationError;

/**
 * Builds suites whose runners are created through {@link #buildRunner(RunnerBuilder, Class)}.
 */
public class TestSuiteBuilder {
  
  public TestRunner buildSuite(RunnerBuilder builder,
                             Class<?>[] classes) throws InitializationError {
    return new TestSuite(
            new RunnerBuilder() {
              @Override
              public TestRunner runnerForClass(Class<?> testClass)
                      throws Throwable {
                return buildRunner(builder, testClass);
              }
            }, classes);
  }
  
  public TestRunner buildRunner(RunnerBuilder builder, Class<?> testClass)
          throws Throwable {
    return builder.runnerForClass(testClass);
  }
}
