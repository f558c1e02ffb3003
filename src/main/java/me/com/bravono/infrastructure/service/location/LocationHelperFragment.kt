/*
 * Headless fragment that ties a binding to LocationTrackingService to its host's started state.
 * onStart builds a fresh ServiceConnection and binds with BIND_AUTO_CREATE, which creates the
 * service if it is not running, and onStop unbinds that same connection and drops it. The
 * companion finds or adds one instance per FragmentManager under a fixed tag, so the same parent
 * fragment or activity always gets back the same helper.
 */
package me.com.bravono.infrastructure.service.location

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

class LocationHelperFragment : Fragment() {
    private var serviceConnection: ServiceConnection? = null
    private var trackingService: LocationTrackingService? = null

    override fun onDestroy() {
        super.onDestroy()
        trackingService = null
    }

    override fun onStart() {
        super.onStart()
        createServiceConnection()
        val activity = activity ?: return
        val connection = serviceConnection ?: return

        val intent = Intent(activity, LocationTrackingService::class.java)
        activity.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()
        val activity = activity
        val connection = serviceConnection

        // Unbinding needs the exact connection object passed to bindService; the null checks cover
        // a fragment already detached from its activity.
        if (activity != null && connection != null) {
            activity.unbindService(connection)
        }
        clearServiceConnection()
    }

    private fun createServiceConnection() {
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // The cast holds because the service's onBind always returns a LocalBinder;
                // getService can still yield null, since the binder keeps only a weak reference.
                val binder = service as LocationTrackingService.LocalBinder
                trackingService = binder.getService()
            }

            override fun onServiceDisconnected(name: ComponentName) {
                trackingService = null
            }
        }
    }

    private fun clearServiceConnection() {
        serviceConnection = null
    }

    companion object {
        private const val TAG = "LocationHelperFragment"

        @JvmStatic
        fun getOrCreateForFragment(parent: Fragment): LocationHelperFragment {
            return findOrAddFragment(parent.childFragmentManager)
        }

        @JvmStatic
        fun getOrCreateForActivity(parent: FragmentActivity): LocationHelperFragment {
            return findOrAddFragment(parent.supportFragmentManager)
        }

        private fun findOrAddFragment(manager: FragmentManager): LocationHelperFragment {
            var fragment = manager.findFragmentByTag(TAG) as LocationHelperFragment?

            if (fragment == null) { // only create it once
                fragment = LocationHelperFragment()
                // commitNow adds the fragment synchronously, so a lookup right after this finds it
                // by tag instead of adding a duplicate.
                manager.beginTransaction()
                    .add(fragment, TAG)
                    .commitNow()
            }

            return fragment
        }
    }
}
