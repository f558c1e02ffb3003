package me.com.bravono.v2.ui.dashboard.composeViews

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import java.util.concurrent.TimeUnit
import me.com.bravono.models.Area
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboard's promotion banner pager: a banner with a duration moves on to the next one. */
@RunWith(RobolectricTestRunner::class)
class PromotionBannerPagerTest {

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun banner(seconds: Int) = Area.BannerModel().apply { durationInSeconds = seconds }

    @Test
    fun autoAdvanceSettlesOnTheNextBanner() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val banners = mutableStateOf(listOf(banner(1), banner(60)))
        activity.setContent { PagerView(banners) {} }
        val looper = shadowOf(Looper.getMainLooper())
        repeat(150) {
            Thread.sleep(16)
            looper.idleFor(16, TimeUnit.MILLISECONDS)
        }

        val range = composeRoot(activity.window.decorView)!!.semanticsOwner
            .getAllSemanticsNodes(mergingEnabled = false)
            .first { SemanticsProperties.HorizontalScrollAxisRange in it.config }
            .config[SemanticsProperties.HorizontalScrollAxisRange]
        // The second (last) banner shown in full, not the pager left between the two.
        assertTrue(range.maxValue() > 0f)
        assertEquals(range.maxValue(), range.value(), 0.5f)
    }

    @Test
    fun twoPagesShownTogetherStopRecomposing() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        fun banner(url: String) = Area.BannerModel().apply { imageUrl = url }
        val banners = mutableStateOf(listOf(banner("file:///a.png"), banner("file:///b.png")))
        activity.setContent { PagerView(banners) {} }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // Scrolls part-way, so both banners stay on screen.
        composeRoot(activity.window.decorView)!!.semanticsOwner
            .getAllSemanticsNodes(mergingEnabled = false)
            .first { SemanticsActions.ScrollBy in it.config }
            .config[SemanticsActions.ScrollBy].action!!(100f, 0f)

        // Frames stop once the scroll ends, unless each page's recomposition asks for another.
        repeat(1000) { if (!looper.isIdle) looper.runOneTask() }
        assertTrue(looper.isIdle)
    }
}
