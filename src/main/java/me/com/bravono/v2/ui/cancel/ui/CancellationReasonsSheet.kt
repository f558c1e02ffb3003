/*
 * Shows a bottom sheet where the user picks a ride-cancellation reason from radio buttons or types
 * their own, then submits it for the ride through the presenter. The ride id and a flag arrive in
 * the arguments. onContentReady wires the views, reads the arguments and then starts the
 * presenter. Radio choices and the free-text field both write into selectedReason, whose text
 * drives the canSend flag bound to the layout. When close is called, the flag decides between
 * returning to the ride request screen and finishing the host activity.
 */
package me.com.bravono.v2.ui.cancel.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.databinding.RadioFormBinding as CancellationReasonsContentBinding
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.service.utils.core.DialogUtils
import me.com.bravono.presentation.base.BaseBottomSheetFragment
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.ride.interactors.CancellationReasonsInteractor
import me.com.bravono.v2.ui.ride.presenters.CancellationReasonsPresenter
import model.CancellationReason
import dagger.hilt.android.EntryPointAccessors
import contract.CancellationReasonsView
import util.ClickUtils
import di.FirebaseEntryPoint

/**
 * Implements CancellationReasonsView, so the presenter can hand it reason strings and ask it to
 * close.
 */
class CancellationReasonsSheet : BaseBottomSheetFragment<CancellationReasonsContentBinding>(), CancellationReasonsView {

    companion object {

        private const val rideIdKey = "RIDE_ID"
        private const val finishingOnDashboardKey = "IS_FINISHING_ON_DASHBOARD"

        @JvmStatic
        fun newInstance(rideId: String, finishingOnDashboard: Boolean): CancellationReasonsSheet {
            val instance = CancellationReasonsSheet()
            val bundle = Bundle().apply {
                putString(rideIdKey, rideId)
                putBoolean(finishingOnDashboardKey, finishingOnDashboard)
            }
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Set in readArguments only when the arguments hold a ride id; the submit click sends it with
     * the reason.
     */
    lateinit var rideId: String
    var finishingOnDashboard = false
    var reasons: List<CancellationReason>? = null

    /**
     * Bound to the layout as primaryFlag; it is true only while the selected reason has non-blank
     * text.
     */
    val canSend = ObservableBoolean(false)
    /**
     * Bound as secondaryFlag; it is set true when the free-text option is chosen and false when a
     * listed reason is checked.
     */
    val customInputEnabled = ObservableBoolean(false)

    val presenter by lazy { CancellationReasonsPresenter(this, CancellationReasonsInteractor()) }

    private val translationComponent = EntryPointAccessors.fromApplication(EasyApp.instance().applicationContext, FirebaseEntryPoint::class.java)
    val translationManager: TranslationManager = translationComponent.translationManager()


    /**
     * Holds the current choice. A listed reason keeps its own id, while typed text is wrapped with
     * id -1.
     */
    var selectedReason = MutableLiveData<CancellationReason>()

    override fun getLayoutRes() = R.layout.radio_form

    override fun isDraggable() = false

    override fun onContentReady(savedInstance: Bundle?) {
        // The views and listeners are wired before the arguments are read and the presenter
        // starts, so reasons passed to onReasonsReceived find the listeners in place.
        setupUi()
        readArguments()
        presenter.start()
    }

    private fun setupUi() {
        binding.primaryFlag = canSend
        binding.secondaryFlag = customInputEnabled
        ClickUtils.onClick(binding.submitButton) {
            // With nothing selected, a toast asks for a choice instead of sending.
            selectedReason.value?.let {
                presenter.sendReason(it.text, rideId)
            } ?: run {
                Toast.makeText(requireContext(), R.string.survey_not_selected_error, Toast.LENGTH_LONG).show()
            }
        }

        selectedReason.observe(this) {
            // Trimming keeps submit disabled for whitespace-only text, for example "  " gives
            // false.
            canSend.set(it.text.trim().isNotEmpty())
        }

        ClickUtils.onClick(binding.optionButton) {
            binding.inputField.hint = translationManager.translate("ride_cancelling_reason")
            // clearCheck runs the group's checked-change listener, which clears the field and sets
            // customInputEnabled to false. The true value, visibility and focus must therefore be
            // set after it.
            binding.optionGroup.clearCheck()
            customInputEnabled.set(true)
            binding.inputField.visibility = View.VISIBLE
            binding.inputField.requestFocus()
            // Starts the custom choice with empty text, so submit stays disabled until something
            // is typed.
            selectedReason.setValue(CancellationReason(id = -1, checked = true, text = ""))
        }

        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit replaces the selection with a custom reason holding the whole current
                // text.
                selectedReason.setValue(CancellationReason(id = -1, checked = true, text = s.toString()))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    private fun showReasons(reasons: List<CancellationReason>) {
        this.reasons = reasons
        // Each reason becomes a radio button whose view id is the reason id, so checkedId can be
        // mapped back to the reason below.
        reasons.forEach { reason ->
            createReasonButton(reason).apply {
                binding.optionGroup.addView(first, second)
            }
        }
        binding.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.inputField.text?.clear()
            // Clearing the text fires afterTextChanged, which selects an empty custom reason. A
            // matching listed reason then overwrites it. When checkedId is -1 after clearCheck,
            // nothing matches and the empty custom reason stays.
            binding.inputField.clearFocus()
            DialogUtils.hideKeyboard(binding.inputField)
            this.reasons?.firstOrNull { it.id == checkedId }?.let { cancellationReason ->
                selectedReason.setValue(cancellationReason)
            }
            customInputEnabled.set(false)
        }
    }

    private fun createReasonButton(reason: CancellationReason): Pair<RadioButton, RadioGroup.LayoutParams> {
        val button = layoutInflater.inflate(R.layout.radio_button_reasons, null) as RadioButton

        button.apply {
            // The view id doubles as the reason id, which the checked-change listener relies on.
            id = reason.id
            text = reason.text
            isChecked = reason.checked
            background = ContextCompat.getDrawable(requireContext(), R.drawable.underline)
        }

        val params = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Falls back to 50 and 16 pixels when the fragment has no context.
            height = context?.resources?.getDimension(R.dimen._40sdp)?.toInt() ?: 50
            topMargin = context?.resources?.getDimension(R.dimen._12sdp)?.toInt() ?: 16
        }
        return Pair(button, params)
    }

    private fun readArguments() {
        // A missing ride id dismisses the sheet instead of loading reasons for it.
        arguments?.getString(rideIdKey)?.let {
            rideId = it
        } ?: run {
            dismissAllowingStateLoss()
        }

        arguments?.let {
            finishingOnDashboard = it.getBoolean(finishingOnDashboardKey)
        }
    }

    //region View
    override fun onReasonsReceived(reasons: List<String>) {
        // Converts the plain strings into CancellationReason objects before building the buttons.
        showReasons(CancellationReason.fromStrings(reasons))
    }

    override fun close() {
        if (finishingOnDashboard) {
            // CLEAR_TOP with SINGLE_TOP brings back an existing RideRequestFlowActivity in the
            // task and removes the activities above it, rather than stacking a new instance.
            val dashboardIntent = Intent(requireContext(), RideRequestFlowActivity::class.java)
            dashboardIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(dashboardIntent)
        }
        if (!finishingOnDashboard) {
            // Otherwise the host activity is finished. In both cases the sheet is then dismissed,
            // allowing state loss.
            activity?.finish()
        }
        dismissAllowingStateLoss()
    }
    //endregion
}
