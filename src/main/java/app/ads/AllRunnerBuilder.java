/*
 * A RunnerBuilder whose runnerForClass returns null for every test class.
 */
package app.ads;

public class AllRunnerBuilder extends RunnerBuilder {
    @Override
    public TestRunner runnerForClass(Class<?> testClass) throws Throwable {
        return null;
    }
}
