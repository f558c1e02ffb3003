/*
 * Bottom-sheet content that asks the user to confirm cancelling a ride or, in order mode, an
 * order. The constructor gets the translation manager through a Hilt entry point on the
 * application context and fills the labels for the chosen mode. setup must then be called to wire
 * the three buttons and attach the inflated layout. Cancel passes false and request-again passes
 * true to the one onCancel callback, and each then closes the sheet; don't-cancel only records an
 * analytics event and closes. updateRequestAgain can show or hide the request-again button at any
 * time.
 */
package me.com.bravono.v2.ui.cancel.ui

import android.content.Context
import android.util.AttributeSet
import di.FirebaseEntryPoint
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.databinding.BottomSheetCancelActionBinding
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.presentation.base.bottomsheet.BottomSheetContent
import dagger.hilt.android.EntryPointAccessors
import util.ClickUtils

/**
 * enableRideRequestAgain is read again at the end of setup, so a value assigned before setup
 * decides the button's first visibility.
 */
class CancelBottomSheet @JvmOverloads constructor(
    context: Context,
    var enableRideRequestAgain: Boolean,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val orderMode: Boolean = false
) : BottomSheetContent<BottomSheetCancelActionBinding>(context, attrs, defStyleAttr) {


    override val layoutRes: Int
        get() = R.layout.bottom_sheet_cancel_action

    override val isCancelable: Boolean
        get() = false

    override val isRounded: Boolean
        get() = true

    private val entryPoint : FirebaseEntryPoint

    val translationManager : TranslationManager

    init {
        val applicationContext = EasyApp.getInstance().applicationContext
        entryPoint = EntryPointAccessors.fromApplication(applicationContext, FirebaseEntryPoint::class.java)
        translationManager = entryPoint.translationManager()
        // In order mode the settingsNo label is replaced too. In ride mode it keeps the layout's
        // text, and the cancel label comes from a string resource instead of a translation key.
        if (orderMode){
            binding.settingsNo.text = translationManager.translate("cancel_order")
            binding.cancel.text = translationManager.translate("cancel_order")
            binding.address.text = translationManager.translate("cancel_order_msg")
            binding.requestAgain.text = translationManager.translate("re_request_order_button_title")

        }else{
            binding.address.text = translationManager.translate("cancel_ride_msg")
            binding.requestAgain.text = translationManager.translate("re_request_ride_button_title")
            binding.cancel.text = context.getString(R.string.ride_activity_cancel_ride)
        }
    }

    fun updateRequestAgain(enable: Boolean){
        enableRideRequestAgain = enable
        // Only showing the button recalculates the peek height; hiding it leaves the current
        // height as it is.
        if (enable){
            binding.requestAgain.visibility = VISIBLE
            callAdjustPeekHeight()
        }else{
            binding.requestAgain.visibility = GONE
        }
    }

    private var rideSelected = false

    /** Whether the ride is taken as selected once the cancel countdown has run out. */
    fun setRideSelected(selected: Boolean) {
        rideSelected = selected
    }

    fun isOrderMode(): Boolean{
        return orderMode
    }

    fun setup(onCancel : (callback: Boolean) -> Unit){
        // Clearing the children first lets setup run more than once, because binding.root is
        // detached before it is added again and Android refuses to add a view that already has a
        // parent.
        this@CancelBottomSheet.removeAllViews()

        ClickUtils.setClickListener(binding.cancel){
            onCancel.invoke(false)
            callCloseSheet()
        }

        ClickUtils.setClickListener(binding.dontCancel){
            AnalyticsTracker.getInstance().trackDontCancelClick()
            callCloseSheet()
        }

        ClickUtils.setClickListener(binding.requestAgain){
            onCancel.invoke(true)
            callCloseSheet()
        }

        addView(binding.root)
        // Applies the stored flag once the layout is attached; for example, false hides
        // request-again so only cancel and don't-cancel are shown.
        updateRequestAgain(enableRideRequestAgain)
    }
}
