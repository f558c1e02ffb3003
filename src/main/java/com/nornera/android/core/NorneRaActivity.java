package com.nornera.android.core;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.nornera.android.core.util.FragmentBuilder;

/**
 * Shows the fragment that the FragmentBuilder in its intent builds, with the intent's extras as
 * the fragment's arguments.
 */
public class NorneRaActivity extends FragmentActivity
{

    public static final String EXTRA_FRAGMENT_BUILDER = "Y2Y500DEYHIFAYWWFDWC";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            return;
        }
        FragmentBuilder builder = (FragmentBuilder) getIntent().getSerializableExtra(EXTRA_FRAGMENT_BUILDER);
        if (builder == null)
        {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, builder.buildFragment(this, getIntent().getExtras()))
                .commit();
    }
}
