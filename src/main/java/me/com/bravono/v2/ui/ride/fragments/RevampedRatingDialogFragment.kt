/*
 * Collects a star rating for a finished ride or order in a non-cancelable dialog that also shows
 * the driver, the fare and the payment method, then sends one or two Rating records through
 * RatingPresenter. onCreate reads the RideHistory and time stamp from the arguments and builds the
 * presenter, and onViewCreated wires the skip, star and submit listeners, creates the category
 * adapter and draws the header. Star changes, the adapter's category or badge callbacks and chip
 * taps all write the shared fields ratingScore, ratingCategory, badge and selectedChipText, which
 * are read only when the request is built on submit. The presenter is given this fragment as its
 * RatingView, and those callbacks toggle progress, report errors or close the dialog. The host
 * must implement RatingDialogListener, because onAttach requires it.
 */
package me.com.bravono.v2.ui.ride.fragments

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import contract.RatingView
import me.com.bravono.R
import me.com.bravono.databinding.RideDetailsBinding
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.receivers.RatingReminderReceiver
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.core.ActivityUtils
import me.com.bravono.models.RatingConfigs
import me.com.bravono.models.RatingConfigs.Badge
import me.com.bravono.models.RatingConfigs.RatingCategory
import me.com.bravono.models.RideHistory
import me.com.bravono.models.RevampedRating
import me.com.bravono.models.RevampedRating.Rating
import me.com.bravono.utils.AppConstants
import me.com.bravono.utils.extensions.dpToPx
import me.com.bravono.v2.common.extensions.loadImage
import me.com.bravono.v2.common.extensions.loadResourceSized
import me.com.bravono.v2.ui.ride.adapters.RatingAdapter
import me.com.bravono.v2.ui.ride.interactors.RatingInteractor
import me.com.bravono.v2.ui.ride.presenters.RatingPresenter
import me.com.raltatia.repos.TranslationManager
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import app.ui.SnackbarHelper
import java.util.Locale

/**
 * Its parent fragment or host context must implement RatingDialogListener, and translationManager
 * must be set before onViewCreated, because the adapter, the payment label and the chips all read
 * it.
 */
