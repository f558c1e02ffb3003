/*
 * Holds ready-made composable lambdas, one nested object per component, each calling a single
 * promo component with fixed sample arguments. The lambdas share no state and need no call order.
 */
package me.com.bravono.v3.promo.ui.components

import androidx.compose.runtime.Composable
import model.PromoVoucherUi

// Sample content for the promo components; parameters left out fall back to their defaults.
internal object ComposableSingletons {

    internal object ApplyVoucherButtonKt {

        @JvmField
        val `lambda-1`: @Composable () -> Unit = {
            ApplyVoucherButton(
                applyText = "Apply"
            )
        }

        /**
         * Renders PromoErrorField, though it sits under ApplyVoucherButtonKt.
         */
        @JvmField
        val `lambda-2`: @Composable () -> Unit = {
            PromoErrorField(
                errorText = "I am typed promo error for preview"
            )
        }
    }

    internal object PromoCodeHeaderKt {

        @JvmField
        val `lambda-1`: @Composable () -> Unit = {
            promoCodeHeader(
                title = "Promo code",
                subTitle = "Add promo code to help you to get discounted rides"
            )
        }
    }

    internal object PromoInputFieldKt {

        /**
         * The text is an empty string and both callbacks do nothing, so nothing here updates the
         * text when it is typed into.
         */
        @JvmField
        val `lambda-1`: @Composable () -> Unit = {
            PromoInputField(
                promoCodeText = "",
                onPromoCodeTextChanged = {},
                clearAction = {},
                placeHolderText = "Have a promo code? enter it here..."
            )
        }
    }

    internal object VoucherItemKt {

        /**
         * The title is one phrase repeated five times, much longer than the other fields.
         */
        @JvmField
        val `lambda-1`: @Composable () -> Unit = {
            voucherItem(
                promoVoucherUi = PromoVoucherUi(
                    vouchersCode = "Test Codee",
                    voucherTitle = "Preview title voucher Preview title voucher Preview title voucher Preview title voucher Preview title voucher",
                    voucherSubTitle = "Preview Description",
                    voucherErrorText = "Preview Error"
                ),
                onButtonClick = {}
            )
        }
    }
}
