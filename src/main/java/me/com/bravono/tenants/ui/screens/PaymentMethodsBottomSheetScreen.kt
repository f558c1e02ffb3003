/*
 * Renders a modal bottom sheet where a tenant picks a saved card and starts payment.
 * PaymentMethodsBottomSheetScreen reads the amount, currency, saved cards and several loading
 * flags from TenantViewModel and hands the offered payment methods to the view model when the list
 * changes. It keeps the chosen card in local state and also pushes it to the view model. Each card
 * row is drawn by PaymentMethodItem. PaymentMethodFooter shows the total and calls the pay
 * callback only once a card has been chosen. While checkout is in progress, a spinner overlay
 * covers the content and the drag handle area is dimmed.
 */
package me.com.bravono.tenants.ui.screens

import android.widget.Toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import me.com.bravono.R
import me.com.bravono.tenants.ui.TenantViewModel
import me.com.bravono.utils.AppConstants
import me.com.synetra.components.PrimaryButton as ButtonPrimary
import me.com.synetra.components.PrimaryButton as ButtonRectangular
import me.com.synetra.components.ZalneviaText as ThemedText
import me.com.veldanex.domain.model.CardDetail

import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

import me.com.synetra.theme.common.Borders
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import me.com.synetra.theme.common.Sizes
import me.com.synetra.theme.common.Spacing

/**
 * Draws a centred pill-shaped handle inside a full-width padded column. The caller's modifier is
 * applied before fillMaxWidth and padding, so a background passed in by the caller fills the whole
 * padded strip, not just the pill.
 */
@Composable
fun DragHandle(
	modifier: Modifier
)
{
	
	Column(
		modifier = modifier
			.fillMaxWidth()
			.padding(
				vertical = Spacing.large,
			),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Box(
			modifier = Modifier
				.width(
					width = Sizes.handleWidth
				)
				.height(
					height = Sizes.handleHeight
				)
				.background(
					color = LocalAppColors.current.handleColor,
					shape = RoundedCornerShape(
						size = Sizes.handleCornerRadius
					)
				)
		)
	}
}

/**
 * Renders the footer inside the app theme with no card and an empty amount and currency. The total
 * therefore reads as a single space, and pressing pay only shows the select-a-card toast.
 */
@Composable
private fun PaymentConfirmationFooter() {
	AppTheme {
		PaymentMethodFooter(
			onPayNowClick = {},
			cardDetail = null,
			totalAmount = "",
			currencyCode = ""
		)
	}
}

/**
 * Shows a "Total" label followed by the amount and currency, then a full-width pay button. The
 * amount is typed Any and is turned into text by string interpolation, so a null currency prints
 * as "null". The pay callback runs only when cardDetail is non-null.
 */
@Composable
fun PaymentMethodFooter(
	onPayNowClick: () -> Unit,
	cardDetail: CardDetail?,
	totalAmount: Any,
	currencyCode: String?
)
{
	// The context is captured during composition because composition locals cannot be read inside
	// the onClick lambda.
	var context = LocalContext.current
	
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(
				horizontal = Spacing.edge
			)
	) {
		Spacer(
			modifier = Modifier.height(Spacing.medium)
		)
		
		// Total Amount Row
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(Spacing.medium),
			verticalAlignment = Alignment.CenterVertically
		) {
			// Total Amount Label
			Text(
				text = stringResource(
					id = R.string.total,
				),
				style = MaterialTheme.typography.titleMedium
			)
			// Inside the Row only the width of this square spacer matters; it separates the label
			// from the value.
			Spacer(
				modifier = Modifier.size(Spacing.small)
			)
			// Total Amount Value
			Text(
				text = "${totalAmount} ${currencyCode}",
				style = MaterialTheme.typography.titleMedium
			)
		}
		Spacer(
			modifier = Modifier
				.height(
					height = Spacing.large
				)
		)
		
		ButtonPrimary(
			text = stringResource(
				id = R.string.pay_now,
			),
			// On Click
			onClick = {
				if (cardDetail != null) {
					onPayNowClick.invoke()
				} else {
					// Without a selected card, the tap is answered with a short toast and
					// onPayNowClick is not called.
					Toast.makeText(
						context,
						R.string.please_select_a_card,
						Toast.LENGTH_SHORT
					).show()
				}
			},
			modifier = Modifier
				.fillMaxWidth(),
		)
	}
}

/**
 * One selectable card row. Both a tap anywhere on the row and a tap on the radio button report the
 * same card through onItemSelected. The row holds no selection of its own; it reflects isSelected
 * from the caller.
 */
