/*
 * Asks the system media scanner to index one file and reports the outcome through a listener. scan
 * opens a MediaScannerConnection, requests the scan once connected, and disconnects when the scan
 * completes.
 */
package com.nornera.android.core.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner
{
    protected final Context mContext;
    private MediaScannerConnection connection;
    final String filePath;
    final String mimeType;

    public MediaScanner(Context context, String filePath)
    {
        this(context, filePath, null);
    }

    public boolean scan(final OnMediaScanListener listener)
    {
        // Each instance scans at most once: connection is never cleared, so every later call
        // returns false without scanning.
        if(connection != null)
            return false;

        final MediaScanner self = this;

        connection = new MediaScannerConnection(mContext, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                // The two-argument constructor leaves mimeType null, which lets the scanner infer
                // the type from the file.
                connection.scanFile(self.filePath, self.mimeType);
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                connection.disconnect();

                if (listener != null)
                {
                    // A null Uri means the scanner did not add the file, so it maps to onFailure;
                    // a non-null one reports the scanned path.
                    if (uri == null)
                        listener.onFailure();
                    else
                        listener.onMediaScanned(path);
                }
            }
        });

        connection.connect();
        return true;
    }

    MediaScanner(Context context, String filePath, String mimeType)
    {
        mContext = context;
        this.filePath = filePath;
        this.mimeType = mimeType;
    }

    public interface OnMediaScanListener
    {
        void onMediaScanned(String path);

        void onFailure();
    }
}
