package me.com.bravono.data.services.icons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;

/** The car icon of the map markers, drawn once and kept. */
public class CarMarkerIconCache {

    private static CarMarkerIconCache instance;
    private Bitmap bitmap;
    private Bitmap pinIcon;
    private Bitmap favoriteIcon;
    private Bitmap historyIcon;
    private String selectedService;

    public static synchronized CarMarkerIconCache getInstance() {
        if (instance == null) {
            instance = new CarMarkerIconCache();
        }
        return instance;
    }

    public synchronized Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = draw(R.drawable.ic_car_placeholder);
        }
        return bitmap;
    }

    /** The car icon for the cars of the given service (one icon serves every service). */
    public Bitmap getCarIcon(String service) {
        return getBitmap();
    }

    public synchronized void selectService(String service) {
        selectedService = service;
    }

    public synchronized Bitmap getPinIcon() {
        if (pinIcon == null) {
            pinIcon = draw(R.drawable.favorite_locations_location_pin);
        }
        return pinIcon;
    }

    public synchronized Bitmap getFavoriteIcon() {
        if (favoriteIcon == null) {
            favoriteIcon = draw(R.drawable.ic_favorite);
        }
        return favoriteIcon;
    }

    public synchronized Bitmap getHistoryIcon() {
        if (historyIcon == null) {
            historyIcon = draw(R.drawable.ic_search_recent);
        }
        return historyIcon;
    }

    private static Bitmap draw(int drawableRes) {
        Drawable icon = ContextCompat.getDrawable(EasyApp.getInstance(), drawableRes);
        int w = Math.max(1, icon.getIntrinsicWidth());
        int h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
