package com.zentero.mobile.connect.provider;

import android.app.Activity;

/* Stand-in for the Zentero Connect payment SDK (not served): gives the provider the Activity a 3-D Secure challenge would be shown on. */
public interface ThreeDSWorkflowListener {
    Activity onThreeDSChallengeRequired();
}
