package me.com.bravono.infrastructure.service.utils.core;

import android.content.Context;
import android.widget.Toast;

/** A short toast of a string resource. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
