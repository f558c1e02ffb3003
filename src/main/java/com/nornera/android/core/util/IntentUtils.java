/*
 * Builds ACTION_VIEW intents for a URL, an image URI or a video URL. Each one adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, which starting an activity from such
 * a context requires. The image and video intents also set a MIME type derived from the file
 * extension in the URL.
 */
package com.nornera.android.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

public final class IntentUtils
{ // NO_UCD (use final)

    private IntentUtils()
    {
    }
    
    public static Intent getIntentForUri(Context context, String url)
    {
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent getIntentForImage(Context context, Uri uri)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        String type = "image/*";
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        intent.setDataAndType(uri, buildMimeType(type, extension));

        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    public static Intent getIntentForVideo(Context context, String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        String type = "video/*";
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        intent.setDataAndType(Uri.parse(url), buildMimeType(type, extension));

        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    private static String buildMimeType(String type, String extension)
    {
        if (TextUtils.isEmpty(extension))
        {
            return type;
        }
        else
        {
            return type.replace("*", extension).toLowerCase(Locale.US);
        }
    }

}
