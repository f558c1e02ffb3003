/*
 * Shows a full-screen dialog with an optional title, an optional message and up to two buttons,
 * whose texts and colors come from an arguments Bundle. Companion factories fill that Bundle with
 * string or color resource ids or plain text, onCreate resolves it into fields, and onCreateView
 * binds those fields onto the ButtonsBinding views, hiding any view whose text is blank. Button
 * clicks go through the companion handlers to a GenericDialogCallback picked in onAttach, from the
 * parent fragment first and the host context second. A tag set through setTag survives recreation
 * through saved state and makes button one open the store instead of calling the callback.
 */
package me.com.bravono.v2.common.dialogs

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import me.com.bravono.R
import me.com.bravono.databinding.ButtonsBinding
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.utils.androidComponents.Utils

class GenericDialogFragment : AppCompatDialogFragment() {

    interface Marker

    /**
     * Both methods have empty default bodies, so an implementer overrides only the button it cares
     * about; the bundle passed to button one is whatever the arguments held under ARG_BUNDLE,
     * possibly null.
     */
    interface GenericDialogCallback {
        fun onDialogButtonOneClick(bundle: Bundle? = null) {
        }

        fun onDialogButtonTwoClick() {
        }
    }

    companion object {
        const val ARG_TITLE_ID = "title_id"
        const val ARG_MESSAGE_ID = "message_id"
        const val ARG_TITLE_TEXT = "title_text"
        const val ARG_MESSAGE_TEXT = "message_text"
        const val ARG_BUTTON_ONE_ID = "button_one_id"
        const val ARG_TITLE_BACKGROUND_COLOR = "title_background_color"
        const val ARG_BUTTON_ONE_BACKGROUND_COLOR = "button_one_background_color"
        const val ARG_BUTTON_TWO_BACKGROUND_COLOR = "button_two_background_color"
        const val ARG_BUTTON_TWO_ID = "button_two_id"
        const val ARG_IS_CANCELABLE = "is_cancelable"
        const val ARG_TITLE_TEXT_COLOR = "title_text_color"
        const val ARG_BUTTON_ONE_TEXT_COLOR = "button_one_text_color"
        const val ARG_BUTTON_TWO_TEXT_COLOR = "button_two_text_color"
        const val ARG_BUNDLE = "bundle"
        const val ARG_TAG = "tag"
        /**
         * Alpha out of 255 used for button ripples, so 153 gives a ripple at 60 percent opacity of
         * the button's background color.
         */
        const val RIPPLE_ALPHA = 153
        /**
         * Not an arguments key: it is compared against dialogTag, which comes from setTag or saved
         * state.
         */
        const val ARG_FORCE_UPDATE = "force_update"

        /**
         * Returns only a Bundle, meant for createFromArgs. A zero button two id means no second
         * button, because onCreate resolves only ids above zero and onCreateView hides blank
         * buttons; a zero text color leaves the layout's own color.
         */
        @JvmStatic
        fun buildDefaultArgs(): Bundle {
            val args = Bundle()
            args.putInt(ARG_TITLE_ID, R.string.cancel_trip_title)
            args.putInt(ARG_MESSAGE_ID, R.string.cancel_trip_message)
            args.putInt(ARG_BUTTON_ONE_ID, R.string.back)
            args.putInt(ARG_BUTTON_ONE_BACKGROUND_COLOR, R.color.main_green_color_light)
            args.putInt(ARG_BUTTON_ONE_TEXT_COLOR, R.color.titleColor)
            args.putInt(ARG_BUTTON_TWO_ID, 0)
            args.putInt(ARG_BUTTON_TWO_BACKGROUND_COLOR, R.color.warning_popup_btn2_background)
            args.putInt(ARG_BUTTON_TWO_TEXT_COLOR, 0)
            args.putBoolean(ARG_IS_CANCELABLE, true)
            return args
        }

        /**
         * Sets no color keys, so onCreate falls back to 0 for button one (layout default) and to
         * warning_popup_btn2_background for button two. Not cancelable, so neither the back key
         * nor an outside touch closes it.
         */
        @JvmStatic
        fun buildSimpleArgs(): Bundle {
            val args = Bundle()
            args.putInt(ARG_TITLE_ID, R.string.no_show_error_message)
            args.putInt(ARG_MESSAGE_ID, R.string.no_driver_error_message)
            args.putInt(ARG_BUTTON_ONE_ID, R.string.back)
            args.putInt(ARG_BUTTON_TWO_ID, 0)
            args.putBoolean(ARG_IS_CANCELABLE, false)
            return args
        }

        @JvmStatic
        fun buildTwoButtonArgs(): Bundle {
            val args = Bundle()
            args.putInt(ARG_TITLE_ID, R.string.confirmation_title)
            // A zero message id makes onCreate read ARG_MESSAGE_TEXT instead, which is absent
            // here, so the message view is hidden.
            args.putInt(ARG_MESSAGE_ID, 0)
            args.putInt(ARG_BUTTON_ONE_ID, R.string.yes)
            args.putInt(ARG_BUTTON_TWO_ID, R.string.no)
            args.putBoolean(ARG_IS_CANCELABLE, true)
            args.putInt(ARG_BUTTON_ONE_BACKGROUND_COLOR, R.color.main_green_color_light)
            args.putInt(ARG_BUTTON_TWO_BACKGROUND_COLOR, R.color.warning_popup_btn2_background)
            args.putInt(ARG_BUTTON_ONE_TEXT_COLOR, R.color.titleColor)
            args.putInt(ARG_BUTTON_TWO_TEXT_COLOR, R.color.main_green_color_light)
            return args
        }

        /**
         * Same shape as buildTitleOnlyArgs and buildSimpleArgs: a title, one back button, no
         * message, not cancelable, and no colors beyond onCreate's fallbacks.
         */
        @JvmStatic
        fun buildTitleButtonArgs(): Bundle {
            val args = Bundle()
            args.putInt(ARG_TITLE_ID, R.string.signup_error)
            args.putInt(ARG_MESSAGE_ID, 0)
            args.putInt(ARG_BUTTON_ONE_ID, R.string.back)
            args.putInt(ARG_BUTTON_TWO_ID, 0)
            args.putBoolean(ARG_IS_CANCELABLE, false)
            return args
        }

        /**
         * No title or message id is stored, so getInt returns 0 for both and onCreate uses these
         * plain strings instead.
         */
        @JvmStatic
        fun buildTextArgs(title: String, message: String): Bundle {
            val args = Bundle()
            args.putString(ARG_TITLE_TEXT, title)
            args.putString(ARG_MESSAGE_TEXT, message)
            args.putInt(ARG_BUTTON_ONE_ID, R.string.back)
            args.putInt(ARG_BUTTON_ONE_BACKGROUND_COLOR, R.color.main_green_color_light)
            args.putInt(ARG_BUTTON_ONE_TEXT_COLOR, R.color.titleColor)
            args.putInt(ARG_BUTTON_TWO_ID, 0)
            args.putInt(ARG_BUTTON_TWO_BACKGROUND_COLOR, R.color.warning_popup_btn2_background)
            args.putInt(ARG_BUTTON_TWO_TEXT_COLOR, R.color.text_color)
            args.putBoolean(ARG_IS_CANCELABLE, true)
            return args
        }

        /**
         * No title key at all: the id reads as 0 and the text as null, so the title view is hidden
         * and only the message and two buttons show.
         */
        @JvmStatic
        fun buildTwoButtonMessageArgs(): Bundle {
            val args = Bundle()
            args.putInt(ARG_MESSAGE_ID, R.string.max_destinations_message)
            args.putInt(ARG_BUTTON_ONE_ID, R.string.action_yes)
            args.putInt(ARG_BUTTON_ONE_BACKGROUND_COLOR, R.color.warning_popup_btn2_background)
            args.putInt(ARG_BUTTON_ONE_TEXT_COLOR, R.color.main_green_color_dark)
            args.putInt(ARG_BUTTON_TWO_ID, R.string.action_no)
            args.putInt(ARG_BUTTON_TWO_BACKGROUND_COLOR, R.color.main_green_color_light)
            args.putInt(ARG_BUTTON_TWO_TEXT_COLOR, R.color.titleColor)
            args.putBoolean(ARG_IS_CANCELABLE, false)
            return args
        }

        @JvmStatic
        fun buildTitleOnlyArgs(): Bundle {
            val args = Bundle()
            args.putInt(ARG_TITLE_ID, R.string.service_about_to_close)
            args.putInt(ARG_MESSAGE_ID, 0)
            args.putInt(ARG_BUTTON_ONE_ID, R.string.back)
            args.putInt(ARG_BUTTON_TWO_ID, 0)
            args.putBoolean(ARG_IS_CANCELABLE, false)
            return args
        }

        /**
         * All color parameters are color resource ids, not color values; 0 skips the matching
         * styling step in onCreateView. The title background color tints the title view's existing
         * background drawable rather than replacing it.
         */
        @JvmStatic
        fun createStyled(titleId: Int = 0, messageId: Int, buttonOneId: Int, buttonTwoId: Int = 0, cancelable: Boolean = true, titleTextColor: Int = 0, titleBackgroundColor: Int = 0): GenericDialogFragment {
            val instance = GenericDialogFragment()
            val args = Bundle().apply {
                putInt(ARG_TITLE_ID, titleId)
                putInt(ARG_MESSAGE_ID, messageId)
                putInt(ARG_BUTTON_ONE_ID, buttonOneId)
                putInt(ARG_BUTTON_TWO_ID, buttonTwoId)
                putBoolean(ARG_IS_CANCELABLE, cancelable)
                putInt(ARG_TITLE_TEXT_COLOR, titleTextColor)
                putInt(ARG_TITLE_BACKGROUND_COLOR, titleBackgroundColor)
            }
            instance.arguments = args
            return instance
        }

        @JvmStatic fun createSimple(titleId: Int, buttonOneId: Int, cancelable: Boolean): GenericDialogFragment {
            val args = Bundle().apply {
                putInt(ARG_TITLE_ID, titleId)
                putInt(ARG_MESSAGE_ID, 0)
                putInt(ARG_BUTTON_ONE_ID, buttonOneId)
                putInt(ARG_BUTTON_TWO_ID, 0)
                putBoolean(ARG_IS_CANCELABLE, cancelable)
            }
            val instance = GenericDialogFragment()
            instance.arguments = args
            return instance
        }

        /**
         * The Bundle is used as given, so it should come from one of the build functions or carry
         * the same keys; onCreate needs arguments to be present.
         */
        @JvmStatic fun createFromArgs(args: Bundle): GenericDialogFragment {
            return GenericDialogFragment().apply { arguments = args }
        }

        @JvmStatic
        fun createWithText(titleText: String = "", messageText: String = "", buttonOneId: Int, buttonTwoId: Int = 0, cancelable: Boolean = true, bundle: Bundle? = null): GenericDialogFragment {
            val instance = GenericDialogFragment()
            val args = Bundle().apply {
                putString(ARG_TITLE_TEXT, titleText)
                putString(ARG_MESSAGE_TEXT, messageText)
                putInt(ARG_BUTTON_ONE_ID, buttonOneId)
                putInt(ARG_BUTTON_TWO_ID, buttonTwoId)
                putBoolean(ARG_IS_CANCELABLE, cancelable)
                putBundle(ARG_BUNDLE, bundle)
            }
            instance.arguments = args
            return instance
        }

        @JvmStatic
        fun createWithTitle(title: String, buttonOneId: Int, cancelable: Boolean): GenericDialogFragment {
            val args = Bundle().apply {
                // Stores the title as a String under the id key. onCreate reads it with getString
                // only in the force-update branch; elsewhere getInt on this key returns 0, because
                // Bundle returns the default for a value of another type.
                putString(ARG_TITLE_ID, title)
                putInt(ARG_MESSAGE_ID, 0)
                putInt(ARG_BUTTON_ONE_ID, buttonOneId)
                putInt(ARG_BUTTON_TWO_ID, 0)
                putBoolean(ARG_IS_CANCELABLE, cancelable)
            }
            val instance = GenericDialogFragment()
            instance.arguments = args
            return instance
        }

        /**
         * When the tag is ARG_FORCE_UPDATE the callback is skipped entirely. Neither handler
         * dismisses the dialog itself.
         */
        private fun onButtonOneClick(dialog: GenericDialogFragment, view: View) {
            if (dialog.dialogTag == ARG_FORCE_UPDATE) {
                dialog.context?.let {
                    Utils.openStoreForUpdate(it)
                }
            } else {
                dialog.callback?.onDialogButtonOneClick(dialog.extraBundle)
            }
        }

        private fun onButtonTwoClick(dialog: GenericDialogFragment, view: View) {
            dialog.callback?.onDialogButtonTwoClick()
        }
    }

