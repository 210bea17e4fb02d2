package app.ads;

/**
 * A template category (one tab of the category screen), stored by CategoryDao. The title is passed
 * to the tab's list; the default name labels the tab when R.array.list_name has no entry for it.
 */
public class Category {
    public Long id;
    public String title;
    public String defaultName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }
}
