/*
 * Renders the account-selection bottom sheet inside a ConstraintLayout scope as three sibling
 * layout nodes, in order a header, an account list box and a footer box. The Boolean in
 * onSelectClick picks the stage for all three: choosing an account when false and confirming it
 * when true. Every text is fetched from the view model by key. Each node follows the same steps:
 * build a constrained modifier, create or reuse the node, then set the measure policy, locals, key
 * hash and modifier before emitting children. The helpers hash is read before reset and compared
 * at the end to decide whether to call onHelpersChanged.
 */
package me.com.bravono.onboarding.ui.bottomsheet

import account.LinkedAccount
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.v2_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension


import kotlinx.coroutines.CoroutineScope

import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel

class SelectAccountBottomSheetConstraintContent(
    private val layoutScope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val onHelpersChanged: () -> Unit,
    private val onSelectClick: c1_2<Boolean>,
    private val viewModel: PhoneVerificationViewModel,
    private val height: Dimension,
    private val linkedAccounts: v2_2<List<LinkedAccount>>,
    private val onOptionSelected: (LinkedAccount) -> Unit,
    private val selectedOption: LinkedAccount?,
    private val callBack: (Pair<Int, String>) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = renderContent(composer, changed)

    private fun renderContent(composer: Composer, changed: Int) {
        // Skips only when the masked bits equal 2 and the composer allows skipping: changed 2
        // gives (2 and 11) xor 2 = 0, while changed 3 gives 1 and forces a full pass.
        if (((changed and 11) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Captured before reset so the end of this pass can tell whether composing the
            // children altered the helper constraints.
            val previousHelpersHashCode = layoutScope.helpersHashCode
            // Clearing the scope first lets createRefs below start over rather than build on the
            // previous pass's references.
            layoutScope.reset()
            composer.S(-1912040068)
            // The body is constrained between headerRef and footerRef with the given height, so
            // all three refs must exist before any constrainAs call.
            val (headerRef, bodyRef, footerRef) = layoutScope.createRefs()
            val baseModifier = Modifier

            // Header column
            val headerModifier = with(layoutScope) {
                SizeKt.h(baseModifier, 0.0f, 1, null).constrainAs(headerRef, RetriableResult)
            }
            val arrangement = Arrangement.b()
            val alignment = Alignment
            val headerMeasurePolicy = g_2.a(arrangement, alignment.g(), composer, 54)
            val headerKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val headerLocalMap = composer.currentCompositionLocalMap
            val headerMaterialized = ComposedModifierKt.e(composer, headerModifier)
            val node = ComposeUiNode
            val headerFactory = node.Constructor
            // invalidApplier is called when the composer's applier is not an Applier; the same
            // guard precedes each of the three nodes.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            // A new layout node is created only while inserting, that is, on the first composition
            // of this slot; later passes reuse the existing node.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(headerFactory)
            } else {
                composer.useNode()
            }
            val headerUpdater: Composer = Updater.a(composer)
            Updater.c(headerUpdater, headerMeasurePolicy, node.SetMeasurePolicy)
            Updater.c(headerUpdater, headerLocalMap, node.SetResolvedCompositionLocals)
            val setHeaderKeyHash = node.SetCompositeKeyHash
            // The composite key hash is written only on insertion or when it differs from the
            // remembered one, so recompositions with an unchanged hash skip the update.
            if (headerUpdater.inserting || headerUpdater.rememberedValue() != headerKeyHash) {
                headerUpdater.updateRememberedValue(headerKeyHash)
                headerUpdater.apply(headerKeyHash, setHeaderKeyHash)
            }
            Updater.c(headerUpdater, headerMaterialized, node.SetModifier)
            val columnScope = i_2.a
            // Header text follows the stage: when onSelectClick.value is true it shows the
            // disclaimer and confirm_account strings, otherwise select_your_account and
            // multiple_accounts_found.
            header(
                if (onSelectClick.value) viewModel.localizedString("disclaimer") else viewModel.localizedString("select_your_account"),
                if (onSelectClick.value) viewModel.localizedString("confirm_account") else viewModel.localizedString("multiple_accounts_found"),
                composer,
                0
            )
            // Closes the header node; each startReusableNode in this method has a matching endNode
            // so the three boxes stay siblings.
            composer.endNode()

            // Account list box
            val bodyModifier = with(layoutScope) {
                SizeKt.h(baseModifier, 0.0f, 1, null)
                    .constrainAs(bodyRef, BodyConstraints(headerRef, footerRef, height))
            }
            val bodyMeasurePolicy = BoxKt.h(alignment.o(), false)
            val bodyKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val bodyLocalMap = composer.currentCompositionLocalMap
            val bodyMaterialized = ComposedModifierKt.e(composer, bodyModifier)
            val bodyFactory = node.Constructor
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(bodyFactory)
            } else {
                composer.useNode()
            }
            val bodyUpdater: Composer = Updater.a(composer)
            Updater.c(bodyUpdater, bodyMeasurePolicy, node.SetMeasurePolicy)
            Updater.c(bodyUpdater, bodyLocalMap, node.SetResolvedCompositionLocals)
            val setBodyKeyHash = node.SetCompositeKeyHash
            if (bodyUpdater.inserting || bodyUpdater.rememberedValue() != bodyKeyHash) {
                bodyUpdater.updateRememberedValue(bodyKeyHash)
                bodyUpdater.apply(bodyKeyHash, setBodyKeyHash)
            }
            Updater.c(bodyUpdater, bodyMaterialized, node.SetModifier)
            val boxScope = BoxScopeInstance
            // In the confirmation stage the list gets no selection callback; in the choosing stage
            // onOptionSelected is passed so taps can change the selection.
            if (onSelectClick.value) {
                composer.S(-1105851470)
                SelectedAccountListContent(viewModel.localizedString("last_log_in"), linkedAccounts.value, composer, 64)
                composer.M()
            } else {
                composer.S(-1105846248)
                UnselectedAccountListContent(
                    viewModel.localizedString("last_log_in"),
                    linkedAccounts.value,
                    onOptionSelected,
                    composer,
                    64
                )
                composer.M()
            }
            composer.endNode()

            // Footer buttons box
            val footerModifier = with(layoutScope) {
                SizeKt.h(baseModifier, 0.0f, 1, null).constrainAs(footerRef, FooterConstraints)
            }
            val footerMeasurePolicy = BoxKt.h(alignment.o(), false)
            val footerKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val footerLocalMap = composer.currentCompositionLocalMap
            val footerMaterialized = ComposedModifierKt.e(composer, footerModifier)
            val footerFactory = node.Constructor
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(footerFactory)
            } else {
                composer.useNode()
            }
            val footerUpdater: Composer = Updater.a(composer)
            Updater.c(footerUpdater, footerMeasurePolicy, node.SetMeasurePolicy)
            Updater.c(footerUpdater, footerLocalMap, node.SetResolvedCompositionLocals)
            val setFooterKeyHash = node.SetCompositeKeyHash
            if (footerUpdater.inserting || footerUpdater.rememberedValue() != footerKeyHash) {
                footerUpdater.updateRememberedValue(footerKeyHash)
                footerUpdater.apply(footerKeyHash, setFooterKeyHash)
            }
            Updater.c(footerUpdater, footerMaterialized, node.SetModifier)
            // The footer follows the stage: confirmation shows go back and continue buttons, while
            // choosing shows one select button whose action receives selectedOption,
            // onSelectClick, callBack and viewModel.
            if (onSelectClick.value) {
                composer.S(-1105830448)
                val goBackText = viewModel.localizedString("go_back")
                val continueText = viewModel.localizedString("continue_title")
                composer.S(-1105825902)
                // Remembered listener that updates the selection state
                var goBackListener = composer.rememberedValue()
                // Composer.Empty means nothing is stored in this slot yet, so the
                // SetSelectedListener is built once and the same instance is reused on later
                // recompositions.
                if (goBackListener == Composer.Empty) {
                    goBackListener = SetSelectedListener(onSelectClick)
                    composer.updateRememberedValue(goBackListener)
                }
                val onGoBack = goBackListener as Function1<Boolean, Unit>
                composer.M()
                disclaimerButton(
                    goBackText,
                    continueText,
                    onGoBack,
                    ConfirmSelectionAction(selectedOption, callBack, coroutineScope, sheetState),
                    composer,
                    384
                )
                composer.M()
            } else {
                composer.S(-1105815178)
                SelectAccountButton(
                    viewModel.localizedString("select_account_button"),
                    HandleSelectClickAction(selectedOption, onSelectClick, callBack, viewModel),
                    composer,
                    0
                )
                composer.M()
            }
            composer.endNode()
            composer.M()
            // Helper constraints changed during composition
            if (layoutScope.helpersHashCode != previousHelpersHashCode) {
                // Runs only when the hash differs from the value captured before reset, so an
                // unchanged pass does not notify the owner.
                onHelpersChanged()
            }
        }
    }
}
