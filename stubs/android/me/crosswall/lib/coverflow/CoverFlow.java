package me.crosswall.lib.coverflow;

import androidx.viewpager.widget.ViewPager;

import me.crosswall.lib.coverflow.core.CoverTransformer;

/*
 * Stand-in for me.crosswall.lib:coverflow (not served): the builder that sets a CoverTransformer
 * with the given scale and margin on a ViewPager.
 */
public class CoverFlow {

    public static class Builder {
        private ViewPager viewPager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;
        private float rotationY;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public void build() {
            viewPager.setPageTransformer(false, new CoverTransformer(scale, pagerMargin, spaceSize, rotationY));
        }
    }
}
