package app.ads;

import org.junit.runner.manipulation.Filter;

/**
 * Says which tests to keep (JUnit's Filter).
 */
public abstract class FilterCriteria extends Filter {
}
