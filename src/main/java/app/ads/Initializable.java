/*
 * Declares one check reporting whether an implementer has finished initializing.
 */
package app.ads;

public interface Initializable {
    boolean isInitialized();
}
