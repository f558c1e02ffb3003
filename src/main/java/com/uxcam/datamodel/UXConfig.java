package com.uxcam.datamodel;

import com.uxcam.env.Environment;
import com.uxcam.screenshot.model.UXCamOcclusion;

import java.util.ArrayList;
import java.util.List;

/**
 * Start configuration of the session recorder, made with {@link Builder}.
 */
public final class UXConfig {

    public enum MultiSessionRecordStatus {
        ENABLED,
        DISABLED,
        DISABLED_BUT_NOT_STARTED
    }

    private String appKey;
    private boolean automaticScreenNameTagging = true;
    private boolean integrationLogging;
    private boolean crashHandling = true;
    private boolean honorFlagSecure;
    private boolean improvedScreenCapture;
    private MultiSessionRecordStatus multiSessionRecordStatus = MultiSessionRecordStatus.ENABLED;
    private List<UXCamOcclusion> occlusions = new ArrayList<>();
    private Environment environment;

    private UXConfig(Builder builder) {
        appKey = builder.appKey;
        automaticScreenNameTagging = builder.automaticScreenNameTagging;
        integrationLogging = builder.integrationLogging;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean isAutomaticScreenNameTaggingEnabled() {
        return automaticScreenNameTagging;
    }

    public boolean isIntegrationLoggingEnabled() {
        return integrationLogging;
    }

    public boolean isCrashHandlingEnabled() {
        return crashHandling;
    }

    public boolean honorFlagSecure() {
        return honorFlagSecure;
    }

    public boolean isImprovedScreenCaptureEnabled() {
        return improvedScreenCapture;
    }

    public MultiSessionRecordStatus getMultiSessionRecordStatus() {
        return multiSessionRecordStatus;
    }

    public void setMultiSessionRecordStatus(MultiSessionRecordStatus status) {
        this.multiSessionRecordStatus = status;
    }

    public List<UXCamOcclusion> getOcclusions() {
        return occlusions;
    }

    public Environment getEnvironment() {
        return environment;
    }

    /**
     * Takes every setting of {@code other}; its app key only when it has one.
     */
    public void apply(UXConfig other) {
        if (other == null) {
            return;
        }
        if (other.appKey != null) {
            appKey = other.appKey;
        }
        automaticScreenNameTagging = other.automaticScreenNameTagging;
        integrationLogging = other.integrationLogging;
        crashHandling = other.crashHandling;
        honorFlagSecure = other.honorFlagSecure;
        improvedScreenCapture = other.improvedScreenCapture;
        multiSessionRecordStatus = other.multiSessionRecordStatus;
        occlusions = new ArrayList<>(other.occlusions);
        environment = other.environment;
    }

    public static final class Builder {
        private final String appKey;
        private boolean automaticScreenNameTagging = true;
        private boolean integrationLogging;

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder enableAutomaticScreenNameTagging(boolean enable) {
            automaticScreenNameTagging = enable;
            return this;
        }

        public Builder enableIntegrationLogging(boolean enable) {
            integrationLogging = enable;
            return this;
        }

        public UXConfig build() {
            return new UXConfig(this);
        }
    }
}
