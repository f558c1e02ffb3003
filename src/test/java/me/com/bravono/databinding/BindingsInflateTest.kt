package me.com.bravono.databinding

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import me.com.bravono.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/** Every binding class in the build inflates its layout; two of them are drawn to a PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BindingsInflateTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    @Test
    fun eachBindingInflatesItsLayout() {
        val dir = File(TripInfoBinding::class.java.getResource("TripInfoBinding.class")!!.toURI()).parentFile!!
        val failures = mutableListOf<String>()
        var inflated = 0
        val types = dir.list()!!.filter { it.endsWith(".class") && '$' !in it }.sorted()
            .map { Class.forName("me.com.bravono.databinding." + it.removeSuffix(".class")) }
        types.forEach { type ->
            val inflate = type.methods.firstOrNull {
                it.name == "inflate" && Modifier.isStatic(it.modifiers) &&
                    it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java))
            } ?: return@forEach
            try {
                // A data-binding class returns null when the mapper has no binding for its layout.
                if (inflate.invoke(null, LayoutInflater.from(context)) == null && types.any { it != type && type.isAssignableFrom(it) })
                    failures += "${type.simpleName}: its layout has no binding in the mapper"
                else inflated++
            } catch (e: InvocationTargetException) {
                failures += "${type.simpleName}: ${e.targetException}"
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        assertTrue("inflated $inflated of ${dir.list()!!.size} in $dir", inflated > 0)
    }

    @Test
    fun tripInfoFieldsHoldTheirOwnViews() {
        val trip = TripInfoBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.primaryText, trip.primaryText.id)
        assertEquals(R.id.secondaryText, trip.secondaryText.id)
        assertEquals(R.id.startGuideline, trip.startGuideline.id)
        assertEquals(R.id.endGuideline, trip.endGuideline.id)
    }

    @Test
    fun rideOverviewTakesTheAppsDefaultComponent() {
        val component = object : DataBindingComponent {}
        DataBindingUtil.setDefaultComponent(component)
        try {
            val field = ViewDataBinding::class.java.getDeclaredField("mBindingComponent").apply { isAccessible = true }
            assertSame(component, field.get(RideOverviewBinding.inflate(LayoutInflater.from(context))))
            assertSame(component, field.get(RideOverviewBinding.inflate(LayoutInflater.from(context), null, false)))
            val view = LayoutInflater.from(context).inflate(R.layout.view_ride_assign_driver, null)
            assertSame(component, field.get(RideOverviewBinding.bind(view)))
        } finally {
            DataBindingUtil.setDefaultComponent(null)
        }
    }

    @Test
    fun twoLayoutsDrawTheirViewsAndTexts() {
        val trip = TripInfoBinding.inflate(LayoutInflater.from(context))
        trip.primaryText.text = "King Fahd Road, Riyadh"
        trip.secondaryText.text = "Olaya Street"
        trip.startLabel.text = "Pickup"
        trip.endLabel.text = "Drop-off"
        trip.icon.setImageResource(R.drawable.ic_star_filled)
        val driver = DriverInfoBinding.inflate(LayoutInflater.from(context))
        driver.primaryText.text = "Driver: Ahmed"
        driver.secondaryText.text = "Toyota Camry, white"
        driver.tertiaryText.text = "ABC 1234"
        driver.footerText.text = "Arriving in 4 min"
        driver.avatar.setImageResource(R.drawable.ic_placeholder_user)

        val screen = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            addView(trip.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(driver.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        screen.measure(
            View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        screen.layout(0, 0, screen.measuredWidth, screen.measuredHeight)
        assertTrue(trip.primaryText.width > 0 && driver.footerText.height > 0)

        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val out = File("target/screens/trip-and-driver-info.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(out.length() > 0)
    }
}
