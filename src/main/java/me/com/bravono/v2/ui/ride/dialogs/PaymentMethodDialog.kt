/*
 * Bottom-sheet dialog that lets the rider choose how a ride is paid. It decodes a JSON wallet
 * balance from its arguments, asks RidePaymentPresenter for saved cards, and fills the list with
 * one of two adapters, depending on which load callback the presenter answers. Each tap either
 * commits straight to the shared ride request from RideRequestHolder or, when a voucher is
 * attached, goes to the presenter first, so onVoucherApplied or the failure callbacks decide the
 * outcome. Commits are reported to the target fragment, which must implement
 * OnPaymentOptionChangeListener and is bound in setupContent before any presenter work. Returning
 * from the add-card or top-up screens reloads cards or rebinds the balance text.
 */
package me.com.bravono.v2.ui.ride.dialogs

import androidx.core.graphics.Insets
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.ride.ui.CardsCallback
import app.startup.ConfigHolder
import javax.inject.Inject
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.databinding.RecyclerSwitchBinding
import me.com.bravono.domain.ride.model.Voucher
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.database.Record
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.models.Customer
import me.com.bravono.models.WalletBalanceV2
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.ui.ride.adapters.PaymentMethodAdapter
import me.com.bravono.v2.ui.ride.adapters.PaymentMethodAdapter2
import me.com.bravono.v2.ui.ride.interactors.CardPaymentInteractor
import me.com.bravono.v2.ui.ride.presenters.RidePaymentPresenter
import me.com.bravono.v2.ui.wallet.activities.AddCardActivity
import me.com.bravono.v3.extensions.dpToPx
import me.com.bravono.v3.extensions.setWindowInsetsListener
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountActivity
import me.com.raltatia.repos.TranslationManager
import app.velverel.PaymentMethodFlags
import app.velverel.RideHailingRequest
import app.ride.request.RideRequestHolder

