/*
 * Shows a modal bottom sheet with a header and one or two buttons, drawn with Compose inside a
 * view-binding host. The companion's create stores every setting in the fragment's argument
 * Bundle. The lazy properties read those values back on first use during composition. Callers
 * register dismiss and button callbacks through the setters after create. A button tap first tries
 * to dismiss and then runs its callback, and onDismiss reports every dismissal. Whether the sheet
 * may close from its own UI depends on one argument flag, because the fragment itself is made
 * non-cancelable.
 */
package me.com.synetra.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import databinding.ActionDialogBinding

import me.com.synetra.components.DragHandle as BottomSheetHandle
import me.com.synetra.components.CtaLayout as ButtonLayoutsParams
import me.com.synetra.components.HeaderContentAlignment
import me.com.synetra.components.ZalneviaBottomSheet
import me.com.synetra.components.PrimaryButton
import me.com.synetra.components.SecondaryButton
import me.com.synetra.components.createHeaderContent as createHeaderParams
import me.com.synetra.extensions.horizontalPadding
import me.com.synetra.theme.common.Dimensions
import me.com.synetra.theme.common.IconResources
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.driver.ZalneviaCalmeLor as CalmeLor
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

import resources.Styles

class ActionDialogBottomSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; setUpUi and onCreateView dereference
     * it with !!, so they must run inside that window.
     */
    private var binding: ActionDialogBinding? = null

    /**
     * Null means nothing runs. These are filled by the setters at the end of the class.
     */
    private var onDismissListener: (() -> Unit)? = null
    private var onPrimaryButtonClickListener: (() -> Unit)? = null
    private var onSecondaryButtonClickListener: (() -> Unit)? = null

    /**
     * False when no arguments exist. It decides both whether the cross icon is offered and whether
     * any button or cross tap actually closes the sheet.
     */
    private val isBottomSheetCanBeDismissed: Boolean by lazy { arguments?.getBoolean(ARG_IS_BOTTOM_SHEET_CAN_BE_DISMISSED) ?: false }
    /**
     * True selects the CalmeLor theme and false selects PassengerTheme; create defaults this to
     * true.
     */
    private val isCalmeLor: Boolean by lazy { arguments?.getBoolean(ARG_IS_DRIVER_THEME) ?: false }
    /**
     * The non-null cast assumes the arguments came from create, which always stores an alignment
     * (Center by default); without them the cast throws on first access.
     */
    private val headerContentAlignment: HeaderContentAlignment by lazy {
        (arguments?.getSerializable(ARG_HEADER_ALIGNMENT) as HeaderContentAlignment)
    }
    private val iconResId: Int? by lazy { arguments?.let { it.getInt(ARG_ICON_RES_ID) } }
    val title: String? by lazy { arguments?.getString(ARG_TITLE) }
    val description: String? by lazy { arguments?.getString(ARG_DESCRIPTION) }
    private val primaryCTAText: String? by lazy { arguments?.getString(ARG_PRIMARY_CTA_TEXT) }
    private val secondaryCTAText: String? by lazy { arguments?.getString(ARG_SECONDARY_CTA_TEXT) }
    private val tertiaryCTAText: String? by lazy { arguments?.getString(ARG_TERTIARY_CTA_TEXT) }

    companion object Factory {

        /**
         * Example: create("T", "D", null, "OK", isBottomSheetCanBeDismissed = true) stores no icon
         * key and null secondary and tertiary texts, so BottomSheetContent takes its single-button
         * branch.
         */
        fun create(
            title: String,
            description: String,
            iconResId: Int?,
            primaryCTAText: String,
            secondaryCTAText: String? = null,
            tertiaryCTAText: String? = null,
            isBottomSheetCanBeDismissed: Boolean,
            headerAlignment: HeaderContentAlignment = HeaderContentAlignment.Center,
            isCalmeLor: Boolean = true
        ): ActionDialogBottomSheet = ActionDialogBottomSheet().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_DESCRIPTION, description)
                putString(ARG_PRIMARY_CTA_TEXT, primaryCTAText)
                putString(ARG_SECONDARY_CTA_TEXT, secondaryCTAText)
                putString(ARG_TERTIARY_CTA_TEXT, tertiaryCTAText)
                putBoolean(ARG_IS_BOTTOM_SHEET_CAN_BE_DISMISSED, isBottomSheetCanBeDismissed)
                putBoolean(ARG_IS_DRIVER_THEME, isCalmeLor)
                putSerializable(ARG_HEADER_ALIGNMENT, headerAlignment)
                // The key is written only for a real id, because putInt takes a non-null Int.
                if (iconResId != null) putInt(ARG_ICON_RES_ID, iconResId)
            }
        }

        private const val ARG_IS_BOTTOM_SHEET_CAN_BE_DISMISSED = "arg_is_bottom_sheet_can_be_dismissed"
        private const val ARG_IS_DRIVER_THEME = "arg_is_driver_theme"
        private const val ARG_HEADER_ALIGNMENT = "header_alignment"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_DESCRIPTION = "arg_description"
        private const val ARG_PRIMARY_CTA_TEXT = "arg_primary_cta_text"
        private const val ARG_SECONDARY_CTA_TEXT = "arg_secondary_cta_text"
        private const val ARG_TERTIARY_CTA_TEXT = "arg_tertiary_cta_text"
        private const val ARG_ICON_RES_ID = "arg_icon_res_id"
    }

    /**
     * All closing from inside the sheet goes through here. When the flag is false the call does
     * nothing, so buttons still run their callbacks but the sheet stays open. Dismissing with
     * state loss allowed avoids an exception if the tap lands after the fragment's state was
     * saved.
     */
    private fun dismissIfCanBeDismissed() {
        if (isBottomSheetCanBeDismissed) dismissAllowingStateLoss()
    }

    /**
     * Called right after inflation. The theme is picked once from isCalmeLor, and both themes wrap
     * the same SetUpViews.
     */
    private fun setUpUi() = with(binding!!) {
        composeView.setContent {
            when {
                isCalmeLor -> CalmeLor {
                    SetUpViews()
                }
                else -> PassengerTheme {
                    SetUpViews()
                }
            }
        }
    }

    @Composable
    private fun SetUpViews() {
        // The background with the corner radius sits behind the handle, a spacer and the content,
        // which are stacked in that order.
        Column(
            modifier = Modifier
                .background(
                    color = LocalExtendedColorsScheme.current.baseWhite,
                    shape = RoundedCornerShape(Dimensions.cornerRadius)
                )
        ) {
            BottomSheetHandle()
            Spacer(modifier = Modifier.height(Dimensions.contentSpacing))
            BottomSheetContent()
        }
    }

    // One primary button when only the primary text is set, secondary and primary buttons when both are set.
    @Composable
    fun BottomSheetContent() {
        // The two conditions exclude each other. Any tertiary text, or a missing primary text,
        // matches neither, so only the handle and spacer are drawn.
        if (primaryCTAText != null && secondaryCTAText == null && tertiaryCTAText == null) {
            val singlePrimaryButtonLayoutParams = ButtonLayoutsParams.OneCTA {
                PrimaryButton(
                    primaryCTAText.toString(),
                    {
                        // The dismiss attempt comes before the callback, and the callback runs
                        // whether or not the sheet actually closed.
                        dismissIfCanBeDismissed()
                        onPrimaryButtonClickListener?.invoke()
                    },
                    Modifier.fillMaxWidth()
                )
            }

            ZalneviaBottomSheet(
                modifier = Modifier.horizontalPadding(Dimensions.contentPadding),
                bottomSheetState = createHeaderParams(
                    alignment = headerContentAlignment,
                    crossIcon = if (isBottomSheetCanBeDismissed) IconResources.dismissIconResId else null,
                    bottomSheetIcon = iconResId,
                    heading = title.toString(),
                    description = description
                ),
                onCrossIconClick = ::dismissIfCanBeDismissed,
                ctaLayout = singlePrimaryButtonLayoutParams
            )
        }

        if (primaryCTAText != null && secondaryCTAText != null && tertiaryCTAText == null) {
            // The secondary slot is given first and the primary second. Each button takes the
            // modifier the layout passes in as `it`, whereas the single-button case sets
            // fillMaxWidth itself.
            val doublePrimaryButtonLayoutParams = ButtonLayoutsParams.TwoCTAHorizontal(
                {
                    SecondaryButton(
                        text = secondaryCTAText.toString(),
                        onClick = {
                            dismissIfCanBeDismissed()
                            onSecondaryButtonClickListener?.invoke()
                        },
                        modifier = it
                    )
                },
                {
                    PrimaryButton(
                        primaryCTAText.toString(),
                        {
                            dismissIfCanBeDismissed()
                            onPrimaryButtonClickListener?.invoke()
                        },
                        it
                    )
                }
            )

            ZalneviaBottomSheet(
                modifier = Modifier.horizontalPadding(Dimensions.contentPadding),
                bottomSheetState = createHeaderParams(
                    alignment = headerContentAlignment,
                    crossIcon = if (isBottomSheetCanBeDismissed) IconResources.dismissIconResId else null,
                    bottomSheetIcon = iconResId,
                    heading = title.toString(),
                    description = description
                ),
                onCrossIconClick = { dismissIfCanBeDismissed() },
                ctaLayout = doublePrimaryButtonLayoutParams
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Making the fragment non-cancelable disables back press and outside taps. Closing then
        // depends on dismissIfCanBeDismissed or on an explicit dismiss call from the caller.
        isCancelable = false
        setStyle(
            DialogFragment.STYLE_NORMAL,
            Styles.bottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment attaches the returned root itself.
        // The Compose content is installed immediately, while binding is known to be set.
        binding = ActionDialogBinding.inflate(inflater, container, false)
        setUpUi()

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the reference keeps the destroyed view hierarchy from being held by the
        // fragment; any later setUpUi call would fail on the !! check.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs after the base class finishes its own dismissal handling. It fires for every close
        // path, including dismissAllowingStateLoss from the buttons.
        onDismissListener?.invoke()
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    /**
     * Each setter replaces any earlier callback. The callbacks live only in fields, not in the
     * argument Bundle.
     */
    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    fun setOnPrimaryButtonClickListener(onPrimaryButtonClickListener: () -> Unit) {
        this.onPrimaryButtonClickListener = onPrimaryButtonClickListener
    }

    fun setOnSecondaryButtonClickListener(onSecondaryButtonClickListener: () -> Unit) {
        this.onSecondaryButtonClickListener = onSecondaryButtonClickListener
    }
}
