/*
 * A card dialog reports whether a top-up succeeded or failed. Each of the two factory methods
 * fills the arguments with an icon resource, a title resource, a message resource and a success
 * flag, and sets the calling fragment as the target. In onViewCreated the dialog attaches its
 * button handlers first and then reads those arguments into the views. The flag is stored in
 * isSuccess. Both buttons only dismiss the dialog, so the card reports nothing back to the target.
 */
package me.com.bravono.v2.ui.ride.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import me.com.bravono.R
import me.com.bravono.databinding.ActionCardBinding
import me.com.bravono.v2.common.dialogs.BaseDialogFragment

class ResultDialogFragment : BaseDialogFragment() {

    companion object {
        private const val NO_REQUEST_CODE = -1

        private const val ARG_ICON_RES = "EXTRA_ICON_RES"
        private const val ARG_TITLE_RES = "EXTRA_TITLE_RES"
        private const val ARG_MESSAGE_RES = "EXTRA_MESSAGE_RES"
        private const val ARG_IS_SUCCESS = "EXTRA_IS_SUCCESS"

        /**
         * This uses the success icon, title and message, and sets the success flag to true.
         * newFailure has the same shape but uses the failure resources and false.
         */
        fun newSuccess(target: Fragment): ResultDialogFragment {
            val fragment = ResultDialogFragment()
            val args = Bundle()

            args.putInt(ARG_ICON_RES, R.drawable.success_icon)
            args.putInt(ARG_TITLE_RES, R.string.top_up_success_title)
            args.putInt(ARG_MESSAGE_RES, R.string.top_up_success_message)
            args.putBoolean(ARG_IS_SUCCESS, true)
            fragment.setTargetFragment(target, NO_REQUEST_CODE)
            fragment.arguments = args

            return fragment
        }

        fun newFailure(target: Fragment): ResultDialogFragment {
            val fragment = ResultDialogFragment()
            val args = Bundle()

            args.putInt(ARG_ICON_RES, R.drawable.failure_icon)
            args.putInt(ARG_TITLE_RES, R.string.top_up_failure_title)
            args.putInt(ARG_MESSAGE_RES, R.string.top_up_failure_message)
            args.putBoolean(ARG_IS_SUCCESS, false)
            fragment.setTargetFragment(target, NO_REQUEST_CODE)
            fragment.arguments = args

            return fragment
        }

        /**
         * dismissAllowingStateLoss does not throw when it is called after the host has saved its
         * state.
         */
        private fun onPrimaryClicked(fragment: ResultDialogFragment, view: View) {
            fragment.dismissAllowingStateLoss()
        }

        private fun onSecondaryClicked(fragment: ResultDialogFragment, view: View) {
            fragment.dismissAllowingStateLoss()
        }
    }

    private lateinit var binding: ActionCardBinding

    private var isSuccess = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActionCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindButtons()
        bindContent()
    }

    private fun bindContent() {
        // requireArguments throws if the fragment was created without the factories. A missing
        // resource key would give 0 from getInt.
        val imageRes = requireArguments().getInt(ARG_ICON_RES)
        val titleRes = requireArguments().getInt(ARG_TITLE_RES)
        val messageRes = requireArguments().getInt(ARG_MESSAGE_RES)
        isSuccess = requireArguments().getBoolean(ARG_IS_SUCCESS)

        binding.rightIcon.setImageResource(imageRes)
        binding.subtitleTv.setText(titleRes)
        binding.titleTv.setText(messageRes)
    }

    private fun bindButtons() {
        // The left icon is wired to the primary handler and the action button to the secondary
        // handler, and both dismiss the dialog.
        binding.leftIcon.setOnClickListener { onPrimaryClicked(this, it) }
        binding.actionButton.setOnClickListener { onSecondaryClicked(this, it) }
    }
}
