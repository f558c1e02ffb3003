/*
 * Checks whether shared external storage can be written, and saves a Bitmap there as an image
 * file. storeBitmap does its work as a ThreadPool background task and reports through
 * MediaStorageListener, wrapping each failure reason in a NorneRaException. It does not call
 * isAvailable, so a caller that needs that check runs it first.
 */
package com.nornera.android.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.permissions.PermissionsManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class MediaStorageHelper
{
    /**
     * Requires mounted external storage. Before API M the result comes from
     * Validator.canWriteExternalStorageBeforeM. From M on, WRITE_EXTERNAL_STORAGE must also not
     * be denied forever, and Validator.canWriteExternalStorage must pass.
     */
    public static boolean isAvailable(Context context)
    {
        // Stays false whenever storage is not mounted, for example removed or read-only, without
        // any permission check.
        boolean available = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            {
                available = Validator.canWriteExternalStorageBeforeM(context);
            } else
            {
                // From M on, a permanent denial short-circuits before the Validator check runs.
                if (!PermissionsManager.permissionDeniedForever(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                        && Validator.canWriteExternalStorage(context))
                {
                    available = true;
                } else
                {
                    available = false;
                }
            }
        }
        return available;
    }

    public static void storeBitmap(final Bitmap bitmap, final String path, final String filename, final Bitmap.CompressFormat format, final MediaStorageListener listener)
    {
        // The listener is called on the background thread, not on the caller's thread, for both
        // success and failure.
        ThreadPool.executeInBackground(new Runnable()
        {
            @Override
            public void run()
            {
                ByteArrayInputStream inputStream = null;
                FileOutputStream outputStream = null;

                try
                {
                    File filePath = new File(Environment.getExternalStorageDirectory(), path);
                    // mkdirs returns false when the directory already exists, so the isDirectory
                    // check keeps that case from counting as a failure.
                    if (!filePath.mkdirs() && !filePath.isDirectory())
                    {
                        reportFailure("Picture directory can not be created.");
                        return;
                    }
                    File file = new File(filePath, filename);
                    // An existing file is never overwritten; the task reports a failure instead.
                    if (file.isDirectory() || file.exists())
                    {
                        reportFailure("Path already exists.");
                        return;
                    }

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Quality 100 is the highest setting; lossless formats such as PNG ignore it.
                    bitmap.compress(format, 100, byteArrayOutputStream);
                    // The whole compressed image is held in memory, so the file is only created
                    // after compression has finished.
                    inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    outputStream = new FileOutputStream(file);
                    StreamHelper.copy(inputStream, outputStream);

                    if (listener != null)
                    {
                        // The path passed on is built from the external storage root, path and
                        // filename, e.g. root/Pictures/a.png.
                        listener.onSuccess(file.getPath());
                    }
                } catch (Exception e)
                {
                    // Any exception lands here, including one thrown by the listener's onSuccess,
                    // and becomes an onFailure call.
                    reportFailure("Bitmap storage has failed. " + e.getMessage());
                } finally
                {
                    // Runs on every exit, including the early returns where both streams are still
                    // null.
                    StreamHelper.close(inputStream);
                    StreamHelper.close(outputStream);
                }
            }

            private void reportFailure(String reason)
            {
                if (listener != null)
                {
                    listener.onFailure(new NorneRaException(reason));
                }
            }
        });
    }

    public interface MediaStorageListener
    {
        void onSuccess(String filename);

        void onFailure(NorneRaException exception);
    }
}