class RevampedRatingDialogFragment : HiltRatingBottomSheetFragment(), RatingAdapter.RatingListener,
    RatingView {
    /**
     * Stays null until onCreateView, so every view access goes through safe calls.
     */
    private var binding: RideDetailsBinding? = null
    private var rideHistory: RideHistory? = null
    private var formattedTimeStamp: String? = null
    private var ratingConfigs: RatingConfigs? = null
    /**
     * Starts as the payment's amountDue, and showPaymentInfo may replace it with a captured
     * transaction amount before updateFare prints it.
     */
    private var fareAmount = 0.0
    private var categoryAdapter: RatingAdapter? = null
    /**
     * Zero means no stars chosen. It is set by the star bar and by onCategorySelected, and it is
     * forced to 5 by onBadgeSelected.
     */
    private var ratingScore = 0
    private var ratingCategory: RatingCategory? = null
    private var badge: Badge? = null
    /**
     * Created in onCreate, so submitting before onCreate would throw for an uninitialized
     * lateinit.
     */
    private lateinit var mPresenter: RatingPresenter
    private var listener: RatingDialogListener? = null

    lateinit var translationManager: TranslationManager
    /**
     * Set only by newInstance and called only from the skip action, with the receipt amount.
     */
    private var ratingCallback: ValueChangeListener? = null
    /**
     * Holds the checked chip's text, lower-cased with spaces turned into underscores, or empty
     * when no chip is checked. Below five stars it is sent as the rating category, and
     * dispatchRating matches it against the translated subcategory titles.
     */
    private var selectedChipText: String = ""

    /**
     * Its lower-cased names, "ride" and "order", become the ratingContext of each request.
     */
    private enum class RatingContext {
        RIDE,
        ORDER
    }

    /**
     * Its ordinals are passed as the index to buildRatingRequest, so RIDE must stay first, with
     * ordinal 0 meaning the ride record.
     */
    private enum class RatingSubject {
        RIDE,
        DRIVER
    }

    /**
     * UNIT is used for index 0 and GROUP for any other index.
     */
    private enum class RatingScoreGroup {
        UNIT,
        GROUP
    }

    /**
     * onRated gets the submitted score and the receipt amount; onDismiss runs on every dismissal,
     * whatever caused it.
     */
    interface RatingDialogListener {
        fun onRated(rating: Int, amount: Double?)
        fun onDismiss()
    }

    /**
     * The parent fragment takes precedence over the host context. If the chosen one does not
     * implement the listener, attaching fails with a ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = if (parentFragment != null) {
                parentFragment as RatingDialogListener
            } else {
                context as RatingDialogListener
            }
        } catch (e: ClassCastException) {
            throw ClassCastException()
        }
    }


    /**
     * requireArguments throws without a bundle, but newInstance always sets one. A missing ride
     * leaves rideHistory null, so ratingConfigs becomes null and fareAmount becomes 0.0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog66percent)
        // Pan mode on the activity window moves content instead of resizing it when the keyboard
        // opens for the comment field.
        activity?.window
            ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        mPresenter = RatingPresenter(this, RatingInteractor())
        rideHistory = requireArguments().getParcelable(RIDE_HISTORY_KEY)
        formattedTimeStamp = requireArguments().getString(FORMATTED_TIME_STAMP_KEY, "")
        ratingConfigs = rideHistory?.rateDriverConfigs
        fareAmount = rideHistory?.payment?.amountDue ?: 0.0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RideDetailsBinding.inflate(inflater, container, false)
        dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, 0)
        // The transparent window background lets the layout's own background define the sheet's
        // shape.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back press and outside taps cannot close the dialog, so it ends only through skip, a
        // successful submit or onCloseRequested.
        isCancelable = false
        return binding?.root
    }

    /**
     * Runs for skip, submit and close alike, so the keyboard is always hidden and the listener is
     * always told.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        ActivityUtils.hideSoftKeyboard(requireActivity())
        listener?.onDismiss()
    }


    /**
     * setupViews registers the listeners before setupCategories creates the adapter; the star
     * listener reads categoryAdapter only when a rating changes. refreshState then draws the
     * initial header and payment row.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val instance = AnalyticsTracker.getInstance()
        instance.trackPromo(if (rideHistory?.isOrder == true) "Order" else "Ride")
        setupViews()
        setupCategories()
        refreshState()
        UxCamTracker.tagScreen(ScreenTags.RIDE_RATING_SCREEN)
    }

    /**
     * Marks the ride as rated under its id, or under an empty id when the ride is missing, before
     * notifying the listener and closing.
     */
    override fun onRatingSubmitted() {
        val instance = AnalyticsTracker.getInstance()
        instance.trackPlaceSelected(if (rideHistory?.isOrder == true) "Order" else "Ride")
        AppPreferences.setLastRatedRideFlag(rideHistory?.id ?: "", true)
        // A five-star ride leads to a reminder to rate the app, until the store page has been opened.
        if (ratingScore == 5 && !AppPreferences.isAppRated()) RatingReminderReceiver.scheduleReminder()
        listener?.onRated(ratingScore, rideHistory?.rideReceipt?.amount())
        dismissAllowingStateLoss()

    }

    override fun onCloseRequested() {
        dismissAllowingStateLoss()
    }


    /**
     * Rebuilds the chips from the subject's subcategories and clears the previous chip text, so a
     * stale chip can never be sent. A type starting with "other" in any case, such as
     * "OTHER_ISSUES", hides the chip area and enables submit at once. Any other type shows the
     * chips and keeps submit disabled until updateSelectedChip sees a checked chip.
     */
    override fun onCategorySelected(subject: RatingCategory?, ratingResult: Int) {

        binding?.chipGroup?.removeAllViews()
        selectedChipText = ""
        if (subject != null) {
            subject.subCategories.forEach {
                binding?.chipGroup?.let { g ->
                    addSubCategoryChip(
                        g,
                        requireActivity(),
                        it.title,
                        it.mandatoryComment
                    )
                }
            }
        }
        val isOtherSubject = subject?.type?.startsWith(OTHER_CATEGORY_KEY, true)
        updateCategoryLayout(isOtherSubject == true, ratingResult)
        ratingCategory = subject
        ratingScore = ratingResult
        setSubmitEnabled(isOtherSubject == true)

        EventTracker.trackEvent(
            CleverTapKeys.EventNames.ratingCompliment,
            TrackingEvent(
                screenName = "ride_boarded_screen",
                buttonName = "RatingCompliment",
                buttonValue = subject?.title.orEmpty()
            )
        )
    }

    /**
     * Five-star path: hides the chip sections, shows the default avatar, hides the time stamp and
     * rating text, switches the subtitle to rate-driver and fixes the score at 5. The badge's
     * title later becomes the request category.
     */
    override fun onBadgeSelected(badge: Badge?) {
        updateCategoryLayout(true, 5)
        updateDriverPhoto(false)
        updateComment(true)
        updateDriverName(true)
        binding?.distanceText?.visibility = View.GONE
        this.badge = badge
        ratingScore = 5
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks touches on the dialog window while the request runs;
     * dismissProgress clears it.
     */
    override fun showProgress() {
        isCancelable = false
        setProgressVisible(true)
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    override fun dismissProgress() {
        isCancelable = false
        setProgressVisible(false)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Re-enables submit, because submitRating disabled it before dispatching.
     */
    override fun showError(message: String?) {
        binding?.contentLayout?.let { l ->
            message?.let {
                SnackbarHelper.showSnackbar(
                    l,
                    it
                )
            }
        }
        setSubmitEnabled(true)
    }

    /**
     * Puts the formatted time stamp in the title; hideTimestamp only controls visibility. Nothing
     * changes when the time stamp is null.
     */
    private fun updateComment(hideTimestamp: Boolean) {
        formattedTimeStamp?.let {
            binding?.titleText?.let { h ->
                h.text = it
                h.visibility = if (hideTimestamp) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Needs the driver's name, otherwise the subtitle is left untouched. true picks the
     * rate-driver text and false picks the arriving-at text.
     */
    private fun updateDriverName(showRateDriver: Boolean) {
        rideHistory?.acceptedBy?.name?.let { n ->
            binding?.subtitleText?.let { h ->
                h.text = requireActivity().resources.getString(
                    if (showRateDriver) R.string.rate_driver_parameter else R.string.arriving_at_parameter,
                    n
                )
                h.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Branches on payMethod, ignoring case. For "CCARD", only a flag accepted by isCardType is
     * shown, and its prefix picks the card FareType. Captured transactions are then scanned, and
     * each card or wallet entry overwrites both the fare and the label, so the last match wins:
     * card 30.0 followed by wallet 10.0 shows 10.0 as wallet. Any other pay method changes
     * nothing.
     */
    private fun showPaymentInfo() {
        rideHistory?.payment?.let { history ->
            history.payMethod?.let { method ->
                if (method.equals("CCARD", ignoreCase = true)) {
                    history.cardFlag?.let { tpe ->
                        if (tpe.isCardType()) {
                            val type = if (tpe.startsWith("VISA", ignoreCase = true)) {
                                AppConstants.FareType.VISA
                            } else if (tpe.startsWith("MADA", ignoreCase = true)) {
                                AppConstants.FareType.MADA
                            } else {
                                AppConstants.FareType.MASTER
                            }
                            applyPaymentType(type)
                            history.capturedTransactions?.let {
                                if (it.isNotEmpty()) {
                                    for (element in it.indices) {
                                        if (AppConstants.PaymentOption.CCARD.nameLowerCase() == it[element].paymentMethod) {
                                            fareAmount = it[element].amount
                                            applyPaymentType(type)
                                        } else if ("WALLET".lowercase(Locale.ROOT) == it[element].paymentMethod) {
                                            fareAmount = it[element].amount
                                            applyPaymentType(AppConstants.FareType.WALLET)
                                        }
                                    }
                                }
                            }
                            updateFare()
                        }
                    }
                } else if (method.equals("MONEY", ignoreCase = true)) {
                    // Wallet is shown only when it covered the whole amount due, for example 25
                    // paid from the wallet with 25 due. With 20 paid from the wallet and 25 due,
                    // the ride is shown as cash, and fareAmount keeps amountDue.
                    if (history.amountPaidFromWallet < history.amountDue) {
                        applyPaymentType(AppConstants.FareType.CASH)
                        updateFare()
                    } else {
                        applyPaymentType(AppConstants.FareType.WALLET)
                        updateFare()
                    }
                } else if (method.equals("TABBY", ignoreCase = true)) {
                    // The same last-match scan as the card branch, but matching this method's
                    // lowercase option name or wallet.
                    applyPaymentType(AppConstants.FareType.TABBY)
                    history.capturedTransactions?.let {
                        if (it.isNotEmpty()) {
                            for (element in it.indices) {
                                if (AppConstants.PaymentOption.TABBY.nameLowerCase() == it[element].paymentMethod) {
                                    fareAmount = it[element].amount
                                    applyPaymentType(AppConstants.FareType.TABBY)
                                } else if ("WALLET".lowercase(Locale.ROOT) == it[element].paymentMethod) {
                                    fareAmount = it[element].amount
                                    applyPaymentType(AppConstants.FareType.WALLET)
                                }
                            }
                        }
                    }
                    updateFare()
                }
            }
        }
    }


    /**
     * Converts fareAmount to Float and formats it with the payment's currency symbol.
     */
    private fun updateFare() {
        binding?.priceText?.text = CurrencyFormatter.format(
            fareAmount.toFloat(),
            rideHistory?.payment?.currencySymbol
        )
    }


    /**
     * Always sets the label before the icon on the same etaText view.
     */
    private fun applyPaymentType(type: AppConstants.FareType) {
        setPaymentText(type)
        setPaymentIcon(type)
    }

    /**
     * The icon is placed at the start edge only. This when is an expression over FareType, so it
     * must list every entry, and adding a FareType value needs a branch here.
     */
    private fun setPaymentIcon(type: AppConstants.FareType) {
        binding?.etaText?.let {
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                when (type) {
                    AppConstants.FareType.CASH, AppConstants.FareType.DEFAULT -> ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_cash_icn
                    )

                    AppConstants.FareType.TABBY -> ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_tabby_icn
                    )

                    AppConstants.FareType.WALLET -> ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.ic_wallet_icn
                    )

                    AppConstants.FareType.VISA -> ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.visa_card
                    )

                    AppConstants.FareType.MASTER, AppConstants.FareType.MASTERCARD -> {
                        ContextCompat.getDrawable(requireActivity(), R.drawable.master_card)
                    }

                    AppConstants.FareType.MADA -> {
                        ContextCompat.getDrawable(requireActivity(), R.drawable.mada)

                    }
                }, null, null, null
            )
        }
    }

    private fun setPaymentText(type: AppConstants.FareType) {

        binding?.etaText?.text =
            when (type) {
                // Card types show the card label plus the card number. The text becomes null when
                // no card number is present.
                AppConstants.FareType.VISA, AppConstants.FareType.MASTER, AppConstants.FareType.MASTERCARD, AppConstants.FareType.MADA -> {
                    rideHistory?.payment?.cardNumber?.let {
                        requireActivity().resources.getString(
                            R.string.any_parameter,
                            requireActivity().resources.getString(R.string.label_card_paymentOption),
                            it
                        )
                    }
                }

                else -> {
                    // Non-card types translate a lowercase key or the label resource, and DEFAULT
                    // falls back to the cash key.
                    val title = when (type) {
                        AppConstants.FareType.CASH -> translationManager.translate(
                            "CASH".lowercase(Locale.ROOT)
                        )

                        AppConstants.FareType.TABBY -> translationManager.translate(
                            getString(R.string.label_tabby)
                        )

                        AppConstants.FareType.WALLET -> translationManager.translate(
                            "WALLET".lowercase(Locale.ROOT)
                        )

                        else -> translationManager.translate(
                            "CASH".lowercase(Locale.ROOT)
                        )
                    }

                    // The first argument is empty, so only the translated title fills the
                    // formatted string.
                    requireActivity().resources.getString(
                        R.string.any_parameter,
                        "",
                        title
                    )
                }
            }
    }

    /**
     * Stars are truncated to Int, so 4.5 becomes 4. Four stars use a different label when exactly
     * one category is configured. With a single category or a single badge, updateSubjectForScore
     * selects it automatically; otherwise the category list is shown and the chip sections are
     * hidden.
     */
    private fun setupRatingBar() {
        binding?.ratingBar?.setOnRatingBarChangeListener { _, rating, _ ->
            val ratingInt = rating.toInt()
            binding?.distanceText?.let {
                it.text = requireActivity().resources.getString(
                    when (ratingInt) {
                        5 -> R.string.label_terrific_ratingText
                        4 -> if (ratingConfigs?.ratingCategories?.size == 1) R.string.revamp_label_great
                        else R.string.label_gool_ratingText

                        3 -> R.string.label_average_ratingText
                        2 -> R.string.label_poor_ratingText
                        1 -> R.string.label_bad_ratingText
                        else -> R.string.label_empty
                    }
                )
                it.visibility = visibilityForRating(ratingInt)
            }
            applyRatingValue(ratingInt)
            clearInputFocus()
            val ratingCategories = ratingConfigs?.ratingCategories
            val ratingBadges = ratingConfigs?.badges
            if (ratingCategories?.size == 1) {
                updateSubjectForScore(ratingInt)
            } else  if (ratingBadges?.size == 1) {
                updateSubjectForScore(ratingInt)
            } else {
                binding?.recyclerView?.visibility = visibilityForRating(ratingInt)
                setSectionsVisible(true)
            }
            // Redraws the photo, time stamp, subtitle and payment row after every star change.
            refreshState()
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.ratingStars,
                TrackingEvent(
                    screenName = "ride_boarded_screen",
                    buttonName = "RatingStars"
                )
            )

            // Assigned last, after updateSubjectForScore may already have set the same value
            // through the category or badge callback.
            ratingScore = ratingInt
        }

    }

    /**
     * Also used when a rating changes, so the keyboard never stays open over the new layout.
     */
    fun clearInputFocus(){
        binding?.inputField?.clearFocus()
        binding?.inputField?.let { iF -> ActivityUtils.hideKeyboard(iF) }
    }

    /**
     * Five stars make the comment optional, enable submit immediately and hide the divider. Below
     * five, for example 3, the adapter gets 3, the comment field is hidden with the compulsory
     * hint, and submit stays disabled until a category or chip is chosen.
     */
    private fun applyRatingValue(ratingInt: Int) {
        if (ratingInt == 5) {
            categoryAdapter?.setRating(5)
            updateCommentHint(5, true)
            setSubmitEnabled(true)
            binding?.divider?.visibility = View.GONE
        } else {
            categoryAdapter?.setRating(ratingInt)
            updateCommentHint(ratingInt, false)
            setSubmitEnabled(false)
            binding?.divider?.visibility = View.VISIBLE
        }
    }

    /**
     * Creates the adapter with this fragment as its RatingListener, so category and badge taps
     * come back to onCategorySelected and onBadgeSelected. The list scrolls horizontally.
     */
    private fun setupAdapter() {
        categoryAdapter = RatingAdapter(
            requireActivity(),
            this,
            0,
            ratingConfigs,
            translationManager
        )
        binding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
            it.adapter = categoryAdapter
        }
    }

    private fun setupCategories() {
        setupAdapter()
    }

    /**
     * Skip marks the ride as rated without sending any rating. dismissAllowingStateLoss triggers
     * onDismiss and the listener, then ratingCallback receives the receipt amount.
     */
    private fun setupSkipListener() {
        binding?.statusText?.setOnClickListener {
            AppPreferences.setLastRatedRideFlag(rideHistory?.id, true)
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.ratingSkip,
                TrackingEvent(
                    screenName = "ride_boarded_screen",
                    buttonName = "RatingSkip"
                )
            )
            dismissAllowingStateLoss()
            ratingCallback?.onValueChanged(
                rideHistory?.rideReceipt?.amount()
            )
        }
    }

    private fun setupViews() {
        setupSkipListener()
        setupRatingBar()
        setupSubmitListener()
    }

    /**
     * Sets visibility explicitly as well as calling show or hide on the progress view.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        binding?.loadingProgress?.let {
            if (isVisible) {
                it.visibility = View.VISIBLE
                it.show()
            } else {
                it.visibility = View.GONE
                it.hide()
            }
        }
    }

    private fun setupSubmitListener() {
        binding?.actionButton?.setOnClickListener {
            submitRating()
        }
    }


    /**
     * The ride record always goes at index 0. The driver record goes at index 1 when the
     * category's subjectType starts with "driver" in any case, or when the score is 5. For
     * example, 3 stars with subjectType "DRIVER_CONDUCT" sends two records, while a ride-only
     * category sends one. Submit is disabled first to block repeat taps.
     */
    private fun submitRating() {
        val ratings = ArrayList<Rating>()

        ratings.add(0, buildRatingRequest(RatingSubject.RIDE.ordinal))
        if (ratingCategory?.subjectType?.startsWith(
                "DRIVER",
                true
            ) == true || ratingScore == 5
        ) {
            ratings.add(1, buildRatingRequest(RatingSubject.DRIVER.ordinal))
        }
        setSubmitEnabled(false)
        dispatchRating(ratings)
        EventTracker.trackEvent(
            CleverTapKeys.EventNames.ratingSubmit,
            TrackingEvent(
                screenName = "ride_boarded_screen",
                buttonName = "RatingCompliment"
            )
        )
    }

    /**
     * Index 0 gives subject = ride id, type "ride" and group "unit"; any other index gives the
     * driver id, "driver" and "group". The single category is the chip text below five stars, or
     * the badge title (empty without a badge) at five. The constructor arguments are positional,
     * so their order must follow Rating's parameters.
     */
    private fun buildRatingRequest(index: Int): Rating {
        val customerId = CustomerRepositoryImpl.getInstance().getCustomer().id
        val categories = mutableListOf(
            if (ratingScore != 5) selectedChipText
            else badge?.title ?: ""
        )
        val comment = binding?.inputField?.text?.trim()?.toString()
        val ratingContext =
            if (rideHistory?.isOrder == true)
                RatingContext.ORDER.name.lowercase(Locale.ROOT)
            else
                RatingContext.RIDE.name.lowercase(Locale.ROOT)
        val ratingContextId = rideHistory?.id
        val ratingScoreGroup =
            if (index != 0)
                RatingScoreGroup.GROUP.name.lowercase(Locale.ROOT)
            else
                RatingScoreGroup.UNIT.name.lowercase(Locale.ROOT)
        val subject =
            if (index != 0)
                rideHistory?.acceptedBy?.driverId
            else
                rideHistory?.id
        val subjectType =
            if (index != 0)
                RatingSubject.DRIVER.name.lowercase(Locale.ROOT)
            else
                RatingSubject.RIDE.name.lowercase(Locale.ROOT)

        return Rating(
            customerId,
            categories,
            comment,
            ratingContext,
            ratingContextId,
            ratingScore,
            ratingScoreGroup,
            subject,
            subjectType
        )
    }

    /**
     * A blank comment is rejected only below five stars, and only when the category is "other" or
     * the checked subcategory has mandatoryComment set. Titles are translated and normalised the
     * same way updateSelectedChip normalises chip text, so "Late Arrival" compares as
     * "late_arrival". On rejection the snackbar shows, submit is re-enabled and nothing reaches
     * the presenter.
     */
    private fun dispatchRating(ratings: List<Rating>) {
        val ratingComment = binding?.inputField?.text?.trim()?.toString()
        if ((ratingComment.isNullOrBlank() && ratingScore != 5)) {
            // A comment is mandatory for the "other" category or a sub category that asks for it
            val isSubjectOtherType =
                ratingCategory?.type?.startsWith(OTHER_CATEGORY_KEY, true) == true
            val subCategory = ratingCategory?.subCategories?.find {
                translationManager.translate(it.title ?: "").replace(" ", "_")
                    .lowercase(Locale.ROOT) == selectedChipText
            }
            if (isSubjectOtherType || subCategory?.mandatoryComment == true) {
                binding?.contentLayout?.let {
                    SnackbarHelper.showSnackbar(it,
                        requireActivity().resources.getString(R.string.mandatroy_comment_error)
                    )
                }
                setSubmitEnabled(true)
                return
            }
        }
        mPresenter.submitRating(RevampedRating(ratings.toMutableList()))
    }

    /**
     * showFocused carries the subcategory's mandatoryComment and is stored as the chip's
     * focusability. Checking a focusable chip moves focus to the comment field and opens the
     * keyboard, while any other chip hides the keyboard.
     */
    private fun addSubCategoryChip(
        group: ChipGroup,
        context: Context,
        title: String?,
        showFocused: Boolean
    ) {
        // default style attribute resource
        val chip =
            Chip(context, null, com.google.android.material.R.attr.chipStyle)
        // A generated id is positive, so ChipGroup's checkedChipId can identify the chip and
        // updateSelectedChip's id > 0 test holds for it.
        chip.id = View.generateViewId()
        chip.text = translationManager.translate(title ?: "")
        // Sizes are given in dp and converted to pixels for the current display.
        chip.height = CHIP_HEIGHT_DP.dpToPx(requireActivity())
        chip.width = CHIP_WIDTH_DP.dpToPx(requireActivity())
        chip.gravity = Gravity.CENTER
        chip.textAlignment = View.TEXT_ALIGNMENT_CENTER
        chip.isClickable = true
        chip.isCheckable = true
        chip.isCheckedIconVisible = false
        chip.isFocusable = showFocused
        chip.setOnCheckedChangeListener { _, _ ->
            if (group.checkedChipId == View.NO_ID) {
                return@setOnCheckedChangeListener
            }
            if (chip.isFocusable) {
                binding?.inputField?.requestFocus()
                ActivityUtils.showKeyboard(binding?.inputField, requireContext())
            } else {
                binding?.inputField?.clearFocus()
                binding?.inputField?.let { iF -> ActivityUtils.hideKeyboard(iF) }
            }
            updateSelectedChip(group.checkedChipId)
        }
        group.addView(chip)
    }

    /**
     * Reads the displayed (translated) text and normalises it, turning "Late Arrival" into
     * "late_arrival", then enables submit only for a real chip id.
     */
    private fun updateSelectedChip(checkedChipId: Int) {
        val chip = binding?.chipGroup?.findViewById<Chip>(checkedChipId)
        val selectedChipText = chip?.text.toString().replace(" ", "_").lowercase(Locale.ROOT)
        this.selectedChipText = selectedChipText
        setSubmitEnabled(checkedChipId > 0)
    }

    /**
     * The final visibility always follows showCommentField, whatever the score.
     */
    private fun updateCommentHint(ratingInt: Int, showCommentField: Boolean) {

        binding?.inputField?.hint = if (ratingInt == 5) {
            requireActivity().resources.getString(R.string.revamp_hint_rating_comment)
        } else {
            requireActivity().resources.getString(R.string.revamp_hint_rating_comment_compulsory)
        }
        if (ratingInt == 0) {
            binding?.inputField?.visibility = View.GONE
            binding?.divider?.visibility = View.VISIBLE
        }
        binding?.inputField?.visibility = if (!showCommentField) View.GONE else View.VISIBLE
    }

    /**
     * setHidden is passed straight to setSectionsVisible, where true hides the chips. The method
     * ends with updateCommentHint(ratingInt, true), which leaves the comment field visible with
     * the score's hint.
     */
    private fun updateCategoryLayout(setHidden: Boolean, ratingInt: Int) {
        setSectionsVisible(setHidden)
        if (ratingConfigs?.ratingCategories?.size == 1 && (ratingInt == 5)) {
            binding?.inputField?.visibility = View.GONE
        } else {
            binding?.inputField?.visibility = View.VISIBLE
        }
        binding?.divider?.visibility = View.GONE
        updateCommentHint(ratingInt, true)
    }

    /**
     * The parameter means hidden: true hides the scroll area and chip group, and false shows them.
     */
    private fun setSectionsVisible(setHidden: Boolean) {
        if (setHidden) {
            binding?.maxHeightScroll?.visibility = View.GONE
            binding?.chipGroup?.visibility = View.GONE
        } else {
            binding?.maxHeightScroll?.visibility = View.VISIBLE
            binding?.chipGroup?.visibility = View.VISIBLE
        }
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        binding?.actionButton?.isEnabled = enabled
    }

    /**
     * A score of 0 hides the list and sections. Scores 1 to 4 with exactly one category select it
     * directly, and 5 with exactly one badge selects that badge. In every other case the list is
     * shown: for example, one badge, three categories and 3 stars.
     */
    private fun updateSubjectForScore(ratingInt: Int) {
        if (ratingInt > 0) {
            val ratingCategories = ratingConfigs?.ratingCategories
            val ratingBadges = ratingConfigs?.badges
            if (ratingInt < 5 && ratingCategories?.size == 1) {
                binding?.recyclerView?.visibility = View.GONE
                onCategorySelected(ratingConfigs?.ratingCategories?.get(0), ratingInt)
                return
            } else if (ratingInt >= 5 && (ratingBadges?.size == 1)){
                binding?.recyclerView?.visibility = View.GONE
                onBadgeSelected(ratingConfigs?.badges?.get(0))
                return
            }
            binding?.recyclerView?.visibility = View.VISIBLE
        } else {
            binding?.recyclerView?.visibility = View.GONE
            setSectionsVisible(true)
        }
    }

    /**
     * true shows the driver's photo with the ellipse avatar as placeholder and error image. false
     * shows the default avatar with corners of the dp_5 dimension. Either way the view ends
     * visible.
     */
    private fun updateDriverPhoto(isBadge: Boolean) {
        if (isBadge) {
            binding?.avatarImage?.let {
                it.shapeAppearanceModel =
                    it.shapeAppearanceModel.toBuilder()
                        .setAllCorners(0, 85F).build()
            }
            binding?.avatarImage?.let { g ->
                g.loadImage(
                    url = rideHistory?.acceptedBy?.photo ?: "",
                    placeholder = R.drawable.ic_avatar_ellipse_icn,
                    errorImage = R.drawable.ic_avatar_ellipse_icn
                )
            }
        } else {
            binding?.avatarImage?.let {
                it.shapeAppearanceModel =
                    it.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(requireActivity().resources.getDimension(R.dimen.dp_5)).build()
            }
            binding?.avatarImage?.let {
                it.loadResourceSized(
                    resId = R.drawable.ic_default_avatar_icn,
                    placeholder = R.drawable.ic_default_avatar_icn
                )
            }
        }
        binding?.avatarImage?.visibility = View.VISIBLE
    }


    private fun visibilityForRating(rating: Int): Int {
        return if (rating == 0) View.GONE else View.VISIBLE
    }


    /**
     * Compares the flag exactly and case-sensitively against the listed spellings, unlike the
     * prefix checks in showPaymentInfo, which ignore case.
     */
    private fun String.isCardType(): Boolean {
        return (this == AppConstants.CardType.VISA.nameLowerCase()
                || this == "VISA"
                || this == AppConstants.CardType.MASTER.nameLowerCase()
                || this == "MASTER"
                || this == "MASTERCARD"
                || this == "MASTERCARD".lowercase(Locale.ROOT)
                || this == AppConstants.CardType.MADA.nameLowerCase()
                || this == "MADA")
    }


    /**
     * Draws the header in its pre-rating form (driver photo, visible time stamp, arriving-at
     * subtitle) plus the payment row.
     */
    private fun refreshState() {
        updateDriverPhoto(true)
        updateComment(false)
        updateDriverName(false)
        showPaymentInfo()
    }


    companion object {
        private const val FORMATTED_TIME_STAMP_KEY = "EXTRA_FORMATTED_TIME_STAMP"
        private const val OTHER_CATEGORY_KEY = "other"
        private const val RIDE_HISTORY_KEY = "EXTRA_RIDE_HISTORY"
        private const val CHIP_WIDTH_DP = 160
        private const val CHIP_HEIGHT_DP = 38
        /**
         * A null ride or time stamp is left out of the bundle. ratingCallback is kept only in the
         * instance field, not in the arguments bundle.
         */
        fun newInstance(
            ride: RideHistory? = null,
            timeStamp: String? = null,
            ratingCallback: ValueChangeListener?
        ): RevampedRatingDialogFragment {
            val dialogFragment = RevampedRatingDialogFragment()
            val arguments = Bundle()
            ride?.let { arguments.putParcelable(RIDE_HISTORY_KEY, ride) }
            timeStamp?.let { arguments.putString(FORMATTED_TIME_STAMP_KEY, timeStamp) }
            dialogFragment.arguments = arguments
            dialogFragment.ratingCallback = ratingCallback
            return dialogFragment
        }
    }
}