@Composable
fun PaymentMethodItem(
	card: CardDetail,
	isSelected: Boolean,
	onItemSelected: (card: CardDetail) -> Unit,
	cardIcon: Int
)
{
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.clickable { onItemSelected.invoke(card) }
			.padding(
				horizontal = 20.dp,
				vertical = 16.dp
			),
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.CenterVertically
	) {
		// Card Icon
		Image(
			painter = painterResource(id = cardIcon),
			contentDescription = card.cardBrand,
			modifier = Modifier
				.size(
					size = 25.dp
				)
		)
		
		Spacer(
			modifier = Modifier
				.width(
					width = 12.dp
				)
		)
		
		// Weight 1f lets the label take all remaining width, so the radio button stays pinned to
		// the right edge.
		Column(
			modifier = Modifier
				.weight(
					weight = 1f,
				)
		) {
			// Card Detail
			val cardName = card.cardMaskedNumber?.takeLast(4)
				?.let { detail -> "${card.cardBrand} ****$detail" }
				?: (card.cardBrand ?: "")
			
			// The label is the brand plus the last four characters of the masked number. For
			// example, brand "Visa" with masked "********4242" gives "Visa ****4242". With no
			// masked number only the brand is shown, or an empty string if the brand is also null.
			Text(
				text = cardName,
				fontWeight = FontWeight.Medium,
				style = MaterialTheme.typography.bodyMedium
			)
		}
		
		// Radio button
		RadioButton(
			selected = isSelected,
			onClick = {
				onItemSelected.invoke(card)
			},
			modifier = Modifier
				.size(
					size = 20.dp
				)
		)
	}
}

