package me.com.bravono.infrastructure.service.utils.core

/**
 * The screens reach the dialog, keyboard and layout helpers under these names.
 */
typealias ActivityUtils = DialogUtils

typealias CoreUtils = DialogUtils
