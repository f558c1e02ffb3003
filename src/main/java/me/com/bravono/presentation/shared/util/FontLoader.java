package me.com.bravono.presentation.shared.util;

import android.content.Context;
import android.graphics.Typeface;

import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;

/** Loads a font by file name from the app's assets/fonts folder. */
public final class FontLoader {

    private FontLoader() {
    }

    /** Null when the font can't be read, so a view given it keeps its own typeface. */
    public static Typeface load(String fileName, Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    }
}
