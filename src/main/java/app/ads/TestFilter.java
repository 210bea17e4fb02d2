package app.ads;

import org.junit.runner.manipulation.NoTestsRemainException;

/**
 * Implemented by objects whose tests can be filtered.
 */
public interface TestFilter {

    /**
     * Applies the given filter to the contained tests.
     *
     * @throws NoTestsRemainException if all tests are filtered out
     */
    public void filter(FilterCriteria request) throws NoTestsRemainException;
}
