package me.com.bravono.models;

import android.widget.Toast;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;

/** The v1 map screen's notice that no cars are shown around the pickup yet. */
public class NoticeDialog {

    public void show() {
        Toast.makeText(EasyApp.getAppContext(), R.string.no_driver_error_message, Toast.LENGTH_LONG).show();
    }
}
