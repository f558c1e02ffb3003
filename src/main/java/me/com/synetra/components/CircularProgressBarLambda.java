/*
 * Captures every argument of one ZalneviaImageWithListeners call in final fields and replays that
 * call when invoked as a Function2 with a Composer and an Integer. The fields are set once in the
 * constructor, so each instance stands for one fixed set of arguments, and different arguments
 * need a new instance.
 */
package me.com.synetra.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that recomposes ZalneviaImageWithListeners with its captured arguments.
 */
public final class CircularProgressBarLambda implements Function2 {

    /**
     * All fields are public and final; invoke reads them in declaration order, which is the order
     * ZalneviaImageWithListeners takes them.
     */
    public final Modifier modifier;
    public final String url;
    public final Painter placeholder;
    public final Painter errorPainter;
    public final Painter fallbackPainter;
    /**
     * The three Function1 callbacks are only stored and forwarded; this class never calls them.
     */
    public final Function1 onStart;
    public final Function1 onSuccess;
    public final Function1 onError;
    public final Alignment alignment;
    public final ContentScale contentScale;
    /**
     * Kept as a primitive float and forwarded unchanged.
     */
    public final float alpha;
    public final ColorFilter colorFilter;
    /**
     * The four int flags are handed to ZalneviaImageWithListeners exactly as captured and are not
     * recomputed on replay.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int defaultBits;

    /**
     * Parameter order matches the field order, so a call site that swaps two same-typed arguments,
     * such as the three Painters, stores them in the wrong fields without any error.
     */
    public CircularProgressBarLambda(Modifier modifier, String url, Painter placeholder, Painter errorPainter, Painter fallbackPainter, Function1 onStart, Function1 onSuccess, Function1 onError, Alignment alignment, ContentScale contentScale, float alpha, ColorFilter colorFilter, int changed, int changed1, int changed2, int defaultBits) {
        this.modifier = modifier;
        this.url = url;
        this.placeholder = placeholder;
        this.errorPainter = errorPainter;
        this.fallbackPainter = fallbackPainter;
        this.onStart = onStart;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 an Integer, or the casts throw. The field order must match
        // the ZalneviaImageWithListeners parameter list.
        return ZalneviaImageKt.ZalneviaImageWithListeners(this.modifier, this.url, this.placeholder, this.errorPainter, this.fallbackPainter, this.onStart, this.onSuccess, this.onError, this.alignment, this.contentScale, this.alpha, this.colorFilter, this.changed, this.changed1, this.changed2, this.defaultBits, (Composer) p1, (Integer) p2);
    }
}
