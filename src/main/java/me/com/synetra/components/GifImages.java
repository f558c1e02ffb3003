/*
 * Shows an image or animated GIF in Compose through Coil. showGif resolves its six arguments, with
 * a defaults bitmask substituting fallbacks, then builds an ImageLoader whose decoder depends on
 * the API level. It also builds an ImageRequest whose data is a drawable id or else a URL string,
 * and passes what Coil returns for that request and loader to Image. Like other restartable
 * composables, it records per-argument change bits, skips the body when nothing changed, and
 * registers gifRestart so recomposition reruns the call with the resolved values.
 */
package me.com.synetra.components;

import android.content.Context;
import android.os.Build;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import coil3.ComponentRegistry;
import coil3.ImageLoader;
import coil3.gif.AnimatedImageDecoder;
import coil3.gif.GifDecoder;
import coil3.request.ImageRequest;
import coil3.size.Scale;

import kotlin.Unit;

import app.payment.TypeScaleIndices;

public abstract class GifImages {
    /**
     * changed holds a three-bit slot per argument, with masks 6, 48, 384, 3072, 24576 and 196608
     * for modifier through drawableResId. defaults holds one bit per argument, bit k for the k-th
     * parameter, set when the caller omitted it.
     */
    public static final void showGif(Modifier modifier, String url, int contentDescription, ContentScale contentScale, Alignment alignment, Integer drawableResId, Composer composer, int changed, int defaults) {
        int contentDescription2;
        Alignment alignment3;
        Modifier modifier2;
        ContentScale contentScale2;
        int i3;
        int i2;
        String str2;
        Integer num;
        Modifier modifierSecondPart;
        String unitDefault;
        int i4;
        ContentScale alignment2;
        Alignment contentColor;
        Integer num2;
        Composer composer3 = composer.startRestartGroup(-1502886691);
        // For each argument, a set defaults bit forces both slot bits on. Otherwise, if the caller
        // left the slot empty, composer.changed writes the upper bit when the argument differs or
        // the lower bit when it is the same. A non-empty slot from the caller is kept.
        if ((defaults & 1) != 0) {
            i2 = changed | 6;
            modifier2 = modifier;
        } else {
            if ((changed & 6) == 0) {
                modifier2 = modifier;
                i2 = (composer3.changed(modifier2) ? 4 : 2) | changed;
            } else {
                modifier2 = modifier;
                i2 = changed;
            }
        }
        if ((defaults & 2) != 0) {
            i2 |= 48;
            str2 = url;
        } else {
            if ((changed & 48) == 0) {
                str2 = url;
                i2 |= composer3.changed(str2) ? 32 : 16;
            } else {
                str2 = url;
            }
        }
        if ((defaults & 4) != 0) {
            i2 |= 384;
            contentDescription2 = contentDescription;
        } else {
            if ((changed & 384) == 0) {
                contentDescription2 = contentDescription;
                i2 |= composer3.changed(contentDescription2) ? 256 : 128;
            } else {
                contentDescription2 = contentDescription;
            }
        }
        if ((defaults & 8) != 0) {
            i3 = i2 | 3072;
            contentScale2 = contentScale;
        } else {
            if ((changed & 3072) == 0) {
                contentScale2 = contentScale;
                i3 = i2 | (composer3.changed(contentScale2) ? 2048 : 1024);
            } else {
                contentScale2 = contentScale;
                i3 = i2;
            }
        }
        if ((defaults & 16) != 0) {
            i3 |= 24576;
            alignment3 = alignment;
        } else {
            if ((changed & 24576) == 0) {
                alignment3 = alignment;
                i3 |= composer3.changed(alignment3) ? 16384 : 8192;
            } else {
                alignment3 = alignment;
            }
        }
        if ((defaults & 32) != 0) {
            i3 |= 196608;
            num = drawableResId;
        } else {
            if ((196608 & changed) == 0) {
                num = drawableResId;
                i3 |= composer3.changed(num) ? 131072 : 65536;
            } else {
                num = drawableResId;
            }
        }
        // 74899 selects bit 0 plus the lower bit of each slot, and 74898 is the same without bit
        // 0. Skipping therefore needs bit 0 clear and every argument unchanged or defaulted. For
        // example, a new url puts 32 rather than 16 in its slot, so the test fails and the image
        // is rebuilt.
        if ((i3 & 74899) == 74898 && composer3.getSkipping()) {
            composer3.skipToGroupEnd();
            modifierSecondPart = modifier2;
            unitDefault = str2;
            i4 = contentDescription2;
            alignment2 = contentScale2;
            contentColor = alignment3;
            num2 = num;
        } else {
            // Omitted arguments become Modifier.Companion, no URL, the placeholder id from
            // TypeScaleIndices for the int argument, and no drawable id.
            modifierSecondPart = (defaults & 1) != 0 ? Modifier.Companion : modifier2;
            unitDefault = (defaults & 2) != 0 ? null : str2;
            i4 = (defaults & 4) != 0 ? TypeScaleIndices.instance.getPlaceholderImage() : contentDescription2;
            alignment2 = (defaults & 8) != 0 ? ContentScale.Companion.d() : contentScale2;
            contentColor = (defaults & 16) != 0 ? Alignment.Companion.e() : alignment3;
            num2 = (defaults & 32) != 0 ? null : num;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1502886691, i3, -1, "me.com.synetra.components.ZalneviaGif (ZalneviaGif.kt:32)");
            }
            // The Context from the composition's LocalContext feeds both the loader and the
            // request builder. A new ImageLoader is built each time this branch runs.
            Context context = (Context) composer3.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            ImageLoader.Builder imageLoaderBuilder = new ImageLoader.Builder(context);
            // Animated decoding is available from API 28; older versions fall back to the GIF decoder
            ComponentRegistry.Builder componentsBuilder = new ComponentRegistry.Builder();
            if (Build.VERSION.SDK_INT >= 28) {
                componentsBuilder.add(new AnimatedImageDecoder.Factory(false, 1, null));
            } else {
                componentsBuilder.add(new GifDecoder.Factory(false, 1, null));
            }
            ImageLoader imageLoader = imageLoaderBuilder.components(componentsBuilder.build()).build();
            ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(context);
            // A drawable id takes precedence over the URL; with both null, no data is set on the
            // request.
            if (num2 != null) {
                imageRequestBuilder.data(Integer.valueOf(num2.intValue()));
            } else {
                if (unitDefault != null) {
                    imageRequestBuilder.data(unitDefault);
                }
            }
            // The same int, which is the placeholder id when defaulted, is passed to both of these
            // request-builder calls.
            coil3.request.k_2.u(imageRequestBuilder, i4);
            coil3.request.k_2.g(imageRequestBuilder, i4);
            imageRequestBuilder.scale(Scale.FILL);
            ImageRequest imageRequest = imageRequestBuilder.build();
            // The changed value for Image is rebuilt by moving slots. Modifier's bits (i3 << 6 &
            // 896) go to the third group, alignment's (i3 >> 3 & 7168) to the fourth, and
            // contentScale's (i3 << 3 & 57344) to the fifth, with 48 for the fixed null second
            // argument. The value 96 flags the sixth and seventh arguments as defaulted.
            ImageKt.Image(coil3.compose.e_2.b(imageRequest, imageLoader, null, null, null, 0, composer3, 0, 60), null, modifierSecondPart, contentColor, alignment2, 0.0f, null, composer3, ((i3 << 6) & 896) | 48 | ((i3 >> 3) & 7168) | ((i3 << 3) & 57344), 96);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = composer3.endRestartGroup();
        if (endRestartGroup != null) {
            // The lambda passes the original changed and defaults masks, so the rerun substitutes
            // the same defaults again.
            endRestartGroup.updateScope((composer5, changed2) -> {
                return gifRestart(modifierSecondPart, unitDefault, i4, alignment2, contentColor, num2, changed, defaults, composer5, (int) changed2);
            });
        }
    }

    private static final Unit gifRestart(Modifier modifier, String url, int contentDescription, ContentScale contentScale, Alignment alignment, Integer drawableResId, int changed, int defaults, Composer composer, int changed2) {
        // Bit 0 is set on changed before it goes through updateChangedFlags for the rerun.
        showGif(modifier, url, contentDescription, contentScale, alignment, drawableResId, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
