package app.ads;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunNotifier;

/**
 * Passes the events of a test run to the listeners (JUnit's RunNotifier).
 */
public class TestNotifier extends RunNotifier {
    /** Tells the listeners that the run of the described tests starts. */
    public void fireRunStarted(Description description) {
        fireTestRunStarted(description);
    }

    /** Tells the listeners that the run is over, with its result. */
    public void fireRunFinished(Result result) {
        fireTestRunFinished(result);
    }
}
