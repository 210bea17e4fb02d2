/*
 * Plain holder of one event row, with a getter and setter for each field.
 */
package app.ads;

/** One logged event: its name, time, state and the platforms (bit mask) it went to. */
public class EventEntity {
    /**
     * Boxed so it can be null; the four-argument constructor leaves it null for an event not yet
     * stored.
     */
    private Long id;
    private String name;
    private long timestamp;
    private int state;
    /**
     * A bit mask read by Logger3.describePlatforms, where bit 1 is firebase, 2 is umeng and 4 is
     * yifan, so 5 reads firebase|yifan.
     */
    private int platform;

    public EventEntity(Long id, String name, long timestamp, int state, int platform) {
        this.id = id;
        this.name = name;
        this.timestamp = timestamp;
        this.state = state;
        this.platform = platform;
    }

    public EventEntity(String name, long timestamp, int state, int platform) {
        this(null, name, timestamp, state, platform);
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getPlatform() { return platform; }
    public void setPlatform(int platform) { this.platform = platform; }
}
