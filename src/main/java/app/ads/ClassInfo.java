package app.ads;

import org.junit.runners.model.TestClass;

/**
 * A test class as the validators see it (JUnit's TestClass).
 */
public class ClassInfo extends TestClass {
    public ClassInfo(Class<?> clazz) {
        super(clazz);
    }
}
