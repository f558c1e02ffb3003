package com.nornera.android.core.config;

public interface ReloaderListener
{

    void onTimeToReload();

    void onError(Throwable e);
}
