package me.com.bravono.v3.internaladscache.manager

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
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

    @Test
    fun aRetriedDownloadReplacesThePartialFile() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/ad9.mp4") { exchange ->
            val body = "whole video".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val partial = File(context.filesDir, "SponsoredVideoAds/ad9/ad9_en.mp4")
            partial.parentFile!!.mkdirs()
            partial.writeText("partial")

            VideoDownloadManager.downloadVideo(context, "http://127.0.0.1:${server.address.port}/ad9.mp4", "ad9")

            assertEquals("whole video", partial.readText())
        } finally {
            server.stop(0)
        }
    }
}
