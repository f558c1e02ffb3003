/*
 * Remembers a ListingState across recompositions, built from three Integers and four c_2 values. A
 * new one is built only when some argument counts as changed or the slot is still empty. Defaulted
 * arguments are first turned into null, and the remember step runs in an inner replace group
 * nested in an outer one, with optional tracing around it.
 */
package ui.components2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public abstract class ListingStateKt {
    public static final ListingState rememberListingState(Integer number1, androidx.compose.ui.text.c_2 text1, androidx.compose.ui.text.c_2 text2, androidx.compose.ui.text.c_2 text3, androidx.compose.ui.text.c_2 text4, Integer number2, Integer number3, Composer composer, int changedFlags, int defaultMask) {
        composer.startReplaceGroup(-808098094);
        // defaultMask bits 1 to 64 mark arguments one to seven as defaulted; for example
        // defaultMask 5 (1 | 4) nulls number1 and text2.
        Integer resolvedNumber1 = (defaultMask & 1) != 0 ? null : number1;
        androidx.compose.ui.text.c_2 resolvedText1 = (defaultMask & 2) != 0 ? null : text1;
        androidx.compose.ui.text.c_2 resolvedText2 = (defaultMask & 4) != 0 ? null : text2;
        androidx.compose.ui.text.c_2 resolvedText3 = (defaultMask & 8) != 0 ? null : text3;
        // Same rule with the test reversed: bit 16 set gives null.
        androidx.compose.ui.text.c_2 resolvedText4 = (defaultMask & 16) == 0 ? text4 : null;
        Integer resolvedNumber2 = (defaultMask & 32) != 0 ? null : number2;
        Integer resolvedNumber3 = (defaultMask & 64) != 0 ? null : number3;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-808098094, changedFlags, -1, "com.example.uikit.models.rememberListingState (ListingState.kt:16)");
        }
        // In the computation below, each argument has a three-bit slot in changedFlags, starting
        // at mask 14 and shifting left by three per argument. Slot value 4 forces changed, 2 skips
        // the comparison, and 0 asks composer.changed. The plain | evaluates every term, so each
        // needed comparison runs.
        composer.startReplaceGroup(-762552674);
        // The state is recreated when any argument differs from the remembered one.
        boolean changed = (((changedFlags & 14) ^ 6) > 4 && composer.changed(resolvedNumber1)) | ((changedFlags & 6) == 4) | (((changedFlags & 112) ^ 48) > 32 && composer.changed(resolvedText1)) | ((changedFlags & 48) == 32) | (((changedFlags & 896) ^ 384) > 256 && composer.changed(resolvedText2)) | ((changedFlags & 384) == 256) | (((changedFlags & 7168) ^ 3072) > 2048 && composer.changed(resolvedText3)) | ((changedFlags & 3072) == 2048) | (((57344 & changedFlags) ^ 24576) > 16384 && composer.changed(resolvedText4)) | ((changedFlags & 24576) == 16384) | (((458752 & changedFlags) ^ 196608) > 131072 && composer.changed(resolvedNumber2)) | ((changedFlags & 196608) == 131072) | (((3670016 & changedFlags) ^ 1572864) > 1048576 && composer.changed(resolvedNumber3)) | ((changedFlags & 1572864) == 1048576);
        Object remembered = composer.rememberedValue();
        // getEmpty marks a slot with nothing stored, so the first composition always builds and
        // stores an instance.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new ListingState(resolvedNumber1, resolvedText1, resolvedText2, resolvedText3, resolvedText4, resolvedNumber2, resolvedNumber3);
            composer.updateRememberedValue(remembered);
        }
        ListingState listingState = (ListingState) remembered;
        // Closes the inner group; the outer one closes after tracing ends, so starts and ends stay
        // paired.
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return listingState;
    }
}
