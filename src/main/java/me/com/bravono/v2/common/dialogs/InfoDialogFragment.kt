/*
 * Shows a full-screen overlay dialog with a transparent background and one line of text.
 * newInstance stores a string resource id and a cancelable flag in the arguments. onCreate
 * resolves the id into the title, and onCreateView inflates the overlay, sizes and styles the
 * window and shows the title or a loading placeholder.
 */
package me.com.bravono.v2.common.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import me.com.bravono.R
import me.com.bravono.databinding.ProgressOverlayBinding
import me.com.bravono.infrastructure.service.utils.core.StringUtils

class InfoDialogFragment : AppCompatDialogFragment() {

    private var title: String? = null

    private var cancelable: Boolean = false

    private lateinit var binding: ProgressOverlayBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be present, as newInstance sets them; without them this line throws
        // NullPointerException.
        arguments!!.apply {
            getInt(TITLE_ARG_KEY).let {
                // A missing key reads as 0, so the title stays null; for example newInstance(0,
                // true) shows the loading placeholder.
                if (it > 0) {
                    title = getString(it)
                }
            }
            cancelable = getBoolean(CANCELABLE_ARG_KEY, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ProgressOverlayBinding.inflate(inflater).apply {
            binding = this
            // The window is configured before the dialog receives this view as content, because
            // requestFeature must come before content is set.
            dialog!!.window!!.also {
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.requestFeature(Window.FEATURE_NO_TITLE)
                // MATCH_PARENT in both dimensions lets the overlay cover the whole screen.
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            dialog?.setCancelable(cancelable)
            dialog?.setCanceledOnTouchOutside(cancelable)
            // A null or blank title falls back to the placeholder string.
            title.takeIf { StringUtils.isNotBlank(it) }?.let {
                tvText.text = it
            } ?: run {
                tvText.text = getString(R.string.loading_placeholder_text)
            }
            tvText.visibility = View.VISIBLE
            return root
        }
    }

    companion object {
        private const val TITLE_ARG_KEY = "title_id"
        private const val CANCELABLE_ARG_KEY = "is_cancelable"

        @JvmStatic
        fun newInstance(titleId: Int, cancelable: Boolean): InfoDialogFragment =
            InfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(getTitleArgKey(), titleId)
                    putBoolean(getCancelableArgKey(), cancelable)
                }
            }

        /**
         * These getters expose the private bundle keys to callers outside the class.
         */
        fun getTitleArgKey() = TITLE_ARG_KEY

        fun getCancelableArgKey() = CANCELABLE_ARG_KEY
    }

}
