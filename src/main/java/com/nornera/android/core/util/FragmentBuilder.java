package com.nornera.android.core.util;

import android.app.Activity;
import android.os.Bundle;

import com.nornera.android.core.NorneRaFragment;

import java.io.Serializable;

/**
 * Handed to NorneRaActivity in its intent; builds the fragment that the activity shows.
 */
public interface FragmentBuilder extends Serializable
{

    NorneRaFragment buildFragment(Activity activity, Bundle args);
}
