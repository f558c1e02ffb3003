/*
 * Holds referral screen state: the area, read once when the view model is built, the code and
 * message written by the activity, and the QR bitmap as Compose state.
 */
package me.com.bravono.v2.inviteAndEarnRevamp.ui

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.di.AppComponent
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.models.Area
import me.com.bravono.onboarding.ui.base.BaseViewModel

class InviteAndEarnViewModel(
    override val dataManager: AppComponent,
    val networkConnectionObserver: ConnectivityLiveData,
) : BaseViewModel(dataManager) {

    val area: Area? = AreaManager.getInstance().currentArea
    var code = ""
    var message = ""
    /**
     * This is Compose MutableState so the screen recomposes when the bitmap arrives. It stays null
     * until then, and also when QR generation is turned off.
     */
    var qrLink: MutableState<Bitmap?> = mutableStateOf(null)
}
