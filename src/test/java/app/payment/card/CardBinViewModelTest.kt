package app.payment.card

import androidx.test.core.app.ApplicationProvider
import com.zentero.mobile.connect.checkout.meta.CheckoutSettings
import com.zentero.mobile.connect.payment.BrandsValidation
import com.zentero.mobile.connect.provider.Connect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CardBinViewModelTest {

    private val brands = BrandsValidation(linkedMapOf("VISA" to "4", "MASTER" to "5[1-5]", "MADA" to "4"))

    private fun viewModel() = CardBinViewModel(
        ApplicationProvider.getApplicationContext(),
        CheckoutSettings("checkout-1", Connect.ProviderMode.TEST),
        brands
    )

    @Test
    fun numberBrands_publishedInDetectionOrder() {
        val model = viewModel()
        model.applyBrandsForNumber("4111 1111")
        // Both brands matching a leading 4, in the order they were declared.
        assertEquals(listOf("VISA", "MADA"), model.brandsLiveData.value!!.toList())
        model.applyBrandsForNumber("5500")
        assertEquals(setOf("MASTER"), model.brandsLiveData.value)
    }

    @Test
    fun failedBinLookup_clearsBrandsAndIsNotRetried() {
        val model = viewModel()
        model.applyBrandsForNumber("4111")
        // The lookup answers on the main looper; here it fails, which publishes an empty set.
        model.requestBrandsForBin("411111")
        ShadowLooper.idleMainLooper()
        assertEquals(emptySet<String>(), model.brandsLiveData.value)
        // A repeat request for the same BIN only republishes the cached placeholder.
        model.applyBrandsForNumber("4111")
        model.requestBrandsForBin("411111")
        ShadowLooper.idleMainLooper()
        assertEquals(emptySet<String>(), model.brandsLiveData.value)
    }
}
