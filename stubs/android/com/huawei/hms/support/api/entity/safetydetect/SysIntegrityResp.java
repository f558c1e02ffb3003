package com.huawei.hms.support.api.entity.safetydetect;

/* Stand-in for HMS Safety Detect (not served). */
public class SysIntegrityResp {
    private final String result;

    public SysIntegrityResp(String result) { this.result = result; }

    public String getResult() { return result; }
}
