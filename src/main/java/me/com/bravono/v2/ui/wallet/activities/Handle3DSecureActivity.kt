/*
 * Runs a 3D Secure check in a WebView and returns the outcome to the calling activity.
 * startForResult puts the challenge, success and failure URLs into the intent, and onCreate reads
 * them, loads the challenge URL and checks each page that finishes loading. A page whose URL
 * contains the success or failure URL ends the screen with RESULT_OK or RESULT_CANCELED, and the
 * payment token goes under KEY_TOKEN_CKO. A page-load error hides the page and shows a dialog
 * tagged TAG_DIALOG, whose first button closes the screen. An SSL error shows a dialog kept in
 * progressDialog so that onDestroy can dismiss it.
 */
package me.com.bravono.v2.ui.wallet.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import me.com.bravono.R
import me.com.bravono.databinding.ComposeWebBinding
import me.com.bravono.infrastructure.service.utils.core.DialogHelper
import me.com.bravono.models.Payment3DSecureUrlDataModel
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.v2.common.dialogs.GenericDialogFragment

class Handle3DSecureActivity() : BaseActivity(), GenericDialogFragment.GenericDialogCallback {

    private lateinit var binding: ComposeWebBinding
    private var progressDialog: AlertDialog? = null
    /**
     * These are set only from intent extras in readUrlExtras, so the intent must carry all three
     * URLs; a lateinit property left unset throws when loadUrl or onPageFinished first reads it.
     */
    private lateinit var url3DS: String
    private lateinit var urlSuccess: String
    private lateinit var urlFailure: String

    /**
     * The token is null when the redirect has no token parameter. finish() follows setResult
     * directly, so the result is delivered as this screen closes.
     */
    private fun setResultAndFinish(isSuccess: Boolean, token: String?) {
        val data = Intent()
        data.putExtra(KEY_TOKEN_CKO, token)
        val resultCode = if (isSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED
        setResult(resultCode, data)
        finish()
    }

    private fun readUrlExtras() {
        // With no intent nothing is read, and a missing extra leaves its property unset rather
        // than empty.
        val src = intent ?: return
        src.getStringExtra(KEY_URL_3DS)?.let { url3DS = it }
        src.getStringExtra(KEY_URL_SUCCESS)?.let { urlSuccess = it }
        src.getStringExtra(KEY_URL_FAILURE)?.let { urlFailure = it }
    }

    // Closes the screen once the load error dialog has been dismissed
    override fun onDialogButtonOneClick(extras: Bundle?) {
        // The dialog is found by the tag onReceivedError showed it with; if no such fragment
        // exists, the click does nothing and the screen stays open.
        val dialogFragment = supportFragmentManager.findFragmentByTag(TAG_DIALOG)
        if (dialogFragment != null && dialogFragment is DialogFragment) {
            dialogFragment.dismissAllowingStateLoss()
            finish()
        }
    }

    override fun getScreenName() = "3D Secure"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must run before loadUrl and the page callbacks, which read the three URLs.
        readUrlExtras()

        binding.webView.settings.javaScriptEnabled = true

        binding.webView.webViewClient = object : WebViewClient() {

            // The page redirects to the success or failure URL carrying the payment token as a query parameter
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // This is a substring match on the whole URL, and success is checked first, so a
                // URL containing both strings counts as success. Example: a redirect to the
                // success URL with cko-payment-token=abc ends with RESULT_OK and token abc.
                if (url?.contains(urlSuccess) == true) {
                    val uri: Uri = Uri.parse(url)
                    val token = uri.getQueryParameter("cko-payment-token")
                    setResultAndFinish(isSuccess = true, token = token)
                    dismissProgress()
                } else if (url?.contains(urlFailure) == true) {
                    val uri: Uri = Uri.parse(url)
                    val token = uri.getQueryParameter("cko-payment-token")
                    setResultAndFinish(isSuccess = false, token = token)
                    dismissProgress()
                } else {
                    // Any other page, such as the challenge itself, only ends the progress and
                    // stays loaded.
                    dismissProgress()
                }
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // Failed images, scripts and other subresources are ignored; only a failed page
                // load brings up the dialog.
                if (!request.isForMainFrame) return
                binding.webView.visibility = View.GONE

                val dialog = GenericDialogFragment.Companion
                    .createFromArgs(GenericDialogFragment.Companion.buildDefaultArgs())
                dialog.show(supportFragmentManager, TAG_DIALOG)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: android.net.http.SslError?,
            ) {
                // The handler goes to the DialogHelper dialog instead of the default, which
                // cancels the load.
                progressDialog = DialogHelper.createSslErrorDialog(
                    this@Handle3DSecureActivity, handler, error
                )
                progressDialog?.show()
            }
        }
        binding.webView.loadUrl(url3DS)

        showProgress()

        setTitle(R.string.payment_3d_secure_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.payment_3d_secure_title)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        observeNetworkConnection(networkConnectionObserver, binding.composeView)
    }

    override fun onDestroy() {
        if (progressDialog != null && progressDialog!!.isShowing) progressDialog?.dismiss()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation acts like Back, and every item is reported as handled, including items
        // other than home.
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }

    companion object {

        private const val KEY_URL_3DS = "URL_3DS"
        private const val KEY_URL_SUCCESS = "URL_SUCCESS"
        private const val KEY_URL_FAILURE = "URL_FAILURE"

        const val KEY_TOKEN_CKO = "EXTRA_TOKEN_CKO"
        private const val TAG_DIALOG = "dialog"

        @JvmStatic
        fun startForResult(
            context: Activity,
            code: Int,
            configs: Payment3DSecureUrlDataModel,
        ) {
            // code becomes the request code that context receives back with the result.
            context.startActivityForResult(
                Intent(context, Handle3DSecureActivity::class.java)
                    .putExtra(KEY_URL_3DS, configs.url3DSecure)
                    .putExtra(KEY_URL_SUCCESS, configs.urlSuccess)
                    .putExtra(KEY_URL_FAILURE, configs.urlFailure),
                code
            )
        }
    }
}
