package com.nornera.android.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nornera.android.core.log.Logger;

/**
 * This class provides methods (static) to decode bitmap bytes, downsampling
 * them to a requested size.
 */
public final class ImageHelper
{

    // @formatter:off
    private static final String logTag = Logger.makeTag(ImageHelper.class);
    // @formatter:on

    private ImageHelper()
    {
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth)
        {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
            {
                inSampleSize = inSampleSize << 1;
                if (inSampleSize == 0)
                {
                    return 1;
                }
            }
        }

        return inSampleSize;
    }

    public static Bitmap decode(byte[] bytes, ImageView imageView, int maxWidth, int maxHeight)
    {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxWidth > 0 || maxHeight > 0)
        {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

            if (imageView != null)
            {
                maxWidth = Math.min(imageView.getMeasuredWidth(), maxWidth);
                maxHeight = Math.min(imageView.getMeasuredHeight(), maxHeight);
            }
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        }

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

}
