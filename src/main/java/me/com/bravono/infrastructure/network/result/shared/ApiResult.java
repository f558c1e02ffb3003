/*
 * Base for every network result, holding the status code, the failure, the session token and a
 * lazily created RequestLog. The result counts as successful only while no throwable is set.
 * setCode turns codes of 400 or more into a FailureResponseException. setThrowable writes the
 * error into the log, and that can send a crash report. Subclasses decide how the response text is
 * parsed in setBody.
 */
package me.com.bravono.infrastructure.network.result.shared;

import androidx.annotation.NonNull;

import java.util.Locale;

import me.com.bravono.infrastructure.network.exception.FailureResponseException;

abstract public class ApiResult {

    private RequestLog requestLog;

    protected Throwable throwable;

    protected int code;

    @NonNull
    private String sessionToken;

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Creates the log on first use, so the setters below can write to it without a null check.
     */
    public RequestLog getRequestLog() {
        if (requestLog == null) {
            requestLog = new RequestLog();
        }
        return requestLog;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return throwable == null;
    }

    /**
     * Called with the raw response text. If it throws, the result is marked failed by its caller.
     */
    abstract public void setBody(String body) throws Exception;

    /**
     * The throwable must not be null, because toString is called on it. Recording the error in the
     * log may send a crash report right away.
     */
    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
        getRequestLog().setError(this.throwable.toString());
    }

    public void setSessionToken(@NonNull String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setCode(int code) {
        // The status goes into the log before any failure is set. RequestLog.setError then sees
        // this code when it decides whether to suppress the report for a 404.
        this.code = code;
        getRequestLog().setStatusCode(code);
        if (code >= 400) {
            setThrowable(new FailureResponseException(code));
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s[success=%b, code=%d]", getClass().getSimpleName(), isSuccess(), getCode());
    }
}
