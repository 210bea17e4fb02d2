// Stand-in for AnyThink (TopOn) errors (com.anythink.core.api.AdError).
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;
    private final String platformMSG;

    public AdError(String code, String desc, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformMSG = platformMSG;
    }

    public String getCode() { return code; }
    public String getDesc() { return desc; }
    public String getPlatformMSG() { return platformMSG; }
}
