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

    public static synchronized CarMarkerIconCache getInstance() {
        if (instance == null) {
            instance = new CarMarkerIconCache();
        }
        return instance;
    }

    public synchronized Bitmap getBitmap() {
        if (bitmap == null) {
            Drawable icon = ContextCompat.getDrawable(EasyApp.getInstance(), R.drawable.ic_car_placeholder);
            int w = Math.max(1, icon.getIntrinsicWidth());
            int h = Math.max(1, icon.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, w, h);
            icon.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
