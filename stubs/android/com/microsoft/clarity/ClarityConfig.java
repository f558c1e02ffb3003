package com.microsoft.clarity;

import com.microsoft.clarity.models.LogLevel;

/** Start configuration for the {@link Clarity} stand-in. */
public final class ClarityConfig {
    private final String projectId;
    private final String userId;
    private final LogLevel logLevel;

    public ClarityConfig(String projectId, String userId, LogLevel logLevel) {
        this.projectId = projectId;
        this.userId = userId;
        this.logLevel = logLevel;
    }

    public ClarityConfig(String projectId) {
        this(projectId, null, LogLevel.None);
    }

    public String getProjectId() {
        return projectId;
    }

    public String getUserId() {
        return userId;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }
}
