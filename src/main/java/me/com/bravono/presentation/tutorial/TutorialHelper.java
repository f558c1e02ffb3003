package me.com.bravono.presentation.tutorial;

import androidx.fragment.app.FragmentManager;

/**
 * The map screens' first-use tutorial. The app ships no tutorial pages, so there is nothing to
 * show.
 */
public final class TutorialHelper {

    private TutorialHelper() {
    }

    public static void showIfNeeded(FragmentManager fragmentManager) {
    }
}
