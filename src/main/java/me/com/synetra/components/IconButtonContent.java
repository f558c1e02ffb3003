/*
 * Keeps the arguments for a tertiary-button composable and replays them. invoke casts its two
 * Object arguments to Composer and Integer and forwards them to
 * ButtonKt.tertiaryButtonWithDefaults, after the thirteen stored values and three flag ints. State
 * is fixed at construction, so repeated invocations differ only in the Composer and Integer
 * supplied.
 */
package me.com.synetra.components;

import androidx.compose.foundation.interaction.k_2;
import androidx.compose.foundation.layout.z_2;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.J_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconButtonContent implements Function2 {

    public final Modifier modifier;
    public final String text;
    /**
     * Two raw longs, duration here and offset below, are carried without interpretation and cannot
     * be null.
     */
    public final long duration;
    public final Function0 onClick;
    public final boolean enabled;
    public final androidx.compose.ui.graphics.f1_2 shape;
    public final androidx.compose.material3.d_2 colors;
    public final ButtonElevation elevation;
    public final androidx.compose.foundation.f_2 border;
    public final z_2 contentPadding;
    public final k_2 interactionSource;
    public final long offset;
    public final J_2 textStyle;
    /**
     * Set from constructor parameters i, i2 and i3 in that order and handed on as the last three
     * int arguments.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public IconButtonContent(Modifier modifier, String text, long duration, Function0 onClick, boolean enabled, androidx.compose.ui.graphics.f1_2 shape, androidx.compose.material3.d_2 colors, ButtonElevation elevation, androidx.compose.foundation.f_2 border, z_2 contentPadding, k_2 interactionSource, long offset, J_2 textStyle, int i, int i2, int i3) {
        this.modifier = modifier;
        this.text = text;
        this.duration = duration;
        this.onClick = onClick;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.border = border;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.offset = offset;
        this.textStyle = textStyle;
        this.changedFlags = i;
        this.changedFlags1 = i2;
        this.defaultFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        // Unlike the other button holders, colors is passed before elevation here, following this
        // class's own field order.
        return ButtonKt.tertiaryButtonWithDefaults(this.modifier, this.text, this.duration, this.onClick, this.enabled, this.shape, this.colors, this.elevation, this.border, this.contentPadding, this.interactionSource, this.offset, this.textStyle, this.changedFlags, this.changedFlags1, this.defaultFlags, (Composer) composer, (Integer) num);
    }
}
