/*
 * Span that measures and draws its text with a chosen Typeface, faking any bold or italic the
 * paint already asked for but the new typeface lacks.
 */
package me.com.bravono.presentation.shared.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

  private final Typeface typeface;

  public CustomTypefaceSpan(String family, Typeface type) {
    super(family);
    this.typeface = type;
  }

  private static void applyTypeface(final Paint paint, final Typeface tf) {
    final Typeface old = paint.getTypeface();
    final int oldStyle = old == null ? 0 : old.getStyle();
    final int newStyle = tf.getStyle();
    // Old style bits missing from the new typeface; an old BOLD_ITALIC (3) with a NORMAL (0)
    // typeface gives 3, so both fake bold and a -0.25 skew apply.
    final int fake = oldStyle & ~newStyle;
    if ((fake & Typeface.BOLD) != 0) {
      paint.setFakeBoldText(true);
    }
    if ((fake & Typeface.ITALIC) != 0) {
      paint.setTextSkewX(-0.25f);
    }
    paint.setTypeface(tf);
  }

  @Override
  public void updateDrawState(TextPaint drawState) {
    applyTypeface(drawState, typeface);
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    applyTypeface(paint, typeface);
  }
}
