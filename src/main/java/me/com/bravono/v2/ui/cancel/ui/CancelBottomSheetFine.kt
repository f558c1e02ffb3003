/*
 * Bottom-sheet content for a cancellation that carries a fine, offering only cancel and
 * don't-cancel. The constructor gets the translation manager through a Hilt entry point and labels
 * the cancel button by mode. orderMode is not stored, so the mode is fixed at construction. setup
 * clears the sheet, wires both buttons and attaches the inflated layout.
 */
package me.com.bravono.v2.ui.cancel.ui

import android.content.Context
import android.util.AttributeSet
import di.FirebaseEntryPoint
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.databinding.BottomSheetCancelFineActionBinding
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.presentation.base.bottomsheet.BottomSheetContent
import dagger.hilt.android.EntryPointAccessors
import util.ClickUtils

class CancelBottomSheetFine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    orderMode: Boolean = false
) : BottomSheetContent<BottomSheetCancelFineActionBinding>(context, attrs, defStyleAttr) {


    override val layoutRes: Int
        get() = R.layout.bottom_sheet_cancel_fine_action

    override val isCancelable: Boolean
        get() = false

    private val entryPoint : FirebaseEntryPoint

    val translationManager : TranslationManager

    init {
        val applicationContext = EasyApp.getInstance().applicationContext
        entryPoint = EntryPointAccessors.fromApplication(applicationContext, FirebaseEntryPoint::class.java)
        translationManager = entryPoint.translationManager()
        if (orderMode){
            binding.cancel.text = translationManager.translate("cancel_order")
        }else{
            binding.cancel.text = context.getString(R.string.ride_activity_cancel_ride)
        }
    }

    fun setup(onCancel : () -> Unit){
        this@CancelBottomSheetFine.removeAllViews()

        // The sheet is closed before onCancel runs, which is the reverse of CancelBottomSheet, so
        // the callback runs after the close has been requested.
        ClickUtils.setClickListener(binding.cancel){
            callCloseSheet()
            onCancel.invoke()
        }

        ClickUtils.setClickListener(binding.dontCancel){
            callCloseSheet()
        }

        addView(binding.root)
    }
}
