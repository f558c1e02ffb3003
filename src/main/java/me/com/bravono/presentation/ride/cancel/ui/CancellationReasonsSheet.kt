/*
 * Lets a rider pick a reason for cancelling a ride, from a list of radio buttons or as free text,
 * and hands it to the presenter with the ride id. onViewReady binds listeners, reads arguments,
 * then requests reasons, which showReasons turns into buttons. The current choice lives in
 * reasonSelection, fed by both the radio group and the text field, and it drives the bound flags.
 * close either returns to the ride request flow or finishes the host activity.
 */
package me.com.bravono.presentation.ride.cancel.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import me.com.bravono.R
import me.com.bravono.databinding.RadioFormBinding as CancellationReasonsContentBinding
import me.com.bravono.infrastructure.service.utils.core.hideKeyboard
import me.com.bravono.presentation.base.BaseBindingDialogFragment
import me.com.bravono.presentation.model.cancel.reason.CancellationReason
import me.com.bravono.utils.extensions.onThrottleClick
import me.com.bravono.v2.ui.cancellation.contract.CancelReasonView
import me.com.bravono.v2.ui.cancellation.presenter.CancelReasonPresenter
import me.com.bravono.v2.ui.cancellation.repository.CancelReasonRepository
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity

class CancellationReasonsSheet : BaseBindingDialogFragment<CancellationReasonsContentBinding>(),
        CancelReasonView {

    val presenter: CancelReasonPresenter by lazy {
        CancelReasonPresenter(this, CancelReasonRepository())
    }

    // fields
    lateinit var rideId: String
    /**
     * Chooses in close between reopening the ride request flow and finishing the host activity.
     */
    var isFinishingOnDashboard: Boolean = false

    var reasons: List<CancellationReason>? = null
    val otherReasonFilled: ObservableBoolean = ObservableBoolean(false)
    val otherInputEnabled: ObservableBoolean = ObservableBoolean(false)
    /**
     * Holds the reason to submit; id -1 marks free text typed into the input field.
     */
    var reasonSelection: MutableLiveData<CancellationReason> = MutableLiveData()


    // override & lifecycle
    override fun getLayoutRes(): Int = R.layout.radio_form
    override fun isTitleVisible(): Boolean = false
    override fun onViewReady(savedInstanceState: Bundle?) {
        setupUi()
        readArguments()
        // Reasons are requested last, after listeners and arguments are in place.
        presenter.getCancellationReasons()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // methods
    private fun populateReasons(reasonsList: List<CancellationReason>) {
        reasons = reasonsList

        reasonsList.forEach { reason ->
            val view = createReasonButton(reason)
            binding.optionGroup.addView(view.first, view.second)
        }

        // Attached after the buttons are added, so a reason that starts checked does not fire it.
        // Clearing the text first lets its watcher run before the lookup, so the matched radio
        // reason is what stays selected.
        binding.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.inputField.text?.clear()
            binding.inputField.clearFocus()
            binding.inputField.hideKeyboard()
            // Button ids equal reason ids, so checkedId maps back to its reason; the -1 sent by
            // clearCheck matches nothing unless a reason has that id.
            reasons?.firstOrNull { it.id == checkedId }?.let {
                reasonSelection.value = it
            }
            otherInputEnabled.set(false)
        }
    }

    private fun createReasonButton(reason: CancellationReason): Pair<RadioButton, RadioGroup.LayoutParams> {
        // Inflated without a parent, so the caller must pass layout params when adding it.
        val view = layoutInflater.inflate(R.layout.radio_button_reasons, null)
        return (view as RadioButton).apply {
            id = reason.id
            text = reason.reason
            isChecked = reason.checked
            val bgId: Int = R.drawable.underline
            background = f.h.e.b.f(requireContext(), bgId)
        }.run {
            val params: RadioGroup.LayoutParams =
                    RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            // sizes come from the fragment's context, with fixed fallbacks when it is detached
            params.height = this@CancellationReasonsSheet.context?.resources
                    ?.getDimension(R.dimen._40sdp)?.toInt() ?: 50
            params.topMargin = this@CancellationReasonsSheet.context?.resources
                    ?.getDimension(R.dimen._12sdp)?.toInt() ?: 16
            Pair(this, params)
        }
    }

    private fun readArguments() {
        // Without a ride id the dialog dismisses itself.
        arguments?.getString(ARG_RIDE_ID)?.let { rideId = it } ?: run {
            dismiss()
        }

        // getBoolean yields false for a missing key, so the field default applies only when there
        // are no arguments.
        isFinishingOnDashboard = arguments?.getBoolean(ARG_IS_FINISHING_ON_DASHBOARD)
                ?: isFinishingOnDashboard
    }

    private fun setupUi() {
        binding.primaryFlag = otherReasonFilled
        binding.secondaryFlag = otherInputEnabled

        binding.submitButton.onThrottleClick {
            reasonSelection.value?.let {
                presenter.sendReason(reason = it.reason, rideId = rideId)
            } ?: run {
                Toast.makeText(requireContext(), R.string.survey_not_selected_error, Toast.LENGTH_LONG).show()
            }
        }
        // Flags the choice as filled when its text has non-blank content; for example "  " leaves
        // the flag false.
        reasonSelection.observe(this, Observer { reason ->
            otherReasonFilled.set(reason.reason.trim().length > 0
            )
        })

        // clearCheck fires the radio listener, which disables the input, so the input is enabled
        // only after it.
        binding.optionButton.onThrottleClick {
            binding.optionGroup.clearCheck()
            otherInputEnabled.set(true)
            binding.inputField.performClick()
            // Selects an empty free-text reason until the watcher replaces it with typed text.
            reasonSelection.value = CancellationReason(id = -1, checked = true, reason = "")
        }

        binding.inputField.addTextChangedListener(object : TextWatcher  {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun afterTextChanged(p0: Editable?) {
                reasonSelection.value = CancellationReason(id = -1, checked = true, reason = p0.toString())
            }
        })
    }

    override fun showReasons(reasons: List<String>) = populateReasons(CancellationReason.fromReasons(reasons))

    override fun close() {
        // CLEAR_TOP with SINGLE_TOP brings an existing ride request activity to the front and
        // removes those above it instead of stacking a new one.
        if(isFinishingOnDashboard) {
            val intent = Intent(requireContext(), RideRequestFlowActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
        if (!isFinishingOnDashboard) {
            activity?.finish()
        }
        // The dialog is dismissed in both branches.
        dismiss()
    }

    companion object {

        @JvmStatic
        fun newInstance(rideId: String, isFinishingOnDashboard: Boolean): CancellationReasonsSheet {
            val sheet = CancellationReasonsSheet()
            sheet.arguments = Bundle().apply {
                putString(ARG_RIDE_ID, rideId)
                putBoolean(ARG_IS_FINISHING_ON_DASHBOARD, isFinishingOnDashboard)
            }
            return sheet
        }

        private const val ARG_RIDE_ID = "RIDE_ID"
        private const val ARG_IS_FINISHING_ON_DASHBOARD = "IS_FINISHING_ON_DASHBOARD"

    }

}
