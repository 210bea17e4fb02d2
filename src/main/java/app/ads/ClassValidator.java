package app.ads;

import java.util.List;

/**
 * Checks a test class; an empty list means it passes.
 */
public interface ClassValidator {
    List<Exception> validate(ClassInfo source);
}
