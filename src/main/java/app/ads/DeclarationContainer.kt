package app.ads

/**
 * The declaration (a class, or a package) that serialized members are loaded from (see
 * AnnotationLoader).
 */
interface DeclarationContainer {
    interface ClassContainer : DeclarationContainer
}
