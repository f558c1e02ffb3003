/*
 * Wraps a fragment as a function that returns that same fragment.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke() = fragment
}
