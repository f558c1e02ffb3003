package me.com.bravono.presentation.rating;

import androidx.appcompat.app.AppCompatActivity;

import me.com.bravono.infrastructure.preferences.AppPreferences;

/**
 * Offers the store-rating prompt (RatingDialogFragment) until the rider has answered it.
 */
public final class RatingDialog {

    private RatingDialog() {
    }

    public static void show(AppCompatActivity activity) {
        if (activity == null || activity.isFinishing() || AppPreferences.isRatingAnswered()) return;
        new RatingDialogFragment().show(activity.getSupportFragmentManager(), RatingDialogFragment.class.getName());
    }
}
