package com.nornera.android.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * A fragment that NorneRaActivity shows; it reports its own critical errors.
 */
public abstract class NorneRaFragment extends Fragment
{

    public abstract void notifyCriticalError(String tag, Throwable e);

    protected void finishActivity()
    {
        Activity activity = getActivity();
        if (activity != null)
        {
            activity.finish();
        }
    }
}
