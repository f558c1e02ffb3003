package com.nsoftware.ipworks3ds.sdk;

/* Stand-in for the nsoftware ipworks3ds 3-D Secure SDK (not served): a security warning about the device (id, message, severity). */
public class Warning {
    public enum Severity {
        LOW,
        MEDIUM,
        HIGH
    }

    private final String id;
    private final String message;
    private final Severity severity;

    public Warning(String id, String message, Severity severity) {
        this.id = id;
        this.message = message;
        this.severity = severity;
    }

    public String getID() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Severity getSeverity() {
        return severity;
    }
}
