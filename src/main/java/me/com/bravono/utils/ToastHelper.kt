package me.com.bravono.utils

/** Callers show toasts under this name in this package. */
typealias ToastHelper = me.com.bravono.utils.androidComponents.ToastHelper
