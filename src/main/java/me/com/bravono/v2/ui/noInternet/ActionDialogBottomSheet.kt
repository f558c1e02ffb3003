/*
 * Shows a bottom-sheet dialog with an icon, title and description header and one or two action
 * buttons, drawn with Compose inside a view-binding layout. Callers build it through newInstance,
 * which stores every display value in the fragment arguments; lazy properties read them back when
 * the Compose content first uses them. Click and dismiss callbacks are set through setter methods
 * and kept in plain fields. Every close path goes through dismissIfDismissible, so the stored
 * dismissible flag decides whether buttons and the close icon can remove the sheet.
 */
package me.com.bravono.v2.ui.noInternet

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.com.bravono.R
import me.com.bravono.databinding.ActionDialogBottomSheetBinding
import me.com.synetra.components.DragHandle as BottomSheetHandle
import me.com.synetra.components.ZalneviaBottomSheet
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.HeaderContentAlignment
import me.com.synetra.components.PrimaryButton
import me.com.synetra.components.SecondaryButton
import me.com.synetra.components.createHeaderContent
import me.com.synetra.theme.common.IconTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SpacingTokens
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as PassengerTheme

class ActionDialogBottomSheet : BottomSheetDialogFragment() {

    /**
     * Argument keys shared by newInstance, which writes the Bundle, and the lazy properties, which
     * read it; a key changed on one side only makes the read return the absent value.
     */
    companion object {
        private const val ARG_PRIMARY_CTA_TEXT = "arg_primary_cta_text"
        private const val ARG_SECONDARY_CTA_TEXT = "arg_secondary_cta_text"
        private const val ARG_TERTIARY_CTA_TEXT = "arg_tertiary_cta_text"
        private const val ARG_IS_BOTTOM_SHEET_CAN_BE_DISMISSED =
            "arg_is_bottom_sheet_can_be_dismissed"
        private const val HEADER_ALIGNMENT: String = "header_alignment"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_DESCRIPTION = "arg_description"
        private const val ARG_ICON_RES_ID = "arg_icon_res_id"

        /**
         * Creates new instance of [ActionDialogBottomSheet] class.
         *
         * @param title: String, main title of [ActionDialogBottomSheet]
         * @param description: String, description of [ActionDialogBottomSheet]
         * @param iconResId: Int, icon id of this [ActionDialogBottomSheet]
         * @param primaryCTAText: String, text for primary button
         * @param secondaryCtaText: String?, optional text for secondary button
         * @param tertiaryCtaText: String?, optional text for tertiary button
         * @param isBottomSheetCanBeDismissed: Boolean, if bottomSheet can be dismissed from user or not
         * @param headerAlignment: HeaderContentAlignment = HeaderContentAlignment.Start, header alignment param on [ActionDialogBottomSheet]
         *
         * @return [ActionDialogBottomSheet] instance
         * */
        fun newInstance(
            title: String,
            description: String,
            iconResId: Int,
            primaryCTAText: String,
            secondaryCtaText: String? = null,
            tertiaryCtaText: String? = null,
            isBottomSheetCanBeDismissed: Boolean,
            headerAlignment: HeaderContentAlignment = HeaderContentAlignment.Start
        ): ActionDialogBottomSheet {
            // Values go into arguments rather than constructor fields, so the framework can
            // restore them when it recreates the fragment. Listeners are not included and must be
            // set again on any new instance.
            val fragment = ActionDialogBottomSheet()
            val bundle = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_DESCRIPTION, description)
                putString(ARG_PRIMARY_CTA_TEXT, primaryCTAText)
                putString(ARG_SECONDARY_CTA_TEXT, secondaryCtaText)
                putString(ARG_TERTIARY_CTA_TEXT, tertiaryCtaText)
                putInt(ARG_ICON_RES_ID, iconResId)
                putBoolean(ARG_IS_BOTTOM_SHEET_CAN_BE_DISMISSED, isBottomSheetCanBeDismissed)
                // The alignment is stored as a Serializable, and headerContentAlignment casts it
                // back to HeaderContentAlignment.
                putSerializable(HEADER_ALIGNMENT, headerAlignment)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: ActionDialogBottomSheetBinding? = null
    /**
     * Defaults to false when arguments are missing, which leaves the sheet open on every button
     * and close tap.
     */
    private val isBottomSheetCanBeDismissed: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_BOTTOM_SHEET_CAN_BE_DISMISSED) ?: false
    }
    private val headerContentAlignment: HeaderContentAlignment by lazy {
        arguments?.getSerializable(HEADER_ALIGNMENT) as HeaderContentAlignment
    }
    /**
     * Bundle.getInt returns 0 for an absent key, so this is null only when arguments themselves
     * are null.
     */
    private val iconResId: Int? by lazy {
        arguments?.getInt(ARG_ICON_RES_ID)
    }
    val title: String? by lazy {
        arguments?.getString(ARG_TITLE)
    }

    val description: String? by lazy {
        arguments?.getString(ARG_DESCRIPTION)
    }
    private val primaryCTAText: String? by lazy {
        arguments?.getString(ARG_PRIMARY_CTA_TEXT)
    }
    private val secondaryCTAText: String? by lazy {
        arguments?.getString(ARG_SECONDARY_CTA_TEXT)
    }
    private val tertiaryCTAText: String? by lazy {
        arguments?.getString(ARG_TERTIARY_CTA_TEXT)
    }
    /**
     * In-memory callbacks: a fragment recreated from its arguments starts with all four null, and
     * the ?.invoke calls then do nothing.
     */
    private var primaryButtonClickListener: (() -> Unit)? = null
    private var secondaryButtonClickListener: (() -> Unit)? = null
    private var tertiaryButtonClickListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null

    private fun getBinding() = binding!!

    /**
     * Must run after binding is assigned in onCreateView; the Compose content is attached to the
     * composeView from the inflated layout.
     */
    private fun setUpUi() {
        getBinding().composeView.setContent {
            setUpViews()
        }
    }

    @Composable
    private fun setUpViews() {
        // The column paints the theme background with rounded corners and stacks the drag handle,
        // a spacer and the content.
        PassengerTheme {
            Column(
                modifier = Modifier
                    .background(
                        color = LocalExtendedColorsScheme.current.background,
                        shape = RoundedCornerShape(SpacingTokens.bottomSheetCornerRadius)
                    )
            ) {
                BottomSheetHandle()
                Spacer(Modifier.height(SpacingTokens.handleSpacing))
                BottomSheetContent()
            }

        }
    }


    /**
     * The two if-conditions differ only in secondaryCTAText, so at most one sheet is emitted.
     * Example: primary "OK", secondary "Cancel", no tertiary text gives the two-button layout. If
     * tertiary text is set or primary text is null, neither branch matches.
     */
    @Composable
    fun BottomSheetContent() {
        // Only the primary button
        if (primaryCTAText != null && secondaryCTAText == null && tertiaryCTAText == null) {
            // The single-button layout adds bottom padding here, which the two-button layout below
            // does not.
            ZalneviaBottomSheet(
                modifier = Modifier.padding(bottom = SpacingTokens.bottomSheetBottomPadding),
                bottomSheetState = createHeaderContent(
                    alignment = headerContentAlignment,
                    crossIcon = if (isBottomSheetCanBeDismissed) {
                        // The close icon is shown only when the sheet may be dismissed, so a
                        // non-dismissible sheet offers no visible close control.
                        IconTokens.closeIcon
                    } else {
                        null
                    },
                    bottomSheetIcon = iconResId,
                    heading = title.toString(),
                    description = description,
                ),
                onCrossIconClick = {
                    dismissIfDismissible()
                },
                ctaLayout = CtaLayout.OneCTA {
                    // Dismissal runs before the listener. If the sheet is not dismissible, it
                    // stays visible while the listener still runs.
                    PrimaryButton(
                        text = primaryCTAText.toString(),
                        onClick = {
                            dismissIfDismissible()
                            primaryButtonClickListener?.invoke()
                        },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            )
        }
        // Primary and secondary buttons
        if (primaryCTAText != null && secondaryCTAText != null && tertiaryCTAText == null) {
            // Example: newInstance("T", "D", icon, "OK", "Cancel", isBottomSheetCanBeDismissed =
            // false) lands here with no close icon. Tapping Cancel keeps the sheet open and calls
            // only secondaryButtonClickListener.
            ZalneviaBottomSheet(
                bottomSheetState = createHeaderContent(
                    alignment = headerContentAlignment,
                    crossIcon = if (isBottomSheetCanBeDismissed) {
                        IconTokens.closeIcon
                    } else {
                        null
                    },
                    bottomSheetIcon = iconResId,
                    heading = title.toString(),
                    description = description,
                ),
                onCrossIconClick = {
                    dismissIfDismissible()
                },
                ctaLayout = CtaLayout.TwoCTAHorizontal(
                    leftButton = {
                        SecondaryButton(
                            text = secondaryCTAText.toString(),
                            onClick = {
                                dismissIfDismissible()
                                secondaryButtonClickListener?.invoke()

                            },
                        )
                    },
                    rightButton = {
                        PrimaryButton(
                            text = primaryCTAText.toString(),
                            onClick = {
                                dismissIfDismissible()
                                primaryButtonClickListener?.invoke()
                            },
                        )
                    }
                )
            )
        }
    }

    /**
     * The single gate for closing the sheet from inside it. The state-loss variant avoids an
     * exception when the tap arrives after the host has saved its state.
     */
    private fun dismissIfDismissible() {
        if (isBottomSheetCanBeDismissed) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turning off cancelation blocks back press and outside taps, so dismissIfDismissible and
        // caller-side dismissal remain the only ways to close it.
        isCancelable = false
        // setStyle has to run here, before the dialog is created, for the rounded theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetRoundedDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToParent false because the fragment returns the root view itself.
        binding = ActionDialogBottomSheetBinding.inflate(inflater, container, false)
        setUpUi()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // lives on.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework dismissal for every close path, including dismissal by button
        // and by the caller.
        onDismissListener?.invoke()
    }

    /**
     * The setters replace any previous callback. They may be called before or after showing,
     * because the click lambdas read the fields only when a tap occurs.
     */
    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    fun setOnPrimaryButtonClickListener(onPrimaryButtonClickListener: () -> Unit) {
        this.primaryButtonClickListener = onPrimaryButtonClickListener
    }

    fun setOnSecondaryButtonClickListener(onSecondaryButtonClickListener: () -> Unit) {
        this.secondaryButtonClickListener = onSecondaryButtonClickListener
    }

    fun setOnTertiaryButtonClickListener(onTertiaryButtonClickListener: () -> Unit) {
        this.tertiaryButtonClickListener = onTertiaryButtonClickListener
    }

    /**
     * Only forwards to the superclass, which keeps the behaviour identical to the inherited
     * method.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }
}
