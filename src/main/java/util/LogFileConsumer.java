/*
 * Consumer that sends one log file per accept call through Logger.sendLogFile. Each call also
 * passes the listener, file list and provider mode fixed at construction.
 */
package util;

import com.zentero.mobile.connect.provider.Connect;
import com.zentero.mobile.connect.utils.Logger;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

public final class LogFileConsumer implements Consumer {
    public final List files;
    public final Connect.ProviderMode providerMode;
    private final com.zentero.mobile.connect.utils.LogUploadListener listener;

    public LogFileConsumer(com.zentero.mobile.connect.utils.LogUploadListener listener, List files, Connect.ProviderMode providerMode) {
        this.listener = listener;
        this.files = files;
        this.providerMode = providerMode;
    }

    /**
     * Each element must be a File; anything else fails with ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        Logger.sendLogFile(this.listener, this.files, this.providerMode, (File) obj);
    }
}
