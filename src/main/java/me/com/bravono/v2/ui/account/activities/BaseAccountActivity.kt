package me.com.bravono.v2.ui.account.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker

/** Base of the account screens: the screen name is reported to analytics when the screen is created. */
abstract class BaseAccountActivity : AppCompatActivity() {

    abstract val screenName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.getInstance().setScreenNameAndDimension(screenName)
    }
}
