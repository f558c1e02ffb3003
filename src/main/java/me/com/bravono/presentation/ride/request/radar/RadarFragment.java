/*
 * Plays a two-ring radar pulse. onCreateView inflates the layout and loads one Animation per wave.
 * showRadar makes the root visible, starts the first wave at once and posts the second 1500 ms
 * later on waveTwo's queue. hideRadar stops both and hides the root. The shared running flag lets
 * a hideRadar inside that delay stop the second wave from starting.
 */
package me.com.bravono.presentation.ride.request.radar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import me.com.bravono.R;

public class RadarFragment extends Fragment {
    private View waveOne;
    private View waveTwo;
    private Animation waveOneAnimation;
    private Animation waveTwoAnimation;
    private boolean running;
    /**
     * Kept as one instance so removeCallbacks in showRadar cancels exactly the pending post.
     */
    private final Runnable secondWave = this::animateSecondWave;

    private void animateSecondWave() {
        if(running){
            waveTwo.startAnimation(waveTwoAnimation);
            waveTwo.setVisibility(View.VISIBLE);
        }
    }

    public void showRadar(){
        if(getView()==null)
            return;
        getView().setVisibility(View.VISIBLE);
        running = true;
        waveOne.startAnimation(waveOneAnimation);
        waveOne.setVisibility(View.VISIBLE);
        // Dropping an earlier pending post keeps repeated showRadar calls from stacking
        // second-wave starts.
        waveTwo.removeCallbacks(secondWave);
        waveTwo.postDelayed(secondWave, 1500);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View radarView = layoutInflater.inflate(R.layout.fragment_radar, viewGroup, false);
        waveOne = radarView.findViewById(R.id.radar_wave_1);
        waveTwo = radarView.findViewById(R.id.radar_wave_2);
        // Each wave gets its own instance of the same resource, so the two can run offset in time.
        waveOneAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.radar_animation);
        waveTwoAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.radar_animation);
        return radarView;
    }

    public void hideRadar(){
        // Cleared before the view check, so a pending secondWave is suppressed even when there is
        // no view.
        running = false;
        if(getView()==null)
            return;
        waveOne.clearAnimation();
        waveTwo.clearAnimation();
        getView().setVisibility(View.GONE);
    }
}
