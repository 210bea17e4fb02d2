package app.ads;

import org.junit.runner.Request;

/**
 * A request to run some tests: it makes the runner that runs them (JUnit's Request).
 */
public abstract class TestRequest extends Request {
    @Override
    public abstract TestRunner getRunner();
}
