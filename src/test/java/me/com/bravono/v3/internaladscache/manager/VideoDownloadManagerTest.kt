package me.com.bravono.v3.internaladscache.manager

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import video.download.VideoDownloadCache

@RunWith(RobolectricTestRunner::class)
class VideoDownloadManagerTest {

    private lateinit var context: Context

    @Before
    fun setUp() {
        Locale.setDefault(Locale.ENGLISH)
        context = ApplicationProvider.getApplicationContext()
    }

    @Test
    fun onlyBannersWithoutACompletedDownloadAreStillToFetch() {
        VideoDownloadCache.saveVideo(context, "ad1_en", status = VideoDownloadManager.DownloadStatusPref.COMPLETED)
        VideoDownloadCache.saveVideo(context, "ad2_en", status = VideoDownloadManager.DownloadStatusPref.DOWNLOADING)
        val banners = listOf(
            VideoDownloadManager.RideBannersUrl("ad1", "en1", "ar1"),
            VideoDownloadManager.RideBannersUrl("ad2", "en2", "ar2"),
            VideoDownloadManager.RideBannersUrl("ad3", "en3", "ar3")
        )

        val toFetch = VideoDownloadManager.filterUncachedBanners(context, banners)

        assertEquals(listOf("ad2", "ad3"), toFetch.map { it.id })
    }
}
