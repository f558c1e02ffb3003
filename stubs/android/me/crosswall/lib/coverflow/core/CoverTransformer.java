package me.crosswall.lib.coverflow.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/*
 * Stand-in for me.crosswall.lib:coverflow (not served): a page transformer that shrinks the side
 * pages by scale, pulls them in by pagerMargin, shifts them by spaceValue and turns them by
 * rotationY degrees, each in proportion to the page's distance from the centre.
 */
public class CoverTransformer implements ViewPager.PageTransformer {

    private final float scale;
    private final float pagerMargin;
    private final float spaceValue;
    private final float rotationY;

    public CoverTransformer(float scale, float pagerMargin, float spaceValue, float rotationY) {
        this.scale = scale;
        this.pagerMargin = pagerMargin;
        this.spaceValue = spaceValue;
        this.rotationY = rotationY;
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float sign = Math.signum(position);
        float factor = 1f - scale * offset;
        page.setScaleX(factor);
        page.setScaleY(factor);
        page.setTranslationX(-sign * (pagerMargin * offset) + sign * spaceValue * offset);
        page.setRotationY(-sign * rotationY * offset);
    }
}
