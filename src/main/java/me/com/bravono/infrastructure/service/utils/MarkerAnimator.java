package me.com.bravono.infrastructure.service.utils;

import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;

/**
 * Moves a marker towards a target in steps: each interpolate call gives the next point from where
 * the marker is now, until it is close enough to the target.
 */
public class MarkerAnimator {

    private static final int STEPS = 10;
    private static final double CLOSE_ENOUGH = 1e-6;

    private final Interpolator interpolator;
    private final LatLng target;
    private int step;

    public MarkerAnimator(Interpolator interpolator, LatLng target) {
        this.interpolator = interpolator;
        this.target = target;
    }

    public LatLng interpolate(LatLng current) {
        step = Math.min(step + 1, STEPS);
        float t = interpolator.getInterpolation(1f / (STEPS - step + 1));
        return new LatLng(current.latitude + (target.latitude - current.latitude) * t,
                current.longitude + (target.longitude - current.longitude) * t);
    }

    public boolean hasMoreSteps(LatLng current) {
        return step < STEPS && (Math.abs(current.latitude - target.latitude) > CLOSE_ENOUGH
                || Math.abs(current.longitude - target.longitude) > CLOSE_ENOUGH);
    }
}
