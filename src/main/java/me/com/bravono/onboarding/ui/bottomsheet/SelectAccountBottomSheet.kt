/*
 * Wraps the phone verification screen in a modal bottom sheet that lets the user pick one of
 * several accounts linked to the same phone number. The sheet opens by itself once the view
 * model's linked-account flow holds more than one entry. A local flag then switches it between two
 * modes: a list where the user taps an account, and a confirmation view showing the picked account
 * with Go back and Continue buttons. Tapping a row marks that account selected on the shared
 * LinkedAccount objects and stores it in remembered state. Continue only hides the sheet, and the
 * screen's verify result is passed straight through to the caller.
 */
package me.com.bravono.onboarding.ui.bottomsheet

import account.LinkedAccount
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kotlinx.coroutines.launch
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel
import me.com.bravono.onboarding.utlis.ParamMap
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.bravono.v2.ui.account.activities.composeui.PhoneVerificationScreen
import me.com.synetra.theme.common.AppColors
import me.com.bravono.v2.ui.theme.AppTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectAccountBottomSheet(
    viewModel: PhoneVerificationViewModel, params: ParamMap, callBack: (Pair<Int, String>) -> Unit
) {
    // confirmValueChange refuses HalfExpanded, so the sheet only settles fully hidden or fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { followSheetValue -> followSheetValue != ModalBottomSheetValue.HalfExpanded },
    )
    // False shows the account list and true shows the confirmation view; the same flag picks the
    // sheet height through sheetHeight. The Select button sets it to true and Go back sets it to
    // false.
    val onSelectClick = remember { mutableStateOf(false) }

    val height = sheetHeight(onSelectClick.value)

    val scope = rememberCoroutineScope()

    // Starts from an empty list, so the size check below is false and the sheet stays hidden until
    // the flow emits.
    val linkedAccounts = viewModel.linkedMobileNumberList.collectAsState(initial = listOf())

    // The sheet is only shown when the number is linked to more than one account.
    if (linkedAccounts.value.size > 1) {
        // The key is the State object from collectAsState, which stays the same across
        // recompositions, so show() runs when the list first grows past one entry, not on every
        // recomposition.
        LaunchedEffect(linkedAccounts) {
            // show() suspends while the sheet animates, so it runs in a coroutine.
            scope.launch {
                sheetState.show()
            }
        }
    }

    // Receives the account passed out by selectOption. It starts as a default LinkedAccount(), and
    // the confirmation filter compares against it with LinkedAccount's equality, so pressing
    // Select before tapping any row matches only entries equal to that default.
    val (selectedOption, onOptionSelected) = remember { mutableStateOf(LinkedAccount()) }

    val sheetBackground = Color.White
    val sheetshape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
    // Alpha byte 0x99 is 153/255, about 60% opacity over the screen behind.
    val sheetScrimColor = Color(0x99404852)

    ModalBottomSheetLayout(
        sheetContent = {
            ConstraintLayout(
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
                val sheetContain = createRef()
                Column(
                    modifier = Modifier.constrainAs(sheetContain) {
                        top.linkTo(parent.top)
                        // The left side is the constraint scope's height property; the right side
                        // is the local Dimension from sheetHeight. That is wrapContent in
                        // confirmation mode and fillToConstraints in list mode.
                        this.height = height
                    },
                    verticalArrangement = Arrangement.Top
                ) {
                    val lastLoginTitle = "Last login:"
                    if (onSelectClick.value) {
                        // The filter can return zero, one or several entries.
                        // SelectedAccountContent then draws only those whose isSelected flag is
                        // set.
                        val selected = linkedAccounts.value.filter { it == selectedOption }
                        SelectedAccountContent(lastLoginTitle, selected)
                        DisclaimerButton(
                            goBackTitle = "Go back",
                            continueTitle = "Continue",
                            goBackClick = { onSelectClick.value = it },
                            onContinueClick = {
                                scope.launch {
                                    // Only hides the sheet; callBack is not called on Continue.
                                    sheetState.hide()
                                }
                            }
                        )
                    } else {
                        Header(
                            title = "Select your account",
                            description = "This phone number is linked to more than one account."
                        )
                        // Passing the state setter lets a tapped row update selectedOption.
                        UnselectedAccountListContent(lastLoginTitle, linkedAccounts.value, onOptionSelected)
                        // The button always reports true, so it switches to confirmation mode even
                        // if no row has been tapped.
                        SelectAccountButton("Select account") { onSelectClick.value = it }
                    }
                }
            }
        },
        sheetState = sheetState,
        sheetShape = sheetshape,
        sheetBackgroundColor = sheetBackground,
        scrimColor = sheetScrimColor,
        content = {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // The verify button's Pair is forwarded unchanged to this composable's callBack.
                PhoneVerificationScreen(
                    viewModel = viewModel,
                    params = params,
                    verifyBtnCallback = {
                        callBack(it)
                    }
                )
            }
        }
    )
}

/**
 * Maps the mode flag to a ConstraintLayout dimension. True gives wrapContent, so the confirmation
 * view sizes to its content; false gives fillToConstraints, so the list column stretches to its
 * constraints.
 */
fun sheetHeight(onSelectClick: Boolean): Dimension {
    return if (onSelectClick) {
        Dimension.wrapContent
    } else {
        Dimension.fillToConstraints
    }
}

