package me.com.bravono.presentation.ride.call.corporate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import me.com.bravono.R;

/**
 * The corporate ride confirmation that the one-tap and address confirmation screens open for a
 * corporate ride. They hand it no extras, so it shows the corporate payment alone.
 */
public class ConfirmCorporateRideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_corporate_ride);
    }
}
