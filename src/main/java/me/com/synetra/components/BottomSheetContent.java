/*
 * Captures every argument of a bottom-sheet composable call and replays it later. invoke takes a
 * Composer and an Integer, casts them, and forwards them with the stored fields to
 * BottomSheetsKt.showListingBottomSheet, returning whatever that call returns. The constructor
 * sets each field once and nothing changes them afterwards, so each invoke repeats the same call.
 */
package me.com.synetra.components;

import content.LazyItemContent;

import androidx.compose.foundation.layout.N_2;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Implements the raw Function2 interface, so callers see only Object arguments. Passing an object
 * of any other type than Composer and Integer makes the casts in invoke throw ClassCastException.
 */
public final class BottomSheetContent implements Function2 {

    public final boolean enabled;
    public final Function0 onDismissRequest;
    public final Modifier modifier;
    public final SheetState sheetState;
    public final androidx.compose.ui.graphics.f1_2 shape;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final long scrimColor;
    public final N_2 contentPadding;
    public final boolean showDragHandle;
    public final LazyItemContent content;
    /**
     * These three ints come from constructor parameters i, i2 and i3 in that order. They are
     * handed on untouched as the call's trailing int arguments.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    public BottomSheetContent(boolean enabled, Function0 onDismissRequest, Modifier modifier, SheetState sheetState, androidx.compose.ui.graphics.f1_2 shape, long j, long j2, float f, long j3, N_2 contentPadding, boolean showDragHandle, LazyItemContent content, int i, int i2, int i3) {
        this.enabled = enabled;
        this.onDismissRequest = onDismissRequest;
        this.modifier = modifier;
        this.sheetState = sheetState;
        this.shape = shape;
        this.containerColor = j;
        this.contentColor = j2;
        this.tonalElevation = f;
        this.scrimColor = j3;
        this.contentPadding = contentPadding;
        this.showDragHandle = showDragHandle;
        this.content = content;
        this.changedFlags = i;
        this.changedFlags1 = i2;
        this.defaultFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        return BottomSheetsKt.showListingBottomSheet(this.enabled, this.onDismissRequest, this.modifier, this.sheetState, this.shape, this.containerColor, this.contentColor, this.tonalElevation, this.scrimColor, this.contentPadding, this.showDragHandle, this.content, this.changedFlags, this.changedFlags1, this.defaultFlags, (Composer) composer, (Integer) num);
    }
}
