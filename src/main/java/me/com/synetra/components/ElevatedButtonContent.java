/*
 * Freezes the arguments of a primary-button composable so they can be replayed. invoke casts its
 * Object arguments to Composer and Integer and calls ButtonKt.primaryButtonWithDefaults with the
 * seventeen stored values, then the three int flags, then those two. The constructor only copies
 * parameters into final fields, so every call made through one instance is the same apart from the
 * Composer and Integer.
 */
package me.com.synetra.components;

import androidx.compose.foundation.interaction.k_2;
import androidx.compose.foundation.layout.z_2;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.r0_2;
import androidx.compose.ui.text.J_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ElevatedButtonContent implements Function2 {

    public final String text;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final androidx.compose.ui.graphics.f1_2 shape;
    public final ButtonElevation elevation;
    public final androidx.compose.foundation.f_2 border;
    public final z_2 contentPadding;
    public final k_2 interactionSource;
    public final androidx.compose.material3.d_2 colors;
    public final Integer maxLines;
    public final float letterSpacing;
    public final r0_2 brush;
    /**
     * Stored and forwarded as a raw long; this class applies no unit or range check to it.
     */
    public final long duration;
    public final boolean hasIcon;
    public final J_2 textStyle;
    /**
     * An extra boolean passed as the seventeenth value argument, directly before the flag ints.
     */
    public final boolean flag;
    /**
     * Constructor parameters i, i2 and i3 map to these three in order and reach the callee
     * unchanged.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public ElevatedButtonContent(String text, Function0 onClick, Modifier modifier, boolean enabled, androidx.compose.ui.graphics.f1_2 shape, ButtonElevation elevation, androidx.compose.foundation.f_2 border, z_2 contentPadding, k_2 interactionSource, androidx.compose.material3.d_2 colors, Integer maxLines, float letterSpacing, r0_2 brush, long duration, boolean hasIcon, J_2 textStyle, boolean flag, int i, int i2, int i3) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.elevation = elevation;
        this.border = border;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.maxLines = maxLines;
        this.letterSpacing = letterSpacing;
        this.brush = brush;
        this.duration = duration;
        this.hasIcon = hasIcon;
        this.textStyle = textStyle;
        this.flag = flag;
        this.changedFlags = i;
        this.changedFlags1 = i2;
        this.defaultFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        // Field order here differs from ButtonContent's, with text before modifier, so the two
        // classes' argument lists are not interchangeable.
        return ButtonKt.primaryButtonWithDefaults(this.text, this.onClick, this.modifier, this.enabled, this.shape, this.elevation, this.border, this.contentPadding, this.interactionSource, this.colors, this.maxLines, this.letterSpacing, this.brush, this.duration, this.hasIcon, this.textStyle, this.flag, this.changedFlags, this.changedFlags1, this.defaultFlags, (Composer) composer, (Integer) num);
    }
}
