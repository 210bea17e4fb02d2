package app.ads;

import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Runs tests and reports their outcome to the registered listeners.
 */
public class TestRunnerCore {
  public final TestNotifier notifier =  new TestNotifier();
  
  /**
   * @return a new {@link TestSuiteBuilder}.
   */
  public static TestSuiteBuilder createBuilder() {
    return new TestSuiteBuilder();
  }
  
  /**
   * Add a listener to be notified as the tests run.
   *
   * @param listener the listener
   */
  public void addListener(RunListener listener) {
    notifier.addListener(listener);
  }
  
  /**
   * Remove a listener.
   *
   * @param listener the listener to remove
   */
  public void removeListener(RunListener listener) {
    notifier.removeListener(listener);
  }
  
  /**
   * Runs the tests described by the request.
   *
   * @param request the request to describe the tests
   * @return a summary of the success of the tests
   */
  public Result runRequest(TestRequest request) {
    return runWithRunner(request.getRunner());
  }
  
  /**
   * Runs the tests of the given runner.
   *
   * @param runner the runner to run
   * @return the requests results
   */
  public Result runWithRunner(TestRunner runner) {
    Result result = new Result();
    RunListener listener = result.createListener();
    // The result listener goes in first, ahead of listeners registered through addListener.
    notifier.addFirstListener(listener);
    try {
      notifier.fireRunStarted(runner.getDescription());
      runner.run(notifier);
      notifier.fireRunFinished(result);
    } finally {
      // Runs in finally so the per-run result listener never stays on the shared notifier;
      // fireRunFinished is skipped when the run throws.
      removeListener(listener);
    }
    return result;
  }
  
}
