/*
 * Holds the full argument list of a secondary-button composable and re-issues it on demand. invoke
 * casts its two Object arguments to Composer and Integer and passes them to
 * ButtonKt.secondaryButtonWithDefaults, after the sixteen value fields and the five int fields.
 * Nothing is computed here: the constructor copies each parameter into a final field, so every
 * invocation repeats an identical call and only the Composer and Integer vary.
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

public final class ButtonContent implements Function2 {

    public final Modifier modifier;
    public final String text;
    public final androidx.compose.ui.text.c_2 textStyle;
    public final Function0 onClick;
    public final boolean enabled;
    public final androidx.compose.ui.graphics.f1_2 shape;
    public final ButtonElevation elevation;
    public final androidx.compose.foundation.f_2 border;
    public final z_2 contentPadding;
    public final k_2 interactionSource;
    public final androidx.compose.material3.d_2 colors;
    /**
     * A primitive long, so unlike the reference fields it can never be null. It is passed through
     * without interpretation.
     */
    public final long containerColorOverride;
    /**
     * Boxed Integer, so null is a possible value here and is forwarded as null.
     */
    public final Integer maxLines;
    public final float letterSpacing;
    public final J_2 contentTextStyle;
    public final r0_2 brush;
    /**
     * The five trailing ints come from constructor parameters i to i5 and are forwarded in that
     * order. Swapping any two would shift every value the callee reads from them.
     */
    public final int intParam;
    public final int intParam1;
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public ButtonContent(Modifier modifier, String text, androidx.compose.ui.text.c_2 textStyle, Function0 onClick, boolean enabled, androidx.compose.ui.graphics.f1_2 shape, ButtonElevation elevation, androidx.compose.foundation.f_2 border, z_2 contentPadding, k_2 interactionSource, androidx.compose.material3.d_2 colors, long containerColorOverride, Integer maxLines, float letterSpacing, J_2 contentTextStyle, r0_2 brush, int i, int i2, int i3, int i4, int i5) {
        this.modifier = modifier;
        this.text = text;
        this.textStyle = textStyle;
        this.onClick = onClick;
        this.enabled = enabled;
        this.shape = shape;
        this.elevation = elevation;
        this.border = border;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.containerColorOverride = containerColorOverride;
        this.maxLines = maxLines;
        this.letterSpacing = letterSpacing;
        this.contentTextStyle = contentTextStyle;
        this.brush = brush;
        this.intParam = i;
        this.intParam1 = i2;
        this.changedFlags = i3;
        this.changedFlags1 = i4;
        this.defaultFlags = i5;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        // Each argument is positional and must line up with secondaryButtonWithDefaults' parameter
        // order. Several neighbours share a type, so a misordering can still compile.
        return ButtonKt.secondaryButtonWithDefaults(this.modifier, this.text, this.textStyle, this.onClick, this.enabled, this.shape, this.elevation, this.border, this.contentPadding, this.interactionSource, this.colors, this.containerColorOverride, this.maxLines, this.letterSpacing, this.contentTextStyle, this.brush, this.intParam, this.intParam1, this.changedFlags, this.changedFlags1, this.defaultFlags, (Composer) composer, (Integer) num);
    }
}
