package me.com.bravono.presentation.shared.activity

/** Callers extending BaseActivity2 use BaseActivity's API (getScreenName, showProgress, dismissProgress). */
typealias BaseActivity2 = BaseActivity
