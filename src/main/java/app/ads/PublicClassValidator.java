/*
 * A ClassValidator that returns the shared empty noErrors list for a public class. Otherwise it
 * returns a one-element list whose exception names the class. Both kinds of list are immutable.
 */
package app.ads;

import java.util.Collections;
import java.util.List;

/**
 * Checks that a class is public.
 */
public class PublicClassValidator implements ClassValidator {
    public static final List<Exception> noErrors = Collections.emptyList();

    @Override
    public List<Exception> validate(ClassInfo source) {
        if (source.isPublic()) {
            return noErrors;
        }
        return Collections
                .singletonList(new Exception("The class " + source.getName() + " is not public."));
    }
}
