/*
 * Holds four identifier strings and an optional sort order in public fields, with getters to read
 * them. The two-argument constructor fills the first two identifiers and leaves the others and the
 * sort order null.
 */
package app.ads;

public class IdentifierBundle {
    public String primaryId;
    public String secondaryId;
    public String tertiaryId;
    public String quaternaryId;
    /**
     * Boxed, so null means no order was given.
     */
    public Integer sortOrder;

    public IdentifierBundle(String primaryId, String secondaryId) {
        this(primaryId, secondaryId, null, null, null);
    }

    public String getQuaternaryId() {
        return quaternaryId;
    }

    public String getTertiaryId() {
        return tertiaryId;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public IdentifierBundle(String primaryId, String secondaryId, String tertiaryId, String quaternaryId, Integer sortOrder) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
        this.quaternaryId = quaternaryId;
        this.sortOrder = sortOrder;
    }
}
