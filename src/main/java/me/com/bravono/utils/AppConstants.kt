package me.com.bravono.utils

import java.util.Locale

object AppConstants {

    /** Countries of the Gulf region, used when the remote configuration gives no list. */
    @JvmField
    val CountryCodes: List<String> = listOf("SA", "AE", "KW", "QA", "BH", "OM")

    /** Ticket statuses of reported issues for which a push is shown. */
    @JvmField
    val pushReportedIssueStatuses: List<String?> = listOf("new", "open", "pending", "hold", "solved", "closed")

    enum class PaymentService {
        HYPERPAY, CHECKOUT;

        fun nameLowerCase(): String = name.lowercase(Locale.ROOT)
    }

    enum class PaymentMethod {
        WALLET_TOPUP, REGISTRATION;

        fun nameLowerCase(): String = name.lowercase(Locale.ROOT)
    }

    enum class PaymentOption {
        MONEY, CCARD, TABBY;

        fun nameLowerCase(): String = name.lowercase(Locale.ROOT)
    }

    enum class CardType {
        VISA, MASTER, MASTERCARD, MADA;

        fun nameLowerCase(): String = name.lowercase(Locale.ROOT)
    }

    /** Fare (payment) types by the upper-case names the server gives, DEFAULT for an unknown one. */
    enum class FareType {
        CASH, WALLET, TABBY, VISA, MASTER, MASTERCARD, MADA, DEFAULT
    }

    /** The payment methods a tenant service offers, by the type the server sends. */
    enum class TenantPaymentOption(val type: String) {
        CASH("cash"),
        CARD("card"),
        APPLE_PAY("applepay"),
        TABBY("tabby"),
        WALLET("wallet"),
        MADA("mada")
    }

    /** Variants of the dynamic service experiment. */
    enum class DynamicServiceVariants {
        A, B, C
    }
}
