/*
 * Wraps the Google credentials API in a fragment with no layout, to offer account hints and to
 * read and save stored credentials for its host. The Builder adds the fragment once under a fixed
 * tag, passing the hint and auto-login flags as arguments. onCreate builds a client tied to the
 * activity's lifecycle, reads those flags or the saved state, and may open the hint picker at
 * once; onConnected then reads credentials when auto-login is on. Results arrive either straight
 * from API callbacks or, after a resolution screen, through onActivityResult keyed by request
 * code. Each result is sent only to the listener interface the host implements.
 */
package me.com.bravono.v2.ui.account.fragments

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.service.utils.core.DebugLog

/**
 * Description: Automatic Credentials resource management
 */
class SmartLockFragment : Fragment(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    // Google Smart Lock Api client
    private var apiClient: GoogleApiClient? = null

    /**
     * True while a resolution screen is open. It is saved across recreation, so that a second
     * picker cannot be opened on top of the first.
     */
    private var isResolving = false
    /**
     * The host context, set in onAttach and cleared in onDetach. Each dispatch checks which
     * sub-interface it implements, so a host may implement either one or both.
     */
    private var callback: SmartLockCallback? = null

    /**
     * Nullable because onCreate copies them from arguments, which give null when the fragment has
     * no arguments.
     */
    private var hintRequested: Boolean? = false
    private var autoLogin: Boolean? = false

    // Marker interface the host context must implement
    interface SmartLockCallback

    /**
     * Callback interface for hint results and closing
     */
    interface SmartLockResultListener : SmartLockCallback {
        fun onAccountName(name: String?)
        fun onAccountId(id: String?)
        fun close()
    }

    /**
     * Callback for credentials read from Smart Lock
     */
    interface CredentialListener : SmartLockCallback {
        fun onCredentialSelected(id: String, password: String?)
    }

    /**
     * Request codes that route resolution results in onActivityResult. The tag lets Builder find
     * an instance that is already attached.
     */
    companion object {
        private const val TAG = "SmartLockFragment"
        private const val REQUEST_HINT = 1001
        private const val REQUEST_SAVE = 1002
        private const val REQUEST_READ = 1003
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reset first, so that a later startResolution is not blocked by the resolution that has
        // just finished.
        isResolving = false
        when (requestCode) {
            REQUEST_HINT -> if (resultCode == RESULT_OK) {
                val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                if (callback is SmartLockResultListener) (callback as SmartLockResultListener).onAccountId(
                    credential?.id
                )
                if (callback is SmartLockResultListener) (callback as SmartLockResultListener).onAccountName(
                    credential?.name
                )
            }

            // Save results close the flow whatever the result code, so cancelling the save prompt
            // still lets the host continue.
            REQUEST_SAVE -> if (callback is SmartLockResultListener) (callback as SmartLockResultListener).close()

            REQUEST_READ -> if (resultCode == RESULT_OK) {
                val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                credential?.let {
                    if (callback is CredentialListener) {
                        (callback as CredentialListener).onCredentialSelected(
                            credential.id,
                            credential.password
                        )
                    }
                }
            } else {
                // A declined or failed read turns auto-login off, so a later onConnected will not
                // ask again.
                autoLogin = false
                DebugLog.logDebug("[SmartLock] Credential Read: NOT OK")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host cannot receive results, since every outcome is delivered
        // through this callback.
        if (context is SmartLockCallback) {
            callback = context
        } else {
            throw RuntimeException("$context must implement OnSmartLockCallback")
        }
    }

    override fun onConnected(bundle: Bundle?) {
        DebugLog.logDebug("[SmartLock] onConnected")
        // Stored credentials are read only after the client has connected, and only in auto-login
        // mode.
        if (autoLogin == true) requestCredentials()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        DebugLog.logDebug("[SmartLock] onConnectionFailed: $connectionResult")
    }

    override fun onConnectionSuspended(i: Int) {
        DebugLog.logDebug("[SmartLock] onConnectionSuspended: $i")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // enableAutoManage ties connecting and disconnecting to the activity's lifecycle. If the
        // fragment has no activity yet, the client stays null and every later API call is skipped.
        apiClient = activity?.let {
            GoogleApiClient.Builder(EasyApp.appContext())
                .addConnectionCallbacks(this)
                .enableAutoManage(it, this)
                .addApi(Auth.CREDENTIALS_API).build()
        }

        // A missing key gives false; missing arguments give null, which the check against true
        // treats as off.
        hintRequested = arguments?.getBoolean("hint")
        autoLogin = arguments?.getBoolean("auto_login")

        // On recreation, saved values replace the argument flags. For example, after
        // disableAutoSignIn the saved false stops a new automatic read. The hint picker opens only
        // on a first creation, not again after rotation.
        if (savedInstanceState != null) {
            isResolving = savedInstanceState.getBoolean("is_resolving")
            autoLogin = savedInstanceState.getBoolean("is_auto_login")
        } else if (hintRequested == true) requestHint()
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
        apiClient?.unregisterConnectionCallbacks(this)
        apiClient?.disconnect()
        apiClient = null
    }

    /**
     * autoLogin is written only when it is not null; when it is absent, getBoolean in onCreate
     * reads false.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putBoolean("is_resolving", isResolving)
        autoLogin?.let {
            savedInstanceState.putBoolean("is_auto_login", it)
        }
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * APIs Caller
     */
    private fun requestHint() {
        // Asks for email-style identifiers from Google accounts and lets the picker show an
        // add-account button.
        val hintRequest = HintRequest.Builder()
            .setHintPickerConfig(CredentialPickerConfig.Builder().setShowAddAccountButton(true).build())
            .setEmailAddressIdentifierSupported(true).setAccountTypes("https://accounts.google.com").build()

        // Without a client there is no intent, and the request is silently dropped.
        val intent = apiClient?.let {
            Auth.CredentialsApi.getHintPickerIntent(it, hintRequest)
        }
        intent?.let {
            try {
                activity?.startIntentSenderForResult(it.intentSender, REQUEST_HINT, null, 0, 0, 0)
            } catch (e: IntentSender.SendIntentException) {
                DebugLog.logDebug("[SmartLock] Could not start hint picker Intent ${e.message}")
            }
        }
    }

    private fun requestCredentials() {
        val request = CredentialRequest.Builder().setPasswordLoginSupported(true).build()

        apiClient?.let {
            Auth.CredentialsApi.request(it, request).setResultCallback(object : ResultCallback<CredentialRequestResult> {
                override fun onResult(credentialRequestResult: CredentialRequestResult) {
                    val status = credentialRequestResult.status
                    // Success delivers the credential at once. RESOLUTION_REQUIRED opens the
                    // chooser, whose answer returns through REQUEST_READ. Any other status is
                    // ignored.
                    if (credentialRequestResult.status.isSuccess)
                        handleCredentialResult(credentialRequestResult)
                    else if (status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED)
                        startResolution(status, REQUEST_READ)
                }
            })
        }
    }

    /**
     * A result with no credential, or a host without CredentialListener, delivers nothing.
     */
    private fun handleCredentialResult(result: CredentialRequestResult) {
        val credential = result.credential
        if (credential != null && callback is CredentialListener)
            (callback as CredentialListener).onCredentialSelected(credential.id, credential.password)
    }

    /**
     * Auto sign-in is turned off at the API only while the client is connected, but the local flag
     * is cleared either way, which stops reads in later onConnected calls.
     */
    fun disableAutoSignIn() {
        apiClient?.let {
            if (it.isConnected)
                Auth.CredentialsApi.disableAutoSignIn(it)
        }
        autoLogin = false
    }

    private fun startResolution(status: Status?, requestCode: Int) {
        // Only one resolution runs at a time; a request made while one is pending is dropped.
        if (isResolving) return
        try {
            if (status != null && status.hasResolution()) {
                activity?.let {
                    status.startResolutionForResult(it, requestCode)
                }
                // Set even when no activity was available to start the screen.
                isResolving = true
            } else if (requestCode == REQUEST_SAVE && callback is SmartLockResultListener)
                (callback as SmartLockResultListener).close()
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    fun saveCredential(credential: Credential) {
        when {
            // Without a connected client, saving is skipped and the host is closed at once, so
            // callers reach close() on either path.
            apiClient == null || !apiClient!!.isConnected -> {

                if (callback is SmartLockResultListener) (callback as SmartLockResultListener).close()
                return
            }
            else -> Auth.CredentialsApi.save(apiClient!!, credential).setResultCallback(object : ResultCallback<Status> {
                override fun onResult(status: Status) {
                    // A successful save closes the host. A failure may show a confirmation screen
                    // and finish through REQUEST_SAVE in onActivityResult.
                    if (status.isSuccess) {
                        if (callback is SmartLockResultListener) (callback as SmartLockResultListener).close()
                    } else startResolution(status, REQUEST_SAVE)
                }
            })
        }
    }

    /**
     * Builder class for dynamic initialisation and instantiation of this fragment
     */
    class Builder {

        /**
         * Must be set through activity() or fragmentManager() before build(); otherwise build()
         * throws because the property was never initialised.
         */
        private lateinit var mFragmentManager: FragmentManager
        private var hint: Boolean = false
        private var autoLogin: Boolean = false

        fun activity(parent: FragmentActivity): Builder {
            this.mFragmentManager = parent.supportFragmentManager
            return this
        }

        fun fragmentManager(parent: FragmentManager): Builder {
            this.mFragmentManager = parent
            return this
        }

        fun hint(b: Boolean): Builder {
            hint = b
            return this
        }

        fun autoLogin(b: Boolean): Builder {
            autoLogin = b
            return this
        }

        fun build(): SmartLockFragment {
            var fragment: SmartLockFragment? = null
            // An instance already added under TAG is reused as it is, so the hint and autoLogin
            // set on this Builder do not reach it.
            mFragmentManager.findFragmentByTag(TAG)?.let {
                fragment = it as SmartLockFragment
            } ?: kotlin.run {
                // Only a new instance receives the flags, as arguments that onCreate reads.
                fragment = SmartLockFragment()
                val args = Bundle()
                args.putBoolean("hint", hint)
                args.putBoolean("auto_login", autoLogin)
                fragment?.arguments = args
                // commit() is asynchronous, so a second build() in the same frame may not find
                // this fragment yet and may add another one.
                mFragmentManager.beginTransaction().add(fragment!!, TAG).commit()
            }
            return fragment!!
        }
    }
}
