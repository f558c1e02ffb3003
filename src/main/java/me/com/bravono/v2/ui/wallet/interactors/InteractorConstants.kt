package me.com.bravono.v2.ui.wallet.interactors

// Has no members; an instance is handed to PaymentMethodsPresenter.
class InteractorConstants
