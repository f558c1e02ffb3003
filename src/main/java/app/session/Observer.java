package app.session;

import com.uxcam.datamodel.UXConfig;

/**
 * Holds the recorder's start configuration (UXConfig).
 */
public interface Observer {
    UXConfig getConfig();

    void setAppKey(String appKey);
}
