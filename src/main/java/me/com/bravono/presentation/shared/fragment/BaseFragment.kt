package me.com.bravono.presentation.shared.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import me.com.bravono.application.EasyApp

/**
 * Common base of the app's fragments (driver info, ride booking, ride cancel).
 */
abstract class BaseFragment : Fragment() {

    /** The application, set once the fragment is attached. */
    protected lateinit var app: EasyApp

    override fun onAttach(context: Context) {
        super.onAttach(context)
        app = EasyApp.getInstance()
    }
}
