/*
 * A mutable holder with a getter and setter for each field; nothing is checked or derived.
 */
package app.ads;

/** One user property as set: name, value, time, state and the platforms (bit mask) it went to. */
public class UserProperty {
    /**
     * Boxed so it can be null; the five-argument constructor leaves it null.
     */
    private Long id;
    private String name;
    private String value;
    private long timestamp;
    private int state;
    /**
     * Bit mask of platforms, so several can be set at once; for example bits 1 and 2 together give
     * 3.
     */
    private int platform;

    public UserProperty(Long id, String name, String value, long timestamp, int state, int platform) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
        this.state = state;
        this.platform = platform;
    }

    /**
     * Same as the full constructor with a null id.
     */
    public UserProperty(String name, String value, long timestamp, int state, int platform) {
        this(null, name, value, timestamp, state, platform);
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getPlatform() { return platform; }
    public void setPlatform(int platform) { this.platform = platform; }
}
