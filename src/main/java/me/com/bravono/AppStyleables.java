package me.com.bravono;

/** Attribute sets that the app's views and fragments read with obtainStyledAttributes. */
public final class AppStyleables {

    private AppStyleables() {
    }

    public static final class StyleableAttrs {

        /** RideStatusFragment's rideStatusInitialState: an index of RideState. */
        public static final int[] rideStatusFragment = R.styleable.RideStatusFragment;

        private StyleableAttrs() {
        }
    }
}
