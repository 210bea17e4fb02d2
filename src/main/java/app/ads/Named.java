package app.ads;

/**
 * EMPTY is a shared no-op instance whose name is null.
 */
public interface Named {

    Named EMPTY = new Named() {
        @Override
        public String getName() {
            return null;
        }
    };

    /**
     * Gets the name.
     * @return the name
     */
    String getName();
}
