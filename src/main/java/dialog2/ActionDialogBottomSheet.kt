package dialog2

import me.com.synetra.theme.common.Shapes
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.DragHandle
import me.com.synetra.components.HeaderContentAlignment
import me.com.synetra.components.bottomSheetLayout
import me.com.synetra.components.createHeaderContent
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.SecondaryButton as secondaryButton
import me.com.bravono.R
import pe.ActionDialogBinding
import re.sheetPadding
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import ve.CalmeLor
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Arguments must come from create(). The lazy fields below read them on first use, and the
 * alignment cast throws if the arguments are missing.
 */
class ActionDialogBottomSheet : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_DESCRIPTION = "arg_description"
        private const val ARG_ICON_RES_ID = "arg_icon_res_id"

        private const val ARG_PRIMARY_CTA_TEXT = "arg_primary_cta_text"
        private const val ARG_SECONDARY_CTA_TEXT = "arg_secondary_cta_text"
        private const val ARG_TERTIARY_CTA_TEXT = "arg_tertiary_cta_text"

        private const val ARG_IS_BOTTOM_SHEET_CAN_BE_DISMISSED = "arg_is_bottom_sheet_can_be_dismissed"
        private const val HEADER_ALIGNMENT = "header_alignment"
        private const val ARG_IS_DRIVER_THEME = "arg_is_driver_theme"

        /**
         * Creates a new instance of [ActionDialogBottomSheet] with the specified parameters.
         *
         * @param title The title of the dialog.
         * @param description The description of the dialog.
         * @param iconResId The resource ID of the icon to display.
         * @param primaryCTAText The text for the primary call-to-action button.
         * @param secondaryCTAText The text for the secondary call-to-action button.
         * @param tertiaryCTAText The text for the tertiary call-to-action button.
         * @param isBottomSheetCanBeDismissed Whether the bottom sheet can be dismissed.
         * @param headerAlignment The alignment of the header content.
         * @param isCalmeLor Whether the driver theme is used instead of the app theme.
         * @return A new instance of [ActionDialogBottomSheet] with the provided arguments.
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
        ) = ActionDialogBottomSheet().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_DESCRIPTION, description)
                putString(ARG_PRIMARY_CTA_TEXT, primaryCTAText)
                putString(ARG_SECONDARY_CTA_TEXT, secondaryCTAText)
                putString(ARG_TERTIARY_CTA_TEXT, tertiaryCTAText)
                putBoolean(ARG_IS_BOTTOM_SHEET_CAN_BE_DISMISSED, isBottomSheetCanBeDismissed)
                putBoolean(ARG_IS_DRIVER_THEME, isCalmeLor)
                putSerializable(HEADER_ALIGNMENT, headerAlignment)
                // The icon is only stored when it is non-null. The other values are always stored,
                // and absent CTA texts are kept as null.
                iconResId?.let { putInt(ARG_ICON_RES_ID, it) }
            }
        }
    }

    /**
     * Listeners live only in this instance and are not in the arguments. A fragment recreated by
     * the system starts with none until they are set again.
     */
    private var dismissListener: (() -> Unit)? = null

    private var primaryClickListener: (() -> Unit)? = null

    private var secondaryClickListener: (() -> Unit)? = null

    private var _binding: ActionDialogBinding? = null

    /**
     * Only valid between onCreateView and onDestroyView.
     */
    private val binding: ActionDialogBinding get() = _binding!!

    private val primaryCtaText by lazy {
        arguments?.getString(ARG_PRIMARY_CTA_TEXT)
    }

    private val secondaryCtaText by lazy {
        arguments?.getString(ARG_SECONDARY_CTA_TEXT)
    }

    private val tertiaryCtaText by lazy {
        arguments?.getString(ARG_TERTIARY_CTA_TEXT)
    }

    private val title by lazy {
        arguments?.getString(ARG_TITLE)
    }

    private val description by lazy {
        arguments?.getString(ARG_DESCRIPTION)
    }

    private val headerAlignment: HeaderContentAlignment by lazy {
        arguments?.getSerializable(HEADER_ALIGNMENT) as HeaderContentAlignment
    }
    /**
     * getInt returns 0 when the key was never stored. So when the arguments exist, a null icon
     * passed to create() reaches the header as 0, not null.
     */
    private val iconResId by lazy {
        arguments?.getInt(ARG_ICON_RES_ID)
    }

    private val bottomSheetCanBeDismissed by lazy {
        arguments?.getBoolean(ARG_IS_BOTTOM_SHEET_CAN_BE_DISMISSED) ?: false
    }

    /**
     * The fallback to the app theme only applies when there are no arguments. create() itself
     * defaults to the driver theme.
     */
    private val calmeLor by lazy {
        arguments?.getBoolean(ARG_IS_DRIVER_THEME) ?: false
    }

    /**
     * Dismiss the bottom sheet if it is allowed to be dismissed.
     * Used when a call to action button is clicked or the sheet asks to be dismissed.
     */
    private fun dismissIfAllowed() {
        // When dismissal is not allowed, CTA clicks and the header's dismiss request leave the
        // sheet open. The click listeners still run.
        if (bottomSheetCanBeDismissed) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Dismisses the bottom sheet and notifies the dismiss listener.
     */
    override fun dismissAllowingStateLoss() {
        // The dismiss listener is called from onDismiss once the dialog closes.
        super.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches never close the sheet. Closing only happens through
        // dismissIfAllowed, which checks the flag passed to create().
        isCancelable = false
        // setStyle has to run before the dialog is built, which is why it is called in onCreate
        // rather than in onCreateView.
        setStyle(
            STYLE_NORMAL,
            R.style.BottomSheetDialogTheme
        )
    }

    /**
     * Inflates the layout for the bottom sheet and returns the root view.
     *
     * @param inflater The LayoutInflater to use for inflating views.
     * @param container The parent view that the fragment UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-created from a previous saved state.
     *
     * @return The root view of the inflated layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActionDialogBinding.inflate(
            inflater,
            container,
            false,
        )
        setUpUi()
        return binding.root
    }

    @Composable
    private fun SetUpViews() =
        Column(
            modifier = Modifier
                .background(LocalColorScheme.current.background, Shapes.cornerShape(DimensionTokens.cornerRadius)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DragHandle()
            Spacer(modifier = Modifier.height(DimensionTokens.spacerHeight))
            BottomSheetContent()
        }

    @Composable
    fun BottomSheetContent() {
        // Only two text combinations draw a layout: primary alone, or primary with secondary. Any
        // tertiary text, or a missing primary, leaves just the drag handle and spacer.
        if (primaryCtaText != null && secondaryCtaText == null && tertiaryCtaText == null) {
            bottomSheetLayout(
                Modifier.sheetPadding(DimensionTokens.contentSpacing),
                header = createHeaderContent(
                    headerAlignment,
                    if (bottomSheetCanBeDismissed) {
                        // The dismiss icon is shown only when the sheet may be dismissed.
                        // Otherwise the header gets no icon.
                        IconTokens.dismissIcon
                    } else {
                        null
                    },
                    iconResId,
                    title = title.toString(),
                    description = description,
                ),
                onDismiss = ::dismissIfAllowed,
                ctaSection = CtaLayout.OneCta {
                    // The sheet closes (if allowed) before the primary listener runs.
                    primaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = primaryCtaText.toString(),
                        onClick = {
                            dismissIfAllowed()
                            primaryClickListener?.invoke()
                        },
                    )
                },
            )
        }


        // Secondary is passed as cta1 and primary as cta2, and each takes equal weight, so they
        // split the row evenly.
        if (primaryCtaText != null && secondaryCtaText != null && tertiaryCtaText == null) {
            bottomSheetLayout(
                Modifier.sheetPadding(DimensionTokens.contentSpacing),
                header = createHeaderContent(
                    headerAlignment,
                    if (bottomSheetCanBeDismissed) {
                        IconTokens.dismissIcon
                    } else {
                        null
                    },
                    title = title.toString(),
                    description = description,
                    drawableResId = iconResId,
                ),
                onDismiss = {
                    dismissIfAllowed()
                },
                ctaSection = CtaLayout.TwoCTAHorizontal(
                    cta1 = {
                        secondaryButton(
                            text = secondaryCtaText.toString(),
                            modifier = Modifier.weight(1f),
                            onClick = {
                                dismissIfAllowed()
                                secondaryClickListener?.invoke()
                            }
                        )
                    },
                    cta2 = {
                        primaryButton(
                            text = primaryCtaText.toString(),
                            modifier = Modifier.weight(1f),
                            onClick = {
                                dismissIfAllowed()
                                primaryClickListener?.invoke()
                            }
                        )
                    },
                )
            )
        }
    }

    private fun setUpUi() {
        // The theme is chosen once per setContent. Changing the arguments later does not switch
        // it.
        binding.composeView.setContent {
            if (calmeLor) {
                CalmeLor {
                    SetUpViews()
                }
            } else {
                AppTheme {
                    SetUpViews()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drop the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for every dialog dismissal, including ones not started by dismissIfAllowed.
        dismissListener?.invoke()
    }

    fun setOnDismissListener(onDismissListener: (() -> Unit)) {
        this.dismissListener = onDismissListener
    }

    fun setOnPrimaryButtonClickListener(onPrimaryButtonClickListener: (() -> Unit)) {
        this.primaryClickListener = onPrimaryButtonClickListener
    }

    fun setOnSecondaryButtonClickListener(onSecondaryButtonClickListener: (() -> Unit)) {
        this.secondaryClickListener = onSecondaryButtonClickListener
    }
}
