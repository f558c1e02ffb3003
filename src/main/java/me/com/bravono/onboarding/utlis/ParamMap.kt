package me.com.bravono.onboarding.utlis

/**
 * Launch parameters of a screen, keyed by their intent extra names.
 */
typealias ParamMap = Map<String, Any?>
