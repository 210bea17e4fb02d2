package app.ads;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;

/**
 * A test method (JUnit's FrameworkMethod).
 */
public class TestMethod extends FrameworkMethod {
    public TestMethod(Method method) {
        super(method);
    }
}