class PaymentMethodDialog:
	HiltDialogBottomSheetFragment(),
	CardsCallback,
	RidePaymentPresenter.PaymentListener
{

	// Assigned only in bindTargetListener. Every selection handler calls it, so a handler running
	// before setupContent would throw UninitializedPropertyAccessException.
	private lateinit var mCallback: OnPaymentOptionChangeListener
	private lateinit var binding: RecyclerSwitchBinding
	private lateinit var mPresenter: RidePaymentPresenter
	// Decoded once in setupContent and handed to whichever adapter is built. A top-up result
	// rebinds the header text but does not replace this field.
	private lateinit var walletBalanceV2: WalletBalanceV2
	// Set in onCreate and read for voucher and service checks; the wallet switch also writes it.
	// Several handlers call RideRequestHolder.initialize again instead of reading this field.
	private lateinit var mRideRequest: RideHailingRequest
	// Receives ConfigHolder's defaultPaymentMethod in setupContent and is the argument of every
	// loadPaymentCards call.
	private var voucherCode = ""
	// Fetched from the repository singleton when the fragment is constructed. The wallet switch
	// changes isWallet on this same object before asking the presenter to reload the customer.
	val customer: Customer = CustomerRepositoryImpl.getInstance().get()
	@Inject
	lateinit var translationManager: TranslationManager

	// Registered in a property initializer, so it exists at construction time, which the Activity
	// Result API requires before the fragment is created. Only the add-card flow launches it.
	private var resultLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			onActivityResultReceived(result)
		}

	companion object {

		/**
		 * Key under which newInstance stores the GsonUtils-serialized balance and setupContent
		 * reads it back.
		 */
		private const val BALANCE_ARGS_KEY = "ARGS_BALANCE_WITH_CURRENCY"
		fun newInstance(
			walletBalanceV2: WalletBalanceV2,
			target: Fragment,
		): PaymentMethodDialog {
			// bindTargetListener later casts the target set here. A fragment that does not
			// implement OnPaymentOptionChangeListener makes setupContent throw
			// IllegalArgumentException from require.
			return PaymentMethodDialog().apply {
				setTargetFragment(target, TARGET_REQUEST_CODE)
				val arg = Bundle()
				val balanceRaw = GsonUtils.toJson(walletBalanceV2)
				arg.putString(BALANCE_ARGS_KEY, balanceRaw)
				arguments = arg
			}
		}

		private const val TARGET_REQUEST_CODE = -1
		private const val REQUEST_RETRY = 1
		/**
		 * Passed to WalletTopUpAmountActivity.LAUNCHER. An OK result carrying this code re-reads
		 * the wallet balance in onActivityResult.
		 */
		private const val REQUEST_TOP_UP = 2

	}

	// Host contract. Selection handlers call showRideCard, then onPaymentCommitted, then
	// promoCodeValidation, the last only when no voucher is attached and the engage flag is true.
	interface OnPaymentOptionChangeListener {
		fun promoCodeValidation(isProgress: Boolean = true)
		/**
		 * Default no-op. It fires when OK is pressed in the voucher-conflict prompt, before the
		 * chosen method is committed.
		 */
		fun onConfirmed() {}
		fun showRideCard(drawable: Int, text: String, type: String?)
		fun onPaymentCommitted()
		fun onRefreshRequested()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// setStyle has to run before the dialog is created, so it sits in onCreate rather than in
		// onViewCreated.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.NavigationBottomSheetTheme)
		// mRideRequest must be set before setupContent builds the presenter with it.
		mRideRequest = RideRequestHolder.initialize(requireContext())
		UxCamTracker.tagScreen(ScreenTags.PAYMENT_METHOD_SELECTION)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = RecyclerSwitchBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Order matters. setupContent assigns mCallback and mPresenter and sets the switch's
		// initial state. The listener is attached only afterwards, so that first isChecked
		// assignment does not trigger onSwitchToggled.
		setupInsets()
		setupContent()
		bindClickListeners()
	}

	private fun bindTargetListener() {
		// Throws IllegalStateException when no target fragment was set, and
		// IllegalArgumentException from require when the target lacks the listener interface.
		val target = targetFragment ?: throw IllegalStateException("targetFragment can not be null")
		require(target is OnPaymentOptionChangeListener) {
			"fragment (${target::class.java.canonicalName}) " +
				"needs to implement OnPaymentOptionChangeListener"
		}
		mCallback = target
	}

	private fun setupContent() {
		// Without a default payment service no card list is requested here, and both activity-result paths
		// also skip reloading.
		ConfigHolder.getConfig().defaultPaymentMethod?.let { voucherCode = it }
		bindTargetListener()
		val interactor = CardPaymentInteractor(RideRequestHolder.initialize(requireContext()))
		mPresenter = RidePaymentPresenter(this, mRideRequest, this, interactor, translationManager)
		// The !! throws NullPointerException if GsonUtils.fromJsonClass returns null for the
		// stored argument.
		walletBalanceV2 = GsonUtils.fromJsonClass(
			requireArguments().getString(BALANCE_ARGS_KEY),
			WalletBalanceV2::class.java
		)!!
		bindBalance(walletBalanceV2)
		if (voucherCode.isNotBlank()) mPresenter.loadPaymentCards(voucherCode)
		// Restores the saved wallet preference without triggering a refresh, then aligns the ride
		// request with the same flag.
		binding.switchView.isChecked = customer.isWallet
		mRideRequest.useWallet = customer.isWallet
	}

	// Both failure callbacks ignore the error details and fall back to onPaymentMethodPicked. That
	// path commits the chosen method with engage false, so promoCodeValidation is not requested
	// again.
	override fun onPaymentFailed(card: Record?, methodType: String) {
		onPaymentMethodPicked(card, methodType)
	}

	override fun onPaymentFailedWithMessage(cardId: String?, card: Record?, methodType: String) {
		onPaymentMethodPicked(card, methodType)
	}

	// Returns false when there is no voucher or it lists no payment methods. A match needs an
	// exact type string such as "wallet" or "ccard".
	private fun voucherAcceptsMethod(methodType: String): Boolean =
		RideRequestHolder.initialize(requireContext()).voucher
			?.paymentMethods?.any { it.type == methodType } ?: false

	// All five selection handlers follow one shape: record the method on the shared ride request,
	// update the host's ride card, commit, optionally request promo validation, then close.
	// position is forwarded as showRideCard's drawable argument; onVoucherApplied and
	// onPaymentMethodPicked pass a drawable resource id there.
	private fun onWalletSelected(position: Int, serviceName: String, engage: Boolean) {
		RideRequestHolder.initialize(requireContext()).setPaymentMethodType("wallet")
		mCallback.showRideCard(position, serviceName, null)
		mCallback.onPaymentCommitted()
		if (RideRequestHolder.initialize(requireContext()).voucher == null && engage) {
			mCallback.promoCodeValidation()
		}
		dismissAllowingStateLoss()
	}

	private fun onCashSelected(position: Int, serviceName: String, engage: Boolean) {
		AnalyticsTracker.getInstance().trackServiceSelected("money")
		AnalyticsTracker.getInstance().trackEventName("money")
		RideRequestHolder.initialize(EasyApp.app).setPaymentMethodType("money")
		mCallback.showRideCard(position, serviceName, "money")
		mCallback.onPaymentCommitted()
		if (RideRequestHolder.initialize(requireContext()).voucher == null && engage) {
			mCallback.promoCodeValidation()
		}
		dismissAllowingStateLoss()
	}

	private fun onCreditCardSelected(record: CreditCardRecord, engage: Boolean) {
		AnalyticsTracker.getInstance().trackServiceSelected("ccard")
		AnalyticsTracker.getInstance().trackEventName(record.flag)
		// Card handlers use setPaymentCard instead of setPaymentMethodType. They store the card's
		// id in AppPreferences, and the HyperPayCardRecord path stores registrationID through its
		// own setter.
		RideRequestHolder.initialize(requireContext()).setPaymentCard(record)
		AppPreferences.setLastPaymentCcId(record.cardId)
		mCallback.showRideCard(record.brandIconRes, record.maskedNumber, "ccard")
		mCallback.onPaymentCommitted()
		if (RideRequestHolder.initialize(requireContext()).voucher == null && engage) {
			mCallback.promoCodeValidation()
		}
		dismissAllowingStateLoss()
	}

	private fun onTabbySelected(position: Int, serviceName: String, engage: Boolean) {
		AnalyticsTracker.getInstance().trackServiceSelected("tabby")
		AnalyticsTracker.getInstance().trackEventName("tabby")
		RideRequestHolder.initialize(requireContext()).setPaymentMethodType("tabby")
		mCallback.showRideCard(position, serviceName, "tabby")
		mCallback.onPaymentCommitted()
		if (RideRequestHolder.initialize(requireContext()).voucher == null && engage) {
			mCallback.promoCodeValidation()
		}
		dismissAllowingStateLoss()
	}

	private fun onHyperPayCardSelected(record: HyperPayCardRecord, engage: Boolean) {
		AnalyticsTracker.getInstance().trackServiceSelected("ccard")
		AnalyticsTracker.getInstance().trackEventName(record.cardBrand)
		RideRequestHolder.initialize(requireContext()).setPaymentCard(record)
		AppPreferences.setLastPaymentHyperCcId(record.registrationID)
		mCallback.showRideCard(record.brandIconResId, record.maskedNumber, "ccard")
		mCallback.onPaymentCommitted()
		if (RideRequestHolder.initialize(requireContext()).voucher == null && engage) {
			mCallback.promoCodeValidation()
		}
		dismissAllowingStateLoss()
	}

	private fun openTopUp() {
		WalletTopUpAmountActivity.LAUNCHER.launch(this, REQUEST_TOP_UP)
	}

	// Maps the failure fallback onto a handler by comparing translated labels; a null serviceName
	// with a card resolves to the "credit_card" label. Example: "mada" arrives as (null, null,
	// null), resolvedName is null, no label matches, and the top-up screen opens. A card of
	// neither record subtype only closes the sheet.
	private fun dispatchPayment(position: Int?, serviceName: String?, card: Record?) {
		val resolvedName = serviceName ?: if (card != null) translationManager.translate("credit_card") else null
		when (resolvedName) {
			translationManager.translate("wallet") -> {
				if (position != null && serviceName != null) onWalletSelected(position, serviceName, false)
			}
			translationManager.translate("payment_methods_cash") -> {
				if (position != null && serviceName != null) onCashSelected(position, serviceName, false)
			}
			translationManager.translate("credit_card") -> {
				when (card) {
					is CreditCardRecord -> onCreditCardSelected(card, false)
					is HyperPayCardRecord -> onHyperPayCardSelected(card, false)
				}
			}
			translationManager.translate("tabby_pay_pay_later") -> {
				if (position != null && serviceName != null) onTabbySelected(position, serviceName, false)
			}
			else -> openTopUp()
		}
		dismissAllowingStateLoss()
	}

	// An unlisted method type does nothing, and the sheet stays open.
	private fun onPaymentMethodPicked(card: Record?, methodType: String) {
		when (methodType) {
			"ccard" -> dispatchPayment(null, null, card)
			"money" -> dispatchPayment(R.drawable.money_icon, translationManager.translate("payment_methods_cash"), null)
			"tabby" -> dispatchPayment(R.drawable.tabby_icon, translationManager.translate("tabby_pay_pay_later"), null)
			"mada" -> dispatchPayment(null, null, null)
		}
	}

	private fun bindClickListeners() {
		binding.imageView.setOnClickListener { onCloseClicked() }
		binding.switchView.setOnCheckedChangeListener { _, isChecked -> onSwitchToggled(isChecked) }
	}

	private fun onCloseClicked() { dismissAllowingStateLoss() }

	// Writes the flag to both the ride request and the cached customer, then asks the host to
	// refresh and the presenter to reload the customer with the new value.
	private fun onSwitchToggled(checked: Boolean) {
		mRideRequest.useWallet = checked
		customer.isWallet = checked
		mCallback.onRefreshRequested()
		mPresenter.loadCustomer(checked, CustomerRepositoryImpl.getInstance())
	}

	// Shown when a voucher is attached but the chosen method is not accepted. action is the label
	// onConfirmAction later matches: the service name if there is one, otherwise the cards string
	// for a card, otherwise an empty string.
	private fun showConfirmDialog(position: Int?, serviceName: String?, card: Record?) {
		val action = when {
			serviceName != null -> serviceName
			card != null -> getString(R.string.cards_card)
			else -> ""
		}
		val dialog = Dialog(requireActivity()).apply {
			requestWindowFeature(Window.FEATURE_NO_TITLE)
			// Neither back nor outside taps close the prompt, so the user must press OK or cancel.
			// Cancel also closes this bottom sheet.
			setCancelable(false)
			setContentView(R.layout.dialog_prompt)
			setCanceledOnTouchOutside(false)
			window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			// These !! lookups expect dialog_prompt to contain all four views; a layout missing
			// one crashes here.
			findViewById<TextView>(R.id.txtTitle)!!.setText(R.string.payment_option)
			findViewById<TextView>(R.id.txtMessage)!!.setText(R.string.voucherAgreePayment)
			val okBtn = findViewById<Button>(R.id.btnOk)!!
			val noBtn = findViewById<Button>(R.id.btnNo)!!
			okBtn.setText(R.string.payment_google)
			noBtn.setText(R.string.cancel_cr)
			okBtn.setOnClickListener {
				onConfirmAction(action, position, card, this, serviceName)
			}
			noBtn.setOnClickListener { onCancelDialog(this) }
		}
		dialog.show()
	}

	// Notifies the host first, then commits with engage true. Wallet, cash and card labels are
	// compared with getString, the pay-later option with a translation key, and anything unmatched
	// opens top-up. The prompt is dismissed last.
	private fun onConfirmAction(action: String, position: Int?, card: Record?, dialog: Dialog, serviceName: String?) {
		mCallback.onConfirmed()
		when (action) {
			getString(R.string.payment_method_wallet) -> if (position != null && serviceName != null) onWalletSelected(position, serviceName, true)
			getString(R.string.cash) -> if (position != null && serviceName != null) onCashSelected(position, serviceName, true)
			getString(R.string.cards_card) -> when (card) {
				is CreditCardRecord -> onCreditCardSelected(card, true)
				is HyperPayCardRecord -> onHyperPayCardSelected(card, true)
			}
			translationManager.translate("tabbyPay") -> if (position != null && serviceName != null) onTabbySelected(position, serviceName, true)
			else -> openTopUp()
		}
		dialog.dismiss()
	}

	private fun onCancelDialog(dialog: Dialog) {
		dialog.dismiss()
		dismissAllowingStateLoss()
	}

	// Results from the add-card launcher land here; a cancelled add-card or a blank voucherCode
	// leaves the list unchanged.
	private fun onActivityResultReceived(result: ActivityResult) {
		if (result.resultCode == Activity.RESULT_OK && voucherCode.isNotBlank()) {
			mPresenter.loadPaymentCards(voucherCode)
		}
	}

	private fun bindBalance(balance: WalletBalanceV2) {
		binding.textView.text = translationManager.translate("jeenys_wallet")
		binding.textView2.text = translationManager.translate("payment_methods")
		// The balance line is the translated label, one space, then formatAmount of the given
		// balance.
		binding.textView3.text =
			"${translationManager.translate("wallet_balance")} ${balance.formatAmount()}"
	}

	private fun bindConfigs(configs: PaymentMethodFlags) {
		// When saved payment is off, the saved-methods section is hidden and the root view's
		// selected state is set to the inverse of canPayWithSaved.
		binding.linearLayout.visibility = if (configs.canPayWithSaved) View.VISIBLE else View.GONE
		view?.isSelected = !configs.canPayWithSaved
	}

	private fun setupInsets() {
		binding.root.setWindowInsetsListener(::applyNavBarPadding)
	}

	// Keeps the list above the navigation bar, with at least 12dp bottom padding
	private fun applyNavBarPadding(insets: Insets, navBar: Insets) {
		// Example: if dpToPx(12) returns 24, a bottom inset of 0 gives 24 px of padding and an
		// inset of 96 gives 96.
		val fallback = requireContext().dpToPx(12)
		val bottom = navBar.bottom.coerceAtLeast(fallback)
		binding.recyclerView.updatePadding(bottom = bottom)
	}

	// Older card list. With a voucher attached, cash, tabby, card and info taps all go to
	// submitPayment without checking whether the voucher accepts that method. Wallet instead shows
	// the confirm prompt when the voucher excludes it.
	override fun onCreditCardsLoaded(cards: ArrayList<CreditCardRecord>, configs: PaymentMethodFlags) {
		bindConfigs(configs)
		binding.recyclerView.adapter = PaymentMethodAdapter(
			translationManager,
			requireContext(),
			cards,
			configs,
			walletBalanceV2,
			object : PaymentMethodAdapter.PaymentSelectionListener {
				override fun onCashSelected(position: Int, serviceName: String) {
					val voucher = mRideRequest.voucher
					if (voucher != null) {
						mPresenter.submitPayment(voucher.code, null, "money")
					} else {
						this@PaymentMethodDialog.onCashSelected(position, serviceName, true)
					}
				}

				override fun onWalletSelected(position: Int, serviceName: String) {
					if (RideRequestHolder.initialize(requireContext()).voucher != null && !voucherAcceptsMethod("wallet")) {
						showConfirmDialog(position, serviceName, null)
					} else {
						this@PaymentMethodDialog.onWalletSelected(position, serviceName, true)
					}
				}

				override fun onTabbySelected(position: Int, serviceName: String) {
					val voucher = mRideRequest.voucher
					if (voucher != null) {
						mPresenter.submitPayment(voucher.code, null, "tabby")
					} else {
						this@PaymentMethodDialog.onTabbySelected(position, serviceName, true)
					}
				}

				override fun onAddNewClicked() {
					AnalyticsTracker.getInstance().flushEvents()
				}

				override fun onCardSelected(card: CreditCardRecord) {
					val voucher = mRideRequest.voucher
					if (voucher != null) {
						mPresenter.submitPayment(voucher.code, card, "ccard")
					} else {
						onCreditCardSelected(card, true)
					}
				}

				// The info action doubles as the top-up entry. With a voucher it submits the
				// "mada" type, and a success in onVoucherApplied also opens top-up.
				override fun onInfoClicked() {
					val voucher = mRideRequest.voucher
					if (voucher != null) {
						mPresenter.submitPayment(voucher.code, null, "mada")
					} else {
						WalletTopUpAmountActivity.LAUNCHER.launch(this@PaymentMethodDialog, REQUEST_TOP_UP)
					}
				}
			},
		)
	}

	// Tabby texts come from presenter-supplied translation keys and stay null when the presenter
	// returns none. Card, cash and tabby taps follow one order: no voucher commits directly; a
	// voucher that lists the method is submitted for validation; otherwise the prompt appears if
	// the ride request supports its current service filter; otherwise the method is submitted
	// anyway.
	override fun onHyperPayCardsLoaded(cards: ArrayList<HyperPayCardRecord>, configs: PaymentMethodFlags) {
		val descriptions = mPresenter.getPaymentMethodDescriptions()
		val tabbyIntroduction: String?
		val tabbyDescription: String?
		if (descriptions != null) {
			tabbyIntroduction = translationManager.translate(descriptions.tabbyIntroductionKey)
			tabbyDescription = translationManager.translate(descriptions.tabbyDescriptionKey)
		} else {
			tabbyIntroduction = null
			tabbyDescription = null
		}
		bindConfigs(configs)
		binding.recyclerView.adapter = PaymentMethodAdapter2(
			translationManager,
			requireContext(),
			cards,
			configs,
			walletBalanceV2,
			tabbyIntroduction,
			tabbyDescription,
			object : PaymentMethodAdapter2.PaymentMethodListener {
				override fun onCardSelected(card: HyperPayCardRecord) {
					when {
						RideRequestHolder.initialize(requireContext()).voucher == null -> onHyperPayCardSelected(card, true)
						voucherAcceptsMethod("ccard") -> {
							val voucher = mRideRequest.voucher
							if (voucher != null) mPresenter.submitPayment(voucher.code, card, "ccard")
						}
						// A missing serviceFilter passes an empty string to supportsService.
						mRideRequest.supportsService(mRideRequest.serviceFilter?.param.orEmpty()) -> showConfirmDialog(null, null, card)
						else -> {
							val voucher = mRideRequest.voucher
							if (voucher != null) mPresenter.submitPayment(voucher.code, card, "ccard")
						}
					}
				}

				override fun onAddCardClicked() {
					AnalyticsTracker.getInstance().flushEvents()
					EventTracker.track(
						CleverTapKeys.Events.addCard(),
						TrackingEvent("payment_method_selection", "AddCard")
					)
					// Goes through resultLauncher, so the outcome arrives in
					// onActivityResultReceived rather than in onActivityResult.
					AddCardActivity.launch(this@PaymentMethodDialog, resultLauncher)
				}

				override fun onCashSelected(position: Int, serviceName: String) {
					when {
						RideRequestHolder.initialize(requireContext()).voucher == null -> {
							this@PaymentMethodDialog.onCashSelected(position, serviceName, true)
						}
						voucherAcceptsMethod("money") -> {
							val voucher = mRideRequest.voucher
							if (voucher != null) mPresenter.submitPayment(voucher.code, null, "money")
						}
						mRideRequest.supportsService(mRideRequest.serviceFilter?.param.orEmpty()) -> showConfirmDialog(position, serviceName, null)
						else -> {
							val voucher = mRideRequest.voucher
							if (voucher != null) mPresenter.submitPayment(voucher.code, null, "money")
						}
					}
				}

				override fun onTabbySelected(position: Int, serviceName: String) {
					when {
						RideRequestHolder.initialize(requireContext()).voucher == null -> {
							this@PaymentMethodDialog.onTabbySelected(position, serviceName, true)
						}
						voucherAcceptsMethod("tabby") -> {
							val voucher = mRideRequest.voucher
							if (voucher != null) mPresenter.submitPayment(voucher.code, null, "tabby")
						}
						mRideRequest.supportsService(mRideRequest.serviceFilter?.param.orEmpty()) -> showConfirmDialog(position, serviceName, null)
						else -> {
							val voucher = mRideRequest.voucher
							if (voucher != null) mPresenter.submitPayment(voucher.code, null, "tabby")
						}
					}
				}

				override fun onWalletSelected(position: Int, serviceName: String) {
					if (RideRequestHolder.initialize(requireContext()).voucher != null && !voucherAcceptsMethod("wallet")) {
						showConfirmDialog(position, serviceName, null)
					} else {
						this@PaymentMethodDialog.onWalletSelected(position, serviceName, true)
					}
				}

				// Opens top-up unless a voucher is attached, excludes "mada", and the service
				// check passes. In that case the prompt is shown with no method details.
				override fun onPaymentMethodsRefresh() {
					when {
						RideRequestHolder.initialize(requireContext()).voucher == null ||
							voucherAcceptsMethod("mada") -> WalletTopUpAmountActivity.LAUNCHER.launch(this@PaymentMethodDialog, REQUEST_TOP_UP)
						mRideRequest.supportsService(mRideRequest.serviceFilter?.param.orEmpty()) -> showConfirmDialog(null, null, null)
						else -> WalletTopUpAmountActivity.LAUNCHER.launch(this@PaymentMethodDialog, REQUEST_TOP_UP)
					}
				}
			},
		)
	}

	// Success path of submitPayment. It stops the host's promo progress, then commits with engage
	// true, except "mada", which opens top-up instead. A card of neither record subtype commits
	// nothing, and the sheet stays open.
	override fun onVoucherApplied(result: Voucher, card: Record?, methodType: String) {
		mCallback.promoCodeValidation(false)
		when (methodType) {
			"ccard" -> when (card) {
				is CreditCardRecord -> onCreditCardSelected(card, true)
				is HyperPayCardRecord -> onHyperPayCardSelected(card, true)
			}
			"money" -> onCashSelected(R.drawable.money_icon, translationManager.translate("payment_methods_cash"), true)
			"tabby" -> onTabbySelected(R.drawable.tabby_icon, translationManager.translate("tabby_pay_pay_later"), true)
			"mada" -> WalletTopUpAmountActivity.LAUNCHER.launch(this, REQUEST_TOP_UP)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Non-OK results are ignored for every request code.
		if (resultCode != Activity.RESULT_OK) return
		if (requestCode == REQUEST_RETRY && voucherCode.isNotBlank()) {
			mPresenter.loadPaymentCards(voucherCode)
		}
		if (requestCode == REQUEST_TOP_UP) {
			// Reads Wallet's stored balance and rebinds only the header text. A null balance keeps
			// the old text, and the adapter keeps the walletBalanceV2 it was built with.
			Wallet.getOrCreate(requireContext()).getWalletBalance()?.let { bindBalance(it) }
		}
	}

}
