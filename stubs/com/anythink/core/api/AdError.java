// Stand-in for the TopOn/AnyThink ad SDK (com.anythink), which is not served here: why no ad came.
package com.anythink.core.api;

public class AdError {
    public static final AdError NO_AD = new AdError("-1", "no ad: stand-in ad SDK, no ad is ever served");
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return "code[" + code + "],desc[" + desc + "]";
    }
}
