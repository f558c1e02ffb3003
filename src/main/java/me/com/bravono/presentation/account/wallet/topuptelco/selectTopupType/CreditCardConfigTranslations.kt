/*
 * Pairs an English and an Arabic text, either of which may be null.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType

import java.io.Serializable

data class CreditCardConfigTranslations(var en: String? = null,
                                        var ar: String? = null) : Serializable
