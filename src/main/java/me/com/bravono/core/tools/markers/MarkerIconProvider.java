package me.com.bravono.core.tools.markers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.data.services.icons.CarMarkerIconCache;

/** The bitmaps of the ride map's markers: the pickup pin, drawn once and kept, and the car. */
public class MarkerIconProvider {

    private static MarkerIconProvider instance;
    private Bitmap pickupIcon;

    public static synchronized MarkerIconProvider getInstance() {
        if (instance == null) {
            instance = new MarkerIconProvider();
        }
        return instance;
    }

    public synchronized Bitmap getPickupIcon() {
        if (pickupIcon == null) {
            Drawable icon = ContextCompat.getDrawable(EasyApp.getInstance(), R.drawable.pin_pickup);
            int w = Math.max(1, icon.getIntrinsicWidth());
            int h = Math.max(1, icon.getIntrinsicHeight());
            pickupIcon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, w, h);
            icon.draw(new Canvas(pickupIcon));
        }
        return pickupIcon;
    }

    /** One car icon serves every category. */
    public Bitmap getCarIcon(String categoryId) {
        return CarMarkerIconCache.getInstance().getBitmap();
    }
}
