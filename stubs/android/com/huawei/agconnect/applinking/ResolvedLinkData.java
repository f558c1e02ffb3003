package com.huawei.agconnect.applinking;

import android.net.Uri;

/* Stand-in for Huawei App Linking (not served): a resolved link. */
public class ResolvedLinkData {
    private final Uri deepLink;

    public ResolvedLinkData(Uri deepLink) { this.deepLink = deepLink; }

    public Uri getDeepLink() { return deepLink; }
}