@Composable
fun Header(title: String, description: String) {
    Text(
        text = title,
        modifier = Modifier.padding(top = 20.dp),
        style = AppTheme.titleStyle()
    )
    Text(
        text = description,
        modifier = Modifier.padding(vertical = 10.dp),
        textAlign = TextAlign.Center,
        style = AppTheme.descriptionStyle()
    )
}

@Composable
fun SelectAccountButton(selectAccountTitle: String, onSelectClick: (Boolean) -> Unit) {
    // A tap anywhere on the box reports true to onSelectClick.
    Box(
        modifier = Modifier
            .padding(vertical = 15.dp)
            .fillMaxWidth()
            .background(
                color = AppColors.primary(),
                RoundedCornerShape(8.dp)
            )
            .noRippleClickable {
                onSelectClick(true)
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = selectAccountTitle,
            modifier = Modifier.padding(18.dp),
            style = AppTheme.buttonTextStyle().copy(color = Color.White)
        )
    }
}


/**
 * Draws two buttons side by side. weight(1f) on each gives them equal shares of the row after the
 * 14dp gap.
 */
@Composable
fun DisclaimerButton(
    goBackTitle: String,
    continueTitle: String,
    goBackClick: (Boolean) -> Unit,
    onContinueClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(vertical = 15.dp)
                .fillMaxWidth()
                .weight(1f)
                .background(
                    color = AppColors.secondary(),
                    shape = RoundedCornerShape(8.dp)
                )
                .noRippleClickable { goBackClick.invoke(false) },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = goBackTitle,
                modifier = Modifier.padding(18.dp),
                style = AppTheme.buttonTextStyle()
            )
        }
        Box(
            modifier = Modifier
                .padding(vertical = 15.dp)
                .fillMaxWidth()
                .weight(1f)
                .background(
                    color = AppColors.primary(),
                    shape = RoundedCornerShape(8.dp)
                )
                .noRippleClickable { onContinueClick.invoke() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = continueTitle,
                modifier = Modifier.padding(18.dp),
                style = AppTheme.buttonTextStyle().copy(color = Color.White)
            )
        }
    }
}


@Composable
fun SelectedAccountContent(
    lastLoginTime: String,
    selectedOption: List<LinkedAccount>
) {
    Divider(color = AppColors.divider(), thickness = 1.dp)

    // Entries with isSelected false are skipped, so a list that matched the filter but has no flag
    // set draws only the divider.
    selectedOption.forEach { model ->
        if (model.isSelected) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) here and on the last-login text splits the row evenly. Each text is
                // cut to one line with an ellipsis.
                Column(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(start = 2.dp, end = 10.dp)
                        .weight(1f)
                ) {
                    Text(
                        text = model.name ?: "",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.selectedTextStyle()
                    )
                    Text(
                        text = model.phoneNumber ?: "",
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.regularTextStyle()
                    )
                }

                Text(
                    text = lastLoginTime + " " + (model.lastLoginDate ?: ""),
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.regularTextStyle()
                )
            }
        }
    }
}


/**
 * Keeps exactly one account selected by mutating the shared LinkedAccount objects in place. It
 * clears isSelected on every entry, sets it on index, then reports that entry. For example, with
 * three accounts and index 1 the flags become false, true, false and account 1 goes to
 * optionSelected. An index outside radioOptions.indices throws IndexOutOfBoundsException.
 */
fun selectOption(
    radioOptions: List<LinkedAccount>,
    index: Int,
    optionSelected: (LinkedAccount) -> Unit
) {
    for (i in radioOptions.indices) {
        radioOptions[i].isSelected = false
    }

    radioOptions[index].isSelected = true
    optionSelected.invoke(radioOptions[index])
}


@Composable
fun UnselectedAccountListContent(
    lastLoginTime: String,
    radioOptions: List<LinkedAccount>,
    onOptionSelected: (LinkedAccount) -> Unit
) {
    // The list has a fixed height of 140dp and scrolls when its rows need more.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp)
    ) {
        items(radioOptions.size) { index ->
            val option: LinkedAccount = radioOptions[index]

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp, bottom = 10.dp)
                    .noRippleClickable {
                        // index is this row's position in radioOptions, so the clicked row is the
                        // one marked.
                        selectOption(radioOptions, index, onOptionSelected)
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                UserName(model = option)

                UserPhone(model = option)
            }

            // The last-login line sits under each name and phone row, with its size forced to 8sp
            // over the theme style.
            Text(
                text = lastLoginTime + " " + (option.lastLoginDate ?: ""),
                fontSize = 8.sp,
                style = AppTheme.regularTextStyle()
            )
        }
    }
}


@Composable
fun UserName(model: LinkedAccount) {
    // Bold when the account's isSelected flag is set at composition time, normal otherwise.
    Text(
        text = model.name ?: "",
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.accountTextStyle().copy(
            color = AppColors.nameColor(),
            fontWeight = if (model.isSelected) FontWeight.Bold else FontWeight.Normal
        )
    )
}

@Composable
fun UserPhone(model: LinkedAccount) {
    // Uses the same bold rule as UserName, so the name and phone of the chosen account are
    // emphasized together.
    Text(
        text = model.phoneNumber ?: "",
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.accountTextStyle().copy(
            color = AppColors.phoneColor(),
            fontWeight = if (model.isSelected) FontWeight.Bold else FontWeight.Normal
        )
    )
}
