package me.com.synetra.theme.common

/**
 * The look an ActionButton takes.
 */
enum class ButtonTypes {
    primary,
}
