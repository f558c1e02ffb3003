package me.com.bravono.presentation.shared.fragment

import androidx.fragment.app.Fragment

/**
 * Common base of the app's fragments (driver info, ride booking).
 */
abstract class BaseFragment : Fragment()
