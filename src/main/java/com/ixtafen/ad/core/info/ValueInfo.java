package com.ixtafen.ad.core.info;

import androidx.annotation.Nullable;

/**
 * The value a rules parameter takes for this user: the conditional value whose filters passed
 * (or the A/B plan the user is in), with the parameter's declared type and default.
 */
public class ValueInfo {
    public boolean isABTest;
    public String abTestName;
    public String exp;
    public String variant;
    public String valueTitle;
    @Nullable
    public Object value;
    public String remark;
    public String valueType;
    @Nullable
    public Object defaultValue;

    /** The chosen value as text; the default when no conditional value applied. */
    @Nullable
    public String getString() {
        Object v = value != null ? value : defaultValue;
        return v == null ? null : String.valueOf(v);
    }
}
