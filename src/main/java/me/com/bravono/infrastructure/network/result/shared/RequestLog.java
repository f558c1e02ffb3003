/*
 * Mutable record of one HTTP exchange: URL with method, headers, request body, status code,
 * response text and error. Setting the error is the trigger for a crash report. The report text
 * comes from toString, so it holds only what was set before that call.
 */
package me.com.bravono.infrastructure.network.result.shared;

import me.com.bravono.infrastructure.service.utils.core.CrashReporter;

public class RequestLog {

    private String url;

    private String headers;

    private String body;

    private int statusCode;

    private String error;

    private String response;

    public String getBody() {
        return body;
    }

    public String getError() {
        return error;
    }

    public String getHeaders() {
        return headers;
    }

    public String getResponse() {
        return response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setError(String error) {
        this.error = error;
        // A crash report is sent unless all three hold: status 404, a known URL, and a URL
        // containing "announcement" or "by-geohash". For example, a 404 on ".../by-geohash/x"
        // sends nothing, while a 500 on the same URL or a 404 on ".../rides" does send one.
        if(getStatusCode() != 404 || getUrl() == null ||(!getUrl().contains("announcement") && !getUrl().contains("by-geohash"))){
            CrashReporter.createMessageReport(toString()).send();
        }
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Headers and request body are left out of this text and therefore out of crash reports.
     */
    @Override
    public String toString() {
        String result = "URL:" + "\n" + getUrl() + "\n\n";
        result += "Headers:" + "\n" + "<omitted>" + "\n";
        result += "Body:" + "\n" + "<omitted>" + "\n";
        result += "Status Code:" + "\n" + getStatusCode() + "\n\n";
        result += "Response:" + "\n" + getResponse() + "\n\n";
        result += "Error:" + "\n" + getError() + "\n";
        return result;
    }
}
