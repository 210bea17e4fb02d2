/*
 * Holds one app event row made of a name, an optional payload, flags, three long time values and a
 * value that is text, a number or absent, with valueType telling which. The four short
 * constructors each set a fixed valueType (2, 1, 3 or 4) and leave rowId null. The ten-argument
 * constructor sets every field, rowId included, from its arguments. Getters and setters read and
 * write each field without checks.
 */
package app.ads;

public class AppEventRecord {

    //variables int the object and represent app events data.
    public Long rowId;
    public String name;
    public String valueText;
    public long timestamp;
    public double numericValue;
    /**
     * The short constructors set 1 together with valueText, 3 together with numericValue, and 2 or
     * 4 with neither value field set; nothing checks the tag against the filled field.
     */
    public int valueType;
    /**
     * Bit value 1 is set by the boolean constructor when its argument is true.
     */
    public int flags;
    public long startTime;
    public String payload;
    public long endTime;

    public AppEventRecord(){}

    /**
     * Stores no text or numeric value and tags the record as valueType 2; rowId stays null.
     */
    public AppEventRecord(String name, long startTime, long endTime, String payload, long timestamp, int flags) {
        this.name = name;
        this.timestamp = startTime;
        this.startTime = endTime;
        this.payload = payload;
        this.endTime = timestamp;
        this.flags = flags;
        this.valueType = 2;
    }

    /**
     * numericValue stays 0.0 and timestamp stays 0; the argument named timestamp is stored in
     * endTime.
     */
    public AppEventRecord(String name, String valueText, long startTime, String payload, long timestamp, int flags) {
        this.name = name;
        this.valueText = valueText;
        this.startTime = startTime;
        this.payload = payload;
        this.endTime = timestamp;
        this.flags = flags;
        this.valueType = 1;
    }

    /**
     * valueText stays null and timestamp stays 0; as in the text form, the timestamp argument goes
     * to endTime.
     */
    public AppEventRecord(String name, double numericValue, long startTime, String payload, long timestamp, int flags) {
        this.name = name;
        this.numericValue = numericValue;
        this.startTime = startTime;
        this.payload = payload;
        this.endTime = timestamp;
        this.flags = flags;
        this.valueType = 3;
    }

    /**
     * Stores no value field; a true argument ORs 1 into flags, e.g. flags 4 becomes 5, while false
     * keeps flags as passed, so a bit that is already set stays set.
     */
    public AppEventRecord(String name, boolean truncated, long startTime, String payload, long timestamp, int flags) {
        this.name = name;
        this.startTime = startTime;
        this.payload = payload;
        this.endTime = timestamp;
        if (truncated) {
            this.flags = flags | 1;
        } else {
            this.flags = flags;
        }

        this.valueType = 4;
    }

    /**
     * Copies each argument as given, with no checks, so a null rowId is kept.
     */
    public AppEventRecord(Long rowId, String name, String valueText, long timestamp, double numericValue, int valueType, int flags, long startTime, String payload, long endTime) {
        this.rowId = rowId;
        this.name = name;
        this.valueText = valueText;
        this.timestamp = timestamp;
        this.numericValue = numericValue;
        this.valueType = valueType;
        this.flags = flags;
        this.startTime = startTime;
        this.payload = payload;
        this.endTime = endTime;
    }

    public double getNumericValue() {
        return this.numericValue;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getPayload() {
        return this.payload;
    }

    public Long getRowId() {
        return this.rowId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getName() {
        return this.name;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getValueText() {
        return this.valueText;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getValueType() {
        return this.valueType;
    }

    public void setNumericValue(double numericValue) {
        this.numericValue = numericValue;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }
}
