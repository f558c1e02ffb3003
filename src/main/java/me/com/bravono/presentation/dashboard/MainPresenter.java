package me.com.bravono.presentation.dashboard;

import android.app.Activity;
import android.text.TextUtils;

import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.models.Area;
import me.com.bravono.v2.ui.dashboard.interactors.DashboardInteractor;

/**
 * The v1 dashboard's start-up work: on each resume while no area is known, the area of the last
 * known geohash is fetched and becomes the current area.
 */
public class MainPresenter {

    private final Activity activity;
    private final DashboardInteractor interactor;

    public MainPresenter(Activity activity, DashboardInteractor interactor) {
        this.activity = activity;
        this.interactor = interactor;
    }

    public void resume() {
        String geohash = EasyApp.getInstance().getAreaHash();
        if (geohash == null || AreaManager.getInstance().getCurrentArea() != null) {
            return;
        }
        interactor.fetchAreaByGeohash(geohash, new DashboardInteractor.AreaCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(Area area) {
                // An empty answer (no code) leaves the area unset.
                if (!TextUtils.isEmpty(area.code) && !activity.isFinishing()) {
                    AreaManager.getInstance().changeArea(area);
                }
            }
        });
    }
}
