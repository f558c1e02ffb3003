/*
 * Turns the "errors" array of a JSON response into a NorneRaException, letting registered
 * ErrorHandlers raise their own first. Handlers are kept in the order added. Each error string is
 * matched against them by its leading segment.
 */
package com.nornera.android.core.exception;

import com.nornera.android.core.Environment;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorHandlerManager {

    private final static String logTag = "ErrorHandlerManager";

    private final  List<ErrorHandler> errorHandlers;

    public ErrorHandlerManager() {
        this.errorHandlers = new ArrayList<>();
    }

    /**
     * The code is the text before the first "#", and the error is the code's part before the first
     * ".". For "auth.expired#token", handlers are asked about "auth" and a match receives
     * "auth.expired". The first exception a handler throws stops the loop.
     */
    private void dispatchError(String codeError) throws NorneRaException {
        String code = codeError.split("#", 2)[0];
        String error = new StringTokenizer(code, ".").nextToken();

        for (ErrorHandler errorHandler : errorHandlers) {
            if (errorHandler.shouldHandler(error)) {
                errorHandler.handle(code);
            }
        }
    }

    public void addErrorHandler(ErrorHandler errorHandler) {
        errorHandlers.add(errorHandler);
    }

    /**
     * Returns null when "errors" is missing or empty.
     */
    public NorneRaException responseHandler(JSONObject response) throws JSONException {
        NorneRaException norneRaException = null;

        if (response.has("errors")) {
            JSONArray errors = response.getJSONArray("errors");

            if (Environment.isCommunicationDebug()) {
                String message = "Response errors: " + errors;
            }

            if (errors.length() > 0) {
                for (int i = 0; i < errors.length(); i++) {
                    try {
                        // The first handler exception is returned at once with the whole response
                        // as its extras, and the remaining errors are not dispatched.
                        dispatchError(errors.getString(i));
                    } catch (NorneRaException e) {
                        norneRaException = e;
                        norneRaException.setExtras(response);
                        return norneRaException;
                    }
                }

                // Reached only when no handler threw; the message names only the first error.
                norneRaException = new NorneRaException("Request error: " + errors.getString(0));
            }
        }

        return norneRaException;
    }
}
