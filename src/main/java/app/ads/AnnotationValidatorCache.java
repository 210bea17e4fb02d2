/*
 * Lazily builds and caches one AnnotationValidator per ValidatedBy annotation in a static map,
 * creating each validator by reflection from the class the annotation names.
 */
package app.ads;

import java.util.concurrent.ConcurrentHashMap;

public class AnnotationValidatorCache {

    /**
     * Static, so every cache instance shares one validator per annotation.
     */
    public static final ConcurrentHashMap<ValidatedBy, AnnotationValidator> validators = new ConcurrentHashMap<>();

    public AnnotationValidator getValidator(ValidatedBy annotation) {
        AnnotationValidator validator = validators.get(annotation);
        if (validator == null) {
            Class value = annotation.value();
            if (value == null) {
                throw new IllegalArgumentException("Can't create validator, value is null in annotation " + annotation.getClass().getName());
            }
            try {
                // Calling putIfAbsent and then get makes concurrent first callers return the same
                // stored instance; reflection or cast failures become a RuntimeException.
                validators.putIfAbsent(annotation, (AnnotationValidator) value.newInstance());
                validator = validators.get(annotation);
            } catch (Exception e) {
                throw new RuntimeException("Exception received when creating AnnotationValidator class " + value.getName(), e);
            }
        }
        return validator;
    }
}
