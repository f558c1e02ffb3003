/*
 * Supplies shared behaviour for concrete activities: a localized base context with a fixed font
 * scale, forced light mode, analytics screen naming and an in-app notification button listener set
 * up in onCreate. Lifecycle callbacks keep isResumed current, and showAlert and showProgress open
 * dialogs only while it is true. onStop closes the alert and onDestroy closes the progress dialog.
 */
package me.com.bravono.presentation.shared.activity

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.InAppNotificationButtonListener
import java.util.HashMap
import me.com.bravono.R
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.service.location.LocationHelperFragment
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEventTracker
import me.com.bravono.infrastructure.service.utils.LocaleContextUtils
import me.com.bravono.v2.common.dialogs.InfoDialogFragment

abstract class BaseActivity : BaseActivityBase(), InAppNotificationButtonListener {

    private var toolbar: Toolbar? = null
    private var alertDialog: AlertDialog? = null
    private var cleverTapApi: CleverTapAPI? = null

    lateinit var networkConnectionObserver : ConnectivityLiveData

    var isStarted = false
    @get:JvmName("isScreenResumed")
    @set:JvmName("setScreenResumed")
    protected var isResumed = false
    protected var progressFragment: InfoDialogFragment? = null

    /**
     * Looks up R.id.toolbar on first access and makes it the support action bar. A failed lookup
     * leaves the field null, so the search repeats on the next access.
     */
    protected val toolbarIn: Toolbar?

        get() {
            if (toolbar == null) {
                toolbar = findViewById(R.id.toolbar)
                if (toolbar != null) {
                    setSupportActionBar(toolbar)
                }
            }
            return toolbar
        }

    /**
     * Read in onCreate before a subclass's code after super runs, so implementations should rely
     * only on data that is already available, such as the intent.
     */
    abstract fun getScreenName(): String?

    override fun attachBaseContext(newBase: Context?) {
        // A null newBase passes null on to super. Otherwise fontScale is set to 1.0 on the
        // localized context's configuration before it becomes the base.
        val localizedContext = newBase?.let { LocaleContextUtils.createLocalizedContext(it) }
        localizedContext?.resources?.configuration?.apply {
            fontScale = 1.0f
        }
        super.attachBaseContext(localizedContext)
    }

    override fun onInAppButtonClick(payload: HashMap<String, String>) {
    }

    /**
     * Dismisses only an added fragment. dismissAllowingStateLoss allows this after state is saved,
     * and any exception is printed rather than thrown.
     */
    open fun dismissProgress() {
        try {
            if (progressFragment != null && progressFragment?.isAdded == true) {
                progressFragment?.dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun showAlert(
        title: String?,
        message: String?
    ) {
        // Alerts requested while paused are dropped, not queued. Each call replaces the stored
        // dialog, so onStop dismisses only the latest one.
        if (!isResumed) return
        alertDialog = AlertDialog.Builder(this).create()
        alertDialog?.setTitle(title)
        alertDialog?.setMessage(message)
        alertDialog?.setButton(
            DialogInterface.BUTTON_NEUTRAL,
            getString(R.string.ok)
        ) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
        }
        alertDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        AnalyticsTracker.getInstance().setScreenNameAndDimension(getScreenName())
        LocationHelperFragment.getOrCreateForActivity(this)

        cleverTapApi = CleverTapEventTracker.instance.cleverTapApi
        cleverTapApi?.setInAppNotificationButtonListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissProgress()
    }

    override fun onPause() {
        super.onPause()
        isStarted = true
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
        if (alertDialog != null && alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Read only to bind the toolbar. The setContentView(View) overload is not overridden, so
        // layouts set that way bind on the first toolbarIn access.
        toolbarIn
    }

    open fun showProgress() {
        // There are three cases. With no fragment yet, one is created with newInstance(0, false)
        // and added. An existing fragment that is not added is added again under the class-name
        // tag. An already added fragment is left alone.
        if (!isResumed) return
        val fragment = progressFragment
        if (fragment != null && !fragment.isAdded) {
            supportFragmentManager.beginTransaction().add(fragment, javaClass.name).commitAllowingStateLoss()
        } else if (fragment == null) {
            progressFragment = InfoDialogFragment.newInstance(0, false)
            progressFragment?.let { supportFragmentManager.beginTransaction().add(it, javaClass.name).commitAllowingStateLoss() }
        }
    }

}
