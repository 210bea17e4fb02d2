/*
 * Contract for objects that report their identity as a ModuleName value.
 */
package app.ads;

public interface NamedProvider {

    ModuleName getName();
}
