package com.huawei.hms.support.api.entity.safetydetect;

/* Stand-in for HMS Safety Detect (not served). */
public class UserDetectResponse {
    private final String responseToken;

    public UserDetectResponse(String responseToken) { this.responseToken = responseToken; }

    public String getResponseToken() { return responseToken; }
}
