/*
 * Packages every argument of a text-input composable into one object so the call can be replayed.
 * invoke casts its Object arguments to Composer and Integer and forwards them to
 * InputFieldsKt.primaryInputTextFieldsEntry, after the twenty-eight stored values and four int
 * flags. The constructor copies its thirty-two parameters into final fields in declaration order
 * and nothing else touches them, so each invocation repeats the same call with only the Composer
 * and Integer changing.
 */
package me.com.synetra.components;

import androidx.compose.foundation.layout.z_2;
import androidx.compose.foundation.text.k_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.J_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {

    public final String value;
    /**
     * Function1 and Function2 fields are stored as untyped function objects. This class never
     * calls them, it only passes them on.
     */
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean readOnly;
    public final J_2 textStyle;
    /**
     * The four Function2 slots, label, placeholder, leadingIcon and trailingIcon, are forwarded
     * unchanged, including when null.
     */
    public final Function2 label;
    public final Function2 placeholder;
    public final Function2 leadingIcon;
    public final Function2 trailingIcon;
    public final boolean isError;
    public final androidx.compose.ui.text.input.X_2 keyboardOptions;
    /**
     * keyboardActions and interactionSource share the simple name k_2 but come from different
     * packages, so the latter is written fully qualified.
     */
    public final k_2 keyboardActions;
    public final androidx.compose.foundation.text.j_2 visualTransformation;
    public final boolean singleLine;
    /**
     * maxLines and minLines are primitive ints, whereas maxLength below is a boxed Integer that
     * may be null.
     */
    public final int maxLines;
    public final int minLines;
    public final androidx.compose.foundation.interaction.k_2 interactionSource;
    public final androidx.compose.ui.graphics.f1_2 cursorBrush;
    /**
     * The supporting, prefix and suffix strings are plain String references and may arrive null;
     * no check is made here.
     */
    public final String supportingText;
    public final String prefixText;
    public final Integer maxLength;
    public final String suffixText;
    public final boolean hasCounter;
    public final z_2 contentPadding;
    public final boolean isFocusable;
    public final boolean shouldShowClear;
    public final Function1 onTextLayout;
    /**
     * Constructor parameters i, i2, i3 and i4 become these four ints in order and are the last int
     * arguments of the forwarded call.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;
    public final int defaultFlags;

    public TextFieldContent(String value, Function1 onValueChange, Modifier modifier, boolean enabled, boolean readOnly, J_2 textStyle, Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, boolean isError, androidx.compose.ui.text.input.X_2 keyboardOptions, k_2 keyboardActions, androidx.compose.foundation.text.j_2 visualTransformation, boolean singleLine, int maxLines, int minLines, androidx.compose.foundation.interaction.k_2 interactionSource, androidx.compose.ui.graphics.f1_2 cursorBrush, String supportingText, String prefixText, Integer maxLength, String suffixText, boolean hasCounter, z_2 contentPadding, boolean isFocusable, boolean shouldShowClear, Function1 onTextLayout, int i, int i2, int i3, int i4) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.textStyle = textStyle;
        this.label = label;
        this.placeholder = placeholder;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.isError = isError;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.visualTransformation = visualTransformation;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.interactionSource = interactionSource;
        this.cursorBrush = cursorBrush;
        this.supportingText = supportingText;
        this.prefixText = prefixText;
        this.maxLength = maxLength;
        this.suffixText = suffixText;
        this.hasCounter = hasCounter;
        this.contentPadding = contentPadding;
        this.isFocusable = isFocusable;
        this.shouldShowClear = shouldShowClear;
        this.onTextLayout = onTextLayout;
        this.changedFlags = i;
        this.changedFlags1 = i2;
        this.changedFlags2 = i3;
        this.defaultFlags = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        // Arguments follow field declaration order exactly. Many neighbours share a type, such as
        // the adjacent boolean flags, so a reordering would still compile but pass values to the
        // wrong parameters.
        return InputFieldsKt.primaryInputTextFieldsEntry(this.value, this.onValueChange, this.modifier, this.enabled, this.readOnly, this.textStyle, this.label, this.placeholder, this.leadingIcon, this.trailingIcon, this.isError, this.keyboardOptions, this.keyboardActions, this.visualTransformation, this.singleLine, this.maxLines, this.minLines, this.interactionSource, this.cursorBrush, this.supportingText, this.prefixText, this.maxLength, this.suffixText, this.hasCounter, this.contentPadding, this.isFocusable, this.shouldShowClear, this.onTextLayout, this.changedFlags, this.changedFlags1, this.changedFlags2, this.defaultFlags, (Composer) composer, (Integer) num);
    }
}
