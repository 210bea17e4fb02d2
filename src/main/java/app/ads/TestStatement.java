/*
 * Declares one action that runs and may throw any Throwable.
 */
package app.ads;

public abstract class TestStatement {
    public abstract void evaluate() throws Throwable;
}