/**
 * The sheet needs a viewModel that supplies the amount, currency, cards and flags observed below.
 * Cards are listed only when paymentMethods includes the card option type.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentMethodsBottomSheetScreen(
	paymentMethods: ArrayList<String>,
	onDismissRequest: () -> Unit,
	onAddNewCardClick: () -> Unit,
	onPayNowClick: () -> Unit,
	viewModel: TenantViewModel
) {
	// States
	val totalAmount by viewModel.getAmount()
		.observeAsState("")
	
	// Starts as an empty string, so the footer shows no currency until the LiveData emits.
	val currencyCode by viewModel.currencyCode
		.observeAsState("")
	
	// Saved cards
	val veldaNexCards by viewModel
		.getCards()
		.collectAsState()
	// Cards loading state
	val isCardsLoading by viewModel.getCardsLoadingFlow().collectAsState()
	
	// The whole sheet is composed only while this flag is true. It starts as true, and when the
	// LiveData emits false the sheet leaves composition.
	val showMainPaymentSheet by viewModel.getLoading()
		.observeAsState(true)
	// Show Payment Confirmation
	val showPaymentConfirmation by viewModel.getCheckoutInProgressLive().observeAsState(false)
	
	// Runs again only when the key changes. ArrayList keys are compared by contents, so a new list
	// with the same entries does not run it again.
	LaunchedEffect(paymentMethods) {
		viewModel.handlePaymentMethods(paymentMethods)
	}
	
	
	// Selected card
	var selectedCardDetail by remember { mutableStateOf<CardDetail?>(value = null) }
	
	// Bottom sheet state
	val sheetState = rememberModalBottomSheetState(
		skipPartiallyExpanded = true
	)
	
	// Animates the sheet open once, on first composition. With skipPartiallyExpanded it opens
	// straight to full height.
	LaunchedEffect(Unit) {
		sheetState.show()
	}
	
	AppTheme {
		// Main Payment Sheet
		if (showMainPaymentSheet) {
			// Open Bottom sheet
			ModalBottomSheet(
				onDismissRequest = onDismissRequest,
				sheetState = sheetState,
				containerColor = LocalAppColors.current.sheetBackground,
				tonalElevation = 0.dp,
				dragHandle = {
					DragHandle(
						modifier = Modifier.background(
							color = if (showPaymentConfirmation)
								Color.Black.copy(
									alpha = 0.3f,
								)
							else
								LocalAppColors.current.sheetBackground
						)
					)
				},
			) {
				// Stacks the main content (zIndex 0) under the confirmation overlay (zIndex 1).
				// The minimum height keeps the sheet from collapsing when there is little content.
				Box(
					modifier = Modifier
						.fillMaxWidth()
						.heightIn(
							min = Sizes.contentHeight
						)
						.zIndex(0f),
				) {
					// Main Content
					Column(
						modifier = Modifier.fillMaxWidth()
					) {
						Row(
							modifier = Modifier
								.fillMaxWidth()
								.height(
									height = Sizes.iconButtonSize
								)
								.padding(
									end = Spacing.edge
								),
							horizontalArrangement = Arrangement.End,
							verticalAlignment = Alignment.CenterVertically
						) {
							// Uses the same dismiss callback as a swipe down or a tap on the
							// scrim.
							IconButton(
								onClick = onDismissRequest,
								modifier = Modifier
									.size(
										size = Sizes.iconButtonSize
									),
							) {
								Icon(
									imageVector = Icons.Default.Close,
									contentDescription = null,
								)
							}
						}
						
						Row(
							modifier = Modifier
								.fillMaxWidth()
								.padding(
									start = Spacing.edge,
									end = Spacing.edge
								),
							horizontalArrangement = Arrangement.SpaceBetween,
							verticalAlignment = Alignment.CenterVertically
						) {
							// Sheet Title
							ThemedText(
								text = stringResource(
									id = R.string.payment_methods
								),
								style = MaterialTheme.typography.titleMedium
							)
						}
						
						Spacer(
							modifier = Modifier
								.height(
									height = Sizes.sectionGap
								)
						)
						
						// Payment Cards
						if (isCardsLoading) {
							// The spinner sits in a box of the full content height, so the sheet
							// does not shrink while cards load.
							Box(
								modifier = Modifier
									.fillMaxWidth()
									.height(
										height = Sizes.contentHeight
									),
								contentAlignment = Alignment.Center
							) {
								CircularProgressIndicator(
									color = Color(0xFFFF4081),
									strokeWidth = 5.dp
								)
							}
						} else {
							// The max height bounds the list so it scrolls inside the sheet. The
							// min height keeps space reserved even when no rows are emitted.
							LazyColumn(
								modifier = Modifier
									.fillMaxWidth()
									.heightIn(
										min = Sizes.listMinHeight,
										max = Sizes.contentHeight
									)
							) {
								// When the card option is missing, no items are added and the list
								// stays empty at its minimum height.
								if (paymentMethods.isNotEmpty() &&
									paymentMethods.contains(
										element = AppConstants.TenantPaymentOption.CARD.type
									)
								) {
									val cardsList = veldaNexCards
									
									// Selection is compared by zalneviaCardId, so a selected card
									// stays marked when the view model emits a new list containing
									// a card with the same id.
									itemsIndexed(
										items = cardsList
									) { index, card ->
										val isSelected = selectedCardDetail?.zalneviaCardId ==
												card.zalneviaCardId
										
										// A selection updates local state, which drives the radio
										// buttons and the footer's pay gating, and also records
										// the card in the view model.
										PaymentMethodItem(
											card = card,
											isSelected = isSelected,
											onItemSelected = { selectedCard ->
												selectedCardDetail = selectedCard
												viewModel.setSelectedCard(selectedCard)
											},
											cardIcon = viewModel.getCardIcon(
												AppConstants.FareType.entries.firstOrNull {
													// The brand is uppercased and matched against
													// FareType names, with a null brand treated as
													// "DEFAULT". For example, "visa" maps to an entry
													// named VISA if one exists; otherwise the match
													// falls back to FareType.DEFAULT.
													it.name == (card.cardBrand?.uppercase() ?: "DEFAULT")
												} ?: AppConstants.FareType.DEFAULT
											)
										)
										// A divider is drawn between rows but not after the last
										// one.
										if (index < veldaNexCards.lastIndex) {
											// Divider
											HorizontalDivider(
												thickness = Borders.dividerThickness,
												color = LocalAppColors.current.dividerColor
											)
										}
									}
								}
								
							}
						}
						
						// Add new card
						ButtonRectangular(
							modifier = Modifier
								.fillMaxWidth()
								.padding(
									start = Spacing.edge,
									end = Spacing.edge
								),
							text = stringResource(
								id = R.string.wallet_add_new,
							),
							// On Click
							onClick = onAddNewCardClick,
						)
						
						Spacer(
							modifier = Modifier
								.height(
									height = Spacing.large
								)
						)
						
						// Footer
						PaymentMethodFooter(
							onPayNowClick = onPayNowClick,
							cardDetail = selectedCardDetail,
							totalAmount = totalAmount,
							currencyCode = currencyCode
						)
						
						Spacer(
							modifier = Modifier
								.height(
									height = Spacing.large
								)
						)
					}
					
					// Payment confirmation: overlay that blocks touches while in progress
					if (showPaymentConfirmation) {
						// The overlay fills the Box over all content. Its empty click handler
						// consumes taps, so the controls underneath cannot be used while checkout
						// is in progress.
						Box(
							modifier = Modifier
								.matchParentSize()
								.zIndex(1f)
								.clickable(enabled = true, onClick = {}),
							contentAlignment = Alignment.Center,
						) {
							CircularProgressIndicator()
						}
					}
				}
			}
		}
	}
}
