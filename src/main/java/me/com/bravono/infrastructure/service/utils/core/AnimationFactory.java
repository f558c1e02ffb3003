package me.com.bravono.infrastructure.service.utils.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Animations of the first version's ride screens.
 */
public final class AnimationFactory {

    private static final long DURATION_MS = 300;

    private AnimationFactory() {
    }

    /**
     * A view entering from below while fading in; onEnd (may be null) runs when it has finished.
     */
    public static Animation createEnterAnimation(Context context, Runnable onEnd) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION_MS);
        if (onEnd != null) {
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    onEnd.run();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return set;
    }

    /** A view growing from its centre while fading in; onEnd (may be null) runs at the end. */
    public static Animation createRevealAnimation(Context context, Runnable onEnd) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        return withEnd(set, onEnd);
    }

    /** A view fading in; onEnd (may be null) runs at the end. */
    public static Animation createFadeInAnimation(Context context, Runnable onEnd) {
        return withEnd(new AlphaAnimation(0f, 1f), onEnd);
    }

    /** A view fading out; onEnd (may be null) runs at the end. */
    public static Animation createFadeOutAnimation(Context context, Runnable onEnd) {
        return withEnd(new AlphaAnimation(1f, 0f), onEnd);
    }

    private static Animation withEnd(Animation animation, Runnable onEnd) {
        animation.setDuration(DURATION_MS);
        if (onEnd != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    onEnd.run();
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        return animation;
    }

    /**
     * Opens a collapsed view to height, or closes an open one to 0, over durationMs. Whether it is
     * open is kept in the view's tag as the String "true" or "false" (no tag: closed).
     */
    public static void animateHeight(int height, View view, int durationMs) {
        boolean expanded = Boolean.valueOf((String) view.getTag());
        ValueAnimator animator = ValueAnimator.ofInt(view.getLayoutParams().height, expanded ? 0 : height);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.setDuration(durationMs);
        view.setTag(String.valueOf(!expanded));
        animator.start();
    }
}
