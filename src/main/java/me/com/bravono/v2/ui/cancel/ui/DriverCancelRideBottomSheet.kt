/*
 * Bottom-sheet content shown after a driver waited and then cancelled, asking the customer whether
 * they are ready. setup fills in translated texts and wires two buttons. Each button reports the
 * answer through onCancel as true or false and closes the sheet. Finally setup attaches the
 * binding root.
 */
package me.com.bravono.v2.ui.cancel.ui

import android.content.Context
import android.util.AttributeSet
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.databinding.BottomSheetDriverCancelRideBinding
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.presentation.base.bottomsheet.BottomSheetContent
import dagger.hilt.android.EntryPointAccessors
import util.ClickUtils
import di.FirebaseEntryPoint

class DriverCancelRideBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE
) : BottomSheetContent<BottomSheetDriverCancelRideBinding>(context, attrs, defStyleAttr) {

    private val translationComponent: FirebaseEntryPoint = EntryPointAccessors.fromApplication(
        EasyApp.instance().applicationContext,
        FirebaseEntryPoint::class.java
    )
    val translationManager: TranslationManager = translationComponent.translationManager()

    private fun updateTitle(isOrderCanceled: Boolean) {
        // The flag picks between the order and the non-order variant of the translated title.
        if (isOrderCanceled) {
            binding.title.text = translationManager.translate("driver_waited_then_canceled_order")
        } else {
            binding.title.text = translationManager.translate("driver_waited_then_canceled")
        }
    }

    override val layoutRes: Int get() = R.layout.bottom_sheet_driver_cancel_ride

    override val isCancelable: Boolean get() = false

    fun setup(isOrderCanceled: Boolean, onCancel: (Boolean) -> Unit) {
        // Removing the children first keeps repeated setup calls from adding the root twice.
        this.removeAllViews()
        updateTitle(isOrderCanceled)
        val address = CustomerRepositoryImpl.getInstance().getCustomer().name
        // With a null customer name the subtitle is set to null, so it shows empty; otherwise the
        // name is followed by the translated question.
        binding.subtitle.text = address?.let { "$it, ${translationManager.translate("where_are_you")}" }
        binding.actionLater.text = translationManager.translate("maybe_later")
        binding.actionReady.text = translationManager.translate("i_am_ready")

        ClickUtils.onClick(binding.actionReady) {
            // Ready answers true and "maybe later" answers false; each closes the sheet after
            // reporting.
            onCancel(true)
            callCloseSheet()
        }

        ClickUtils.onClick(binding.actionLater) {
            onCancel(false)
            callCloseSheet()
        }

        // The root is attached only after all texts and click handlers are set.
        addView(binding.root)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
