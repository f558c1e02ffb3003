package me.com.bravono.onboarding.utlis

/** Detailed error with message + optional detail string */
class DetailedError(val error: String, val detail: String? = null) : UiState
