package app.ads;

import java.util.List;

/**
 * Group of list entries that is also identifiable, describable, versioned and comparable.
 */
public interface ItemGroup extends Identifiable, Describable, Versioned, Comparable2<ItemGroup> {
    boolean isAvailable();
    List<ListEntry> getEntries();
}
