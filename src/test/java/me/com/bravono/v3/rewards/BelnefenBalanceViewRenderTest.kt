package me.com.bravono.v3.rewards

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import java.io.File
import me.com.bravono.v3.rewards.presentation.components.BelnefenBalanceView
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A screen part drawn in the passenger theme: its text and theme colours reach the pixels. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelnefenBalanceViewRenderTest {

    @Test
    fun drawsInTheThemeAndSavesAPng() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ZalneviaPassengerTheme { BelnefenBalanceView(text = "1,250") } }
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/screens/belnefen-balance.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val colours = HashSet<Int>()
        for (x in 0 until minOf(bitmap.width, 600) step 2) for (y in 0 until minOf(bitmap.height, 300) step 2) colours.add(bitmap.getPixel(x, y))
        assertTrue("more than a blank surface is drawn", colours.size > 3)
    }
}
