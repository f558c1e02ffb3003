package me.com.synetra.components

/**
 * Where a bottom sheet lays out its header and body: from the start edge, or centred.
 */
enum class HeaderContentAlignment {
    Start,
    Center,
}
