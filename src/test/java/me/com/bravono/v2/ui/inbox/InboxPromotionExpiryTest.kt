package me.com.bravono.v2.ui.inbox

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import me.com.bravono.JobTestSupport
import me.com.bravono.v2.ui.inbox.activity.InboxActivity
import me.com.bravono.v2.ui.inbox.database.CleverTapDto
import me.com.bravono.v2.ui.inbox.database.InboxEntity
import me.com.bravono.v2.ui.inbox.database.ZalneviaDb
import me.com.bravono.v3.helpcenter.HelpScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit

/**
 * Opening the inbox marks the stored promotions that the fresh list no longer offers as expired,
 * and leaves the messages that came by push as they are.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InboxPromotionExpiryTest {

    @Test
    fun onlyPromotionsNoLongerOfferedExpire() {
        val stub = JobTestSupport.stub()
        val customer = JobTestSupport.signIn(stub, "0569998866").customer.customerId
        val app = ApplicationProvider.getApplicationContext<Application>()
        val dao = ZalneviaDb.getInstance(app).getInboxEntityDao()
        val now = System.currentTimeMillis()
        val week = now + TimeUnit.DAYS.toMillis(7)
        runBlocking {
            dao.insertDeduped(InboxEntity.createFromCleverTap(CleverTapDto("wzrk-7101", "weekend", 1, null,
                "Weekend offer", now, "20% off all rides this weekend.", week, customer,
                "WEEKEND20", "", "", "", "", "", "", null)))
            dao.insertDeduped(InboxEntity.createFromPromotion("promo-7102", null, "Spring offer", now,
                "10% off", week, customer, "SPRING10"))
        }
        fun stateOf(id: String) = runBlocking { dao.getEntitiesByUserId(customer) }
            .first { it.bladeOrMoEngageId == id }.state

        JobTestSupport.bindLocationService()
        val inbox = Robolectric.buildActivity(InboxActivity::class.java, Intent(app, InboxActivity::class.java))
            .setup().get()
        HelpScreens.waitFor(inbox, "Weekend offer")
        JobTestSupport.idleUntil("the promotion to be marked expired") {
            stateOf("promo-7102") == InboxEntity.expiredLabel
        }
        assertEquals(InboxEntity.activeLabel, stateOf("wzrk-7101"))
    }
}
