package mapper

import com.google.gson.Gson
import me.com.bravono.models.VoucherResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class VoucherMapperTest {

    private fun parse(json: String): VoucherResponse =
        Gson().fromJson(json, VoucherResponse::class.java)

    @Test
    fun percentVoucherIsCappedByMaxDiscountAndKeepsServiceFilters() {
        val response = parse(
            """{"message":"20% off","discount":"20%","service_filter":["economy"],
               "services":["s1"],"discount_detail":{"type":"percent","discount_value":20,"max_discount":15}}"""
        )
        response.voucherCode = "SAVE20"

        val voucher = VoucherMapper.toVoucher(response)

        assertEquals("SAVE20", voucher.code)
        assertEquals(listOf("economy"), voucher.servicesNames)
        // 20% of 100 would be 20, but the cap of 15 leaves 85 to pay.
        assertEquals(85f, voucher.calculateDiscount(100f), 0.001f)
    }

    @Test
    fun fixedVoucherNeverGoesBelowZeroAndHasEmptyListsWhenOmitted() {
        val response = parse("""{"discount_detail":{"type":"fixed","discount_value":10}}""")

        val voucher = VoucherMapper.toVoucher(response)

        assertEquals(20f, voucher.calculateDiscount(30f), 0.001f)
        assertEquals(0f, voucher.calculateDiscount(5f), 0.001f)
        assertEquals(emptyList<String>(), voucher.servicesNames)
    }
}
