package me.com.bravono.v2.ui.dashboard.composeViews

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import me.com.bravono.models.Area
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The dashboard's promotion banner pager sizes its banners to 21% of its width in dp. Kept apart
 * from PromotionBannerPagerTest, whose auto-advance case sees no scroll when run after this one in
 * the same process.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionBannerHeightTest {

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-xxhdpi")
    fun bannerHeightIs21PercentOfTheWidthInDp() {
        setBannerHeight(0.0)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        fun imageBanner() = Area.BannerModel().apply { imageUrl = "file:///none.png" }
        val banners = mutableStateOf(listOf(imageBanner()))
        activity.setContent { PagerView(banners) {} }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // A new list recomposes the page, which then takes the height measured from the pager.
        banners.value = listOf(imageBanner())
        looper.idle()

        val image = composeRoot(activity.window.decorView)!!.semanticsOwner
            .getAllSemanticsNodes(mergingEnabled = false)
            .first { SemanticsProperties.ContentDescription in it.config }
        // 400 dp less 40 dp of padding gives a 360 dp pager: 75.6 dp, not the 110 dp cap that
        // 1080 px read as dp gives.
        val density = activity.resources.displayMetrics.density
        assertEquals(75.6f, image.boundsInRoot.height / density, 1f)
    }
}
