package app.ads;

import org.hamcrest.internal.ReflectiveTypeFinder;

/**
 * Finds a matcher's expected type from the parameter of its named method (Hamcrest's
 * ReflectiveTypeFinder).
 */
public class TypeFinder extends ReflectiveTypeFinder {
    public TypeFinder(String methodName, int expectedNumberOfParameters, int typedParameter) {
        super(methodName, expectedNumberOfParameters, typedParameter);
    }
}
