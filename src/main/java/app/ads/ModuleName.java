package app.ads;

/**
 * The name of a module, as a {@link NamedProvider} gives it.
 */
public final class ModuleName {
}
