/*
 * Captures every argument of one ZalneviaImageRequest call, including a coil3 ImageRequest, in
 * public final fields and replays the call when invoked as a Function2 with a Composer and an
 * Integer. Each instance is tied to one argument set fixed in the constructor, so different
 * arguments need a new instance.
 */
package me.com.synetra.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import coil3.request.ImageRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that recomposes ZalneviaImageRequest with its captured arguments.
 */
public final class ZalneviaPreferencesLambda implements Function2 {

    /**
     * invoke reads the fields in declaration order, which must be the order ZalneviaImageRequest
     * takes them.
     */
    public final ImageRequest request;
    public final Modifier modifier;
    /**
     * Three Painters of the same type sit side by side, so a call site that swaps them stores them
     * in the wrong fields without any error.
     */
    public final Painter placeholder;
    public final Painter errorPainter;
    public final Painter fallbackPainter;
    public final String url;
    public final ContentScale contentScale;
    public final Alignment alignment;
    public final float alpha;
    public final ColorFilter colorFilter;
    /**
     * An int forwarded unchanged to ZalneviaImageRequest.
     */
    public final int filterQuality;
    /**
     * Function0 callbacks, unlike the Function1 callbacks of CircularProgressBarLambda; they are
     * only stored and forwarded, never called here.
     */
    public final Function0 onStart;
    public final Function0 onSuccess;
    public final Function0 onError;
    /**
     * changed, changed1 and defaults go to ZalneviaImageRequest as captured and are not recomputed
     * when the call is replayed.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * Parameter order matches the field order and, through invoke, the argument order of
     * ZalneviaImageRequest.
     */
    public ZalneviaPreferencesLambda(ImageRequest request, Modifier modifier, Painter placeholder, Painter errorPainter, Painter fallbackPainter, String url, ContentScale contentScale, Alignment alignment, float alpha, ColorFilter colorFilter, int filterQuality, Function0 onStart, Function0 onSuccess, Function0 onError, int changed, int changed1, int defaults) {
        this.request = request;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.errorPainter = errorPainter;
        this.fallbackPainter = fallbackPainter;
        this.url = url;
        this.contentScale = contentScale;
        this.alignment = alignment;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.filterQuality = filterQuality;
        this.onStart = onStart;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 an Integer. The forwarded order must match the
        // ZalneviaImageRequest parameters.
        return ZalneviaImageKt.ZalneviaImageRequest(this.request, this.modifier, this.placeholder, this.errorPainter, this.fallbackPainter, this.url, this.contentScale, this.alignment, this.alpha, this.colorFilter, this.filterQuality, this.onStart, this.onSuccess, this.onError, this.changed, this.changed1, this.defaults, (Composer) p1, (Integer) p2);
    }
}