    /**
     * Null when neither the parent fragment nor the context implements the interface; clicks then
     * do nothing outside the force-update case.
     */
    private var callback: GenericDialogCallback? = null
    private var titleText: String? = null
    private var messageText: String? = null
    private var buttonOneText: String? = null
    /**
     * These color fields hold resource ids resolved with ContextCompat.getColor in onCreateView; 0
     * means keep the layout's color.
     */
    private var titleBackgroundColor: Int = 0
    private var titleTextColor : Int = 0
    private var buttonOneBackgroundColor: Int = 0
    private var buttonOneTextColor : Int = 0
    private var buttonTwoBackgroundColor: Int = 0
    private var buttonTwoTextColor : Int = 0
    private var buttonTwoText: String? = null
    private var cancelable: Boolean = false
    private var dialogTag: String? = null
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding : ButtonsBinding
    private var extraBundle: Bundle? = null

    /**
     * Sets the tag compared with ARG_FORCE_UPDATE, separate from the tag passed to show. It lives
     * in this field and in saved state, not in the arguments, and must be set before onCreate so the
     * force-update branch sees it.
     */
    fun setTag(tag: String): GenericDialogFragment {
        this.dialogTag = tag
        return this
    }

    fun getDialogTag(): String? {
        return dialogTag
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the activity when both implement the callback.
        if (parentFragment is GenericDialogCallback) {
            callback = parentFragment as GenericDialogCallback
        } else if (context is GenericDialogCallback) {
            callback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created through its constructor without arguments; every
        // companion factory sets them.
        val args = arguments!!
        // A tag set by setTag before onCreate wins; after recreation the field starts null and is
        // restored from what onSaveInstanceState stored.
        dialogTag = dialogTag ?: savedInstanceState?.getString(ARG_TAG)
        val titleId = args.getInt(ARG_TITLE_ID)
        // A positive id wins: titleId R.string.signup_error resolves to that string, while titleId
        // 0 falls back to ARG_TITLE_TEXT, which may be null and then hides the title.
        titleText = if (titleId > 0) getString(titleId) else args.getString(ARG_TITLE_TEXT)
        extraBundle = args.getBundle(ARG_BUNDLE)
        val messageId = args.getInt(ARG_MESSAGE_ID)
        messageText = if (messageId > 0) getString(messageId) else args.getString(ARG_MESSAGE_TEXT)
        val buttonOneId = args.getInt(ARG_BUTTON_ONE_ID)
        // Buttons have no plain-text fallback; only a positive resource id gives a button a label.
        if (buttonOneId > 0) {
            buttonOneText = getString(buttonOneId)
        }
        val buttonTwoId = args.getInt(ARG_BUTTON_TWO_ID)
        if (buttonTwoId > 0) {
            buttonTwoText = getString(buttonTwoId)
        }
        // Force-update dialogs carry the title as plain text under the title id key
        if (dialogTag == ARG_FORCE_UPDATE) {
            titleText = args.getString(ARG_TITLE_ID)
            // getString with id 0 would throw, so a force-update dialog needs a non-zero button
            // one id.
            buttonOneText = getString(args.getInt(ARG_BUTTON_ONE_ID))
        }
        titleBackgroundColor = args.getInt(ARG_TITLE_BACKGROUND_COLOR, 0)
        buttonOneBackgroundColor = args.getInt(ARG_BUTTON_ONE_BACKGROUND_COLOR, 0)
        // Unlike the other colors, button two's background defaults to
        // warning_popup_btn2_background, so a second button gets that color even when the
        // arguments name none.
        buttonTwoBackgroundColor = args.getInt(ARG_BUTTON_TWO_BACKGROUND_COLOR, R.color.warning_popup_btn2_background)
        titleTextColor = args.getInt(ARG_TITLE_TEXT_COLOR, 0)
        buttonOneTextColor = args.getInt(ARG_BUTTON_ONE_TEXT_COLOR, 0)
        buttonTwoTextColor = args.getInt(ARG_BUTTON_TWO_TEXT_COLOR, 0)
        // A Bundle without the key produces a dialog that cannot be dismissed by back press or
        // outside touch.
        cancelable = args.getBoolean(ARG_IS_CANCELABLE, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ButtonsBinding.inflate(inflater)
        val view = binding.root
        // The window is force-unwrapped, so this fragment must be shown as a dialog. The
        // transparent background drops the default frame and the full-size layout stretches the
        // window over the screen; requestFeature must run before the dialog's content view is set,
        // which happens after onCreateView returns.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelable)
        // The title goes through HtmlCompat in legacy mode so markup in the string renders; the
        // message below is set as plain text.
        if (StringUtils.isNotBlank(titleText)) {
            binding.secondText.text = HtmlCompat.fromHtml(titleText!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.secondText.visibility = View.VISIBLE
        } else {
            binding.secondText.visibility = View.GONE
        }
        if (StringUtils.isNotBlank(messageText)) {
            binding.firstText.text = messageText
            binding.firstText.visibility = View.VISIBLE
        } else {
            binding.firstText.visibility = View.GONE
        }
        if (StringUtils.isNotBlank(buttonOneText)) {
            binding.firstButton.text = buttonOneText
            binding.firstButton.visibility = View.VISIBLE
        } else {
            binding.firstButton.visibility = View.GONE
        }
        if (StringUtils.isNotBlank(buttonTwoText)) {
            binding.secondButton.text = buttonTwoText
            binding.secondButton.visibility = View.VISIBLE
        } else {
            binding.secondButton.visibility = View.GONE
        }
        // Listeners are attached even to hidden buttons; a GONE view receives no clicks, so this
        // is harmless.
        binding.firstButton.setOnClickListener { view -> onButtonOneClick(this, view) }
        binding.secondButton.setOnClickListener { view -> onButtonTwoClick(this, view) }
        // Tinting with SRC_ATOP recolors the drawable's visible pixels while keeping its shape;
        // nothing happens if the title has no background. API 29 and up use the platform
        // BlendModeColorFilter, older versions the compat wrapper.
        if (titleBackgroundColor != 0) {
            val color: Int = ContextCompat.getColor(requireContext(), titleBackgroundColor)
            if (binding.secondText != null) {
                if (binding.secondText.background != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        binding.secondText.background.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
                    } else {
                        binding.secondText.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP))
                    }
                }
            }
        }
        if (buttonOneBackgroundColor != 0) {
            val color = ContextCompat.getColor(requireContext(), buttonOneBackgroundColor)
            // Keeps the RGB and replaces the alpha, for example 0xFF2E7D32 becomes 0x992E7D32.
            val rippleColor = ColorUtils.setAlphaComponent(color, RIPPLE_ALPHA)
            binding.firstButton.setBackgroundColor(color)
            binding.firstButton.setRippleColor(ColorStateList.valueOf(rippleColor))
        }
        if (buttonTwoBackgroundColor != 0) {
            val color = ContextCompat.getColor(requireContext(), buttonTwoBackgroundColor)
            val rippleColor = ColorUtils.setAlphaComponent(color, RIPPLE_ALPHA)
            binding.secondButton.setBackgroundColor(color)
            binding.secondButton.setRippleColor(ColorStateList.valueOf(rippleColor))
        }
        // Text colors are applied after backgrounds, each only when its resource id is non-zero.
        if (titleTextColor != 0) {
            binding.secondText.setTextColor(ContextCompat.getColor(requireContext(), titleTextColor))
        }
        if (buttonOneTextColor != 0) {
            binding.firstButton.setTextColor(ContextCompat.getColor(requireContext(), buttonOneTextColor))
        }
        if (buttonTwoTextColor != 0) {
            binding.secondButton.setTextColor(ContextCompat.getColor(requireContext(), buttonTwoTextColor))
        }
        return view
    }

    /**
     * The arguments are restored with the fragment, but dialogTag lives only in a field, so it is
     * saved here and read back in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_TAG, dialogTag)
    }

    /**
     * commit throws IllegalStateException once the manager has saved its state; the exception is
     * reported and the dialog just does not appear. The tag here is the fragment manager tag,
     * separate from dialogTag.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().add(this, tag).commit()
        } catch (e: IllegalStateException) {
            CrashReporter.createExceptionReport(e).log()
        }

    }
}
