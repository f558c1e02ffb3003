/*
 * Fulfils BitmapDownloader by passing the URL through a_2 and handing the result, with the in-app
 * bitmap download operation, to HttpBitmapLoader.a.
 */
package app.bitmap

import com.clevertap.android.sdk.bitmap.HttpBitmapLoader
import com.clevertap.android.sdk.network.DownloadedBitmap
import G3.a_2

class HttpBitmapDownloader: BitmapDownloader {

    override fun download(url: String): DownloadedBitmap {
       val request = a_2(url)
        return HttpBitmapLoader.a(HttpBitmapLoader.HttpBitmapOperation.DOWNLOAD_INAPP_BITMAP, request)
    }
}
