package com.uxcam.screenshot.viewocclusion;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public abstract class ContextNames {


    /**
     * Returns null for a null context, or for a wrapper whose base context is null.
     */
    public static final String getContextName(Context context) {
        return resolveContextName(context);
    }


    private static final String resolveContextName(Context context) {
        Context ctx = context;

        // Walk up the ContextWrapper chain until we reach an Activity (or base non-wrapper)
        while (ctx instanceof ContextWrapper && !(ctx instanceof Activity)) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }

        // An Activity anywhere in the chain is returned, however many wrappers enclose it.
        if (ctx instanceof Activity) {
            return ctx.getClass().getName();
        }

        // Fallback to the actual context implementation class name
        return ctx == null ? null : ctx.getClass().getName();
    }
}
