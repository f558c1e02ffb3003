package me.com.bravono.v2.ui.sideMenu.helpcenter.activity

/**
 * Base of the older help-centre screens: the app's BaseActivity, reporting the screen's class
 * name as its screen name.
 */
abstract class BaseActivity : me.com.bravono.presentation.shared.activity.BaseActivity() {
    override fun getScreenName(): String = javaClass.simpleName
}
