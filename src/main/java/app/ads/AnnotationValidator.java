package app.ads;

/**
 * Validates the elements carrying an annotation (JUnit's AnnotationValidator); named by
 * {@link ValidatedBy}.
 */
public abstract class AnnotationValidator extends org.junit.validator.AnnotationValidator {
}
