/*
 * Shows one help-center screen described by a ScreenDetails extra: an HTML body in a WebView, an
 * optional emergency call button, and an optional contact form whose message and image fields are
 * shown or hidden by the enabled and required flags. Attaching an image runs a permission check,
 * then the gallery picker, then an extension and size check. Images of 6 MB or more are decoded
 * and then compressed on Dispatchers.IO inside imageCompressJob, and the result lands in
 * imageFile. Submitting waits for any running compression, validates the required fields, checks
 * the network and the createdAt age, then passes a ReportRequest to ReportPresenter, which answers
 * through the ContactUsView callbacks. The supportSheetVisible flow drives the Compose support
 * sheet: an expired createdAt or error code "40150" sets it true, and the sheet's OK button sets
 * it false.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import javax.inject.Inject
import clickutils.setSafeOnClickListener
import app.support.ContactUsResponse
import me.com.bravono.R
import me.com.bravono.databinding.DescriptiveScreenBinding
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.infrastructure.network.response.helpcenter.ScreenDetails
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.ErrorReporter
import me.com.bravono.infrastructure.service.utils.core.NetworkUtils
import me.com.bravono.network.retrofit.api.ApiError
import me.com.bravono.onboarding.utlis.showShortToast
import me.com.bravono.presentation.base.bottomsheet.BottomSheet
import me.com.bravono.presentation.shared.activity.BaseActivity2
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.PermissionHelper as PermissionUtils
import me.com.bravono.utils.Utils
import me.com.bravono.utils.extensions.afterTextChanged
import me.com.bravono.v2.common.utils.DateHelper
import me.com.bravono.v2.ui.dashboard.composeViews.RoundedBottomSheet
import me.com.bravono.v2.ui.report.interactors.ReportInteractor
import me.com.bravono.v2.ui.report.presenters.ReportPresenter
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v2.ui.ride.utils.ViewUtils
import me.com.bravono.v2.ui.sideMenu.helpcenter.bottomsheet.ImageCompressBottomSheet
import me.com.bravono.v2.ui.sideMenu.helpcenter.bottomsheet.SubmitContactUsBottomSheet
import me.com.bravono.v2.ui.sideMenu.helpcenter.bottomsheet.SupportTicketScreen
import me.com.bravono.v2.ui.theme.PassengerAppTheme
import reportrequest.ReportRequest
import reportview.ContactUsView

/**
 * Implements ContactUsView so that the ReportPresenter built in init with this activity can call
 * back into showProgress, dismissProgress, onContactUsSuccess and onContactUsError.
 */
class DescriptiveScreenActivity : BaseActivity2(), ContactUsView {

    private lateinit var binding: DescriptiveScreenBinding

    @Inject
    lateinit var translationManager: TranslationManager

    private val allowedExtensions = arrayOf("JPG", "JPEG", "PNG", "jpg", "jpeg", "png")
    /**
     * The file sent with the report, where null means no attachment. It also decides what a tap on
     * the attach field does: non-null clears the attachment, null opens the gallery.
     */
    private var imageFile: File? = null
    /**
     * Holds the compression that is running. It is cancelled before each direct pick and before
     * each clear, so an older compression cannot later overwrite imageFile. submitReport waits on
     * it while it is active.
     */
    private var imageCompressJob: Job? = null
    private lateinit var mPresenter: ReportPresenter
    private var isOrder = false
    /**
     * The extension read from the last picked path, sent as imageExtensionFromForm.
     */
    private var imageExtension: String? = null
    private var screenDetails: ScreenDetails? = null
    /**
     * Only set on the compression path, by decodeImage.
     */
    var selectedBitmap: Bitmap? = null
    var rideId: String? = null
    /**
     * Expected in "yyyy-MM-dd HH:mm:ss" form by submitReport. When it is null, the age check is
     * skipped entirely.
     */
    private var createdAt: String? = null
    /**
     * Starts false. Both the age check and error code "40150" set it true, and the sheet's OK
     * button sets it back to false.
     */
    private val supportSheetVisible = MutableStateFlow(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DescriptiveScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Gives the intent the class loader of ScreenDetails so the Parcelable extra can be
        // unmarshalled. If the extra is missing, screenDetails stays null and bindScreenDetails
        // hides the whole ticket UI.
        intent.setExtrasClassLoader(ScreenDetails::class.java.classLoader)
        screenDetails = intent.getParcelableExtra(EXTRA_SCREEN_CONTENT)
        rideId = intent.getStringExtra(EXTRA_RIDE_ID)
        createdAt = intent.getStringExtra(EXTRA_CREATED_AT)
        isOrder = intent.getBooleanExtra(EXTRA_IS_ORDER, false)

        init()
        bindScreenDetails(screenDetails)

        // The collector runs only while STARTED. StateFlow hands over its current value on each
        // restart, so the Compose content is rebuilt with the latest visibility, first with false.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                supportSheetVisible.collect { visibility ->
                    showSupportBottomSheet(visibility)
                }
            }
        }

        // Toggles the contact form and swaps the arrow icon to match. The scroll is posted so it
        // runs after layout has applied the new visibility.
        binding.llProvideMoreInfo.setSafeOnClickListener {
            AnalyticsTracker.getInstance().trackProvideMoreInfoClicked()
            if (binding.containerContactUs.visibility == View.GONE) {
                binding.txtProvideMoreInfo.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_up_pink,
                    0,
                )
                ViewUtils.setVisible(binding.containerContactUs, true)
                binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_DOWN) }
            } else {
                binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_UP) }
                binding.txtProvideMoreInfo.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_dropdown_pink,
                    0,
                )
                ViewUtils.setVisible(binding.containerContactUs, false)
            }
        }

        observeNetworkConnection(
            networkConnectionObserver,
            binding.rootLayout,
        )
    }

    /**
     * Replaces the whole Compose content on every emission. The OK button writes false into the
     * flow, which re-emits and redraws the sheet hidden. Call support dials the same number as the
     * emergency button.
     */
    private fun showSupportBottomSheet(visibility: Boolean) {
        binding.composeBottomSheet.setContent {
            PassengerAppTheme {
                RoundedBottomSheet(
                    visibility,
                ) {
                    SupportTicketScreen(
                        btnOkClick = { supportSheetVisible.value = false },
                        callSupportClick = { dialEmergencyNumber() },
                        translationManager = translationManager,
                        screenDetails = screenDetails,
                    )
                }
            }
        }
    }

    /**
     * Null flags count as disabled in the `== true` checks but not in the `== false` checks. For
     * example, with ticketEnabled true, messageEnabled null and imageEnabled false, both field
     * groups are hidden, yet btnSubmit and the form container stay because the ticket-only branch
     * needs both flags to be explicitly false.
     */
    private fun bindScreenDetails(screenDetails: ScreenDetails?) {
        binding.titleText.text = screenDetails?.title
        binding.webView.setBackgroundColor(ContextCompat.getColor(this, R.color.primary))
        screenDetails?.content?.let {
            // With a null base URL the content is rendered as standalone HTML in UTF-8. A null
            // content leaves the WebView empty.
            binding.webView.loadDataWithBaseURL(null, it, MIME_TYPE_HTML, ENCODING_UTF8, null)
        }

        if (screenDetails?.emergencyEnabled == true) {
            ViewUtils.setVisible(binding.callEmergency, true)
            binding.callEmergency.text = screenDetails.emergencyNumber
        } else {
            ViewUtils.setVisible(binding.callEmergency, false)
        }

        if (screenDetails?.ticketEnabled == true) {
            if (screenDetails.messageEnabled == true) {
                binding.txtMessage.text = screenDetails.messageText
                binding.edtMessage.hint = screenDetails.messageHint
                // Required markers are only ever switched on here, never hidden, so their hidden
                // state comes from the layout.
                if (screenDetails.messageRequired == true) {
                    ViewUtils.setVisible(binding.tvRequiredMessage, true)
                }
            } else {
                ViewUtils.setVisible(binding.txtMessage, false)
                ViewUtils.setVisible(binding.edtMessage, false)
                ViewUtils.setVisible(binding.tvRequiredMessage, false)
            }

            if (screenDetails.imageEnabled == true) {
                binding.txtImage.text = screenDetails.imageText
                binding.txtImageDesc.hint = screenDetails.imageHint
                if (screenDetails.imageRequired == true) {
                    ViewUtils.setVisible(binding.tvRequiredImage, true)
                }
            } else {
                ViewUtils.setVisible(binding.txtImage, false)
                ViewUtils.setVisible(binding.txtImageDesc, false)
                ViewUtils.setVisible(binding.tvRequiredImage, false)
            }

            // Both flags explicitly false gives the ticket-only layout: only btnSubmitTicket is
            // shown, and the WebView shrinks to wrap its content.
            if (screenDetails.imageEnabled == false &&
                screenDetails.messageEnabled == false
            ) {
                ViewUtils.setVisible(binding.btnSubmitTicket, true)
                ViewUtils.setVisible(binding.btnSubmit, false)
                ViewUtils.setVisible(binding.containerContactUs, false)
                ViewUtils.setVisible(binding.divider, false)
                ViewUtils.setVisible(binding.llProvideMoreInfo, false)
                binding.webView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.webView.requestLayout()
            }

            binding.btnSubmit.text = screenDetails.submitText
            binding.txtProvideMoreInfo.text = screenDetails.footerText
        } else {
            binding.webView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.webView.requestLayout()
            ViewUtils.setVisible(binding.btnSubmitTicket, false)
            ViewUtils.setVisible(binding.btnSubmit, false)
            ViewUtils.setVisible(binding.llProvideMoreInfo, false)
            ViewUtils.setVisible(binding.containerContactUs, false)
            ViewUtils.setVisible(binding.divider, false)
        }

        // A null screenDetails fails the first comparison, so the spacer stays in its layout
        // state.
        if (screenDetails?.emergencyEnabled == false &&
            screenDetails.messageEnabled == false
        ) {
            ViewUtils.setVisible(binding.space, true)
        }
    }

    private fun init() {
        mPresenter = ReportPresenter(this, ReportInteractor())

        // Recomputed on every edit. Text of only spaces counts as empty here and shows the label.
        binding.edtMessage.afterTextChanged { char ->
            if (char.trim().isNotEmpty()) {
                ViewUtils.setVisible(binding.txtMessageRequired, false)
            } else {
                ViewUtils.setVisible(binding.txtMessageRequired, true)
            }
        }
        binding.toolbar.backButton.setOnClickListener { onBackClicked(it) }
        binding.txtImageDesc.setOnClickListener { onAttachClicked(it) }
        // Both submit buttons lead to the same submitReport.
        binding.btnSubmit.setOnClickListener { onSubmitButtonClicked(it) }
        binding.callEmergency.setOnClickListener { onCallClicked(it) }
        binding.btnSubmitTicket.setOnClickListener { onSubmitTicketClicked(it) }
    }

    private fun onCallClicked(it: View?) {
        AnalyticsTracker.getInstance().trackCallEmergencyClicked()
        dialEmergencyNumber()
    }

    private fun onSubmitTicketClicked(it: View?) {
        submitReport()
    }

    /**
     * Without permission, the system result comes back through onRequestPermissionsResult, which
     * continues to onAttachmentClicked on a grant.
     */
    private fun onAttachClicked(it: View?) {
        AnalyticsTracker.getInstance().trackAttachImageClicked()
        if (!hasStoragePermission()) {
            checkStoragePermission()
        } else {
            onAttachmentClicked()
        }
    }

    private fun onSubmitButtonClicked(it: View?) {
        submitReport()
    }

    private fun onBackClicked(it: View?) {
        onBackPressed()
    }

    /**
     * Acts as a toggle: with an attachment present it clears it and restores the upload icon,
     * otherwise it opens the gallery.
     */
    private fun onAttachmentClicked() {
        if (imageFile != null) {
            binding.txtImageDesc.text = ""
            binding.txtImageDesc.hint = getString(R.string.attachment)
            binding.txtImageDesc.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_image_upload,
                0,
            )
            // Cancelled so that a compression still running cannot set imageFile again after the
            // clear.
            imageCompressJob?.cancel()
            imageFile = null
        } else {
            openGallery()
        }
    }

    /**
     * An empty message falls back to the screen title, then to "". A message of only spaces is
     * sent as typed.
     */
    private fun getMessageText(): String {
        val message = binding.edtMessage.text
        return if (message.isNullOrEmpty()) {
            screenDetails?.title ?: ""
        } else {
            message.toString()
        }
    }

    private fun openGallery() {
        val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        imagePickerLauncher.launch(photoPickerIntent)
    }

    /**
     * Registered in a property initializer, which runs at construction and so before the activity
     * is STARTED, as the result API requires.
     */
    var imagePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            onImagePicked(result)
        }

    /**
     * Only RESULT_OK is handled. A cancelled pick leaves the current attachment untouched.
     */
    private fun onImagePicked(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            val data = result.data
            handleSelectedImage(data?.data)
        }
    }

    private fun handleSelectedImage(uri: Uri?) {
        uri?.let {
            // A null path gives a null extension, which leads to the invalid-extension dialog
            // below.
            val imageFilePath = Utils.getFilePath(this, uri)
            // Takes everything after the last '.' in the path, so "IMG_1.png" gives "png". The
            // match against allowedExtensions is case-sensitive, so only the all-upper and
            // all-lower spellings pass.
            val extension = imageFilePath?.substring(imageFilePath.lastIndexOf(".") + 1)

            imageExtension = extension
            if (extension == null || !allowedExtensions.contains(extension)) {
                showInvalidExtensionDialog()
                return
            }

            val file = File(imageFilePath)
            // Integer division rounds down, so 6,291,455 bytes gives 5 and is attached as is. Only
            // files of 6,291,456 bytes (6 × 1,048,576) or more go to compression.
            val sizeInMb = file.length() / BYTES_PER_MB

            if (sizeInMb > 5) {
                // The lambda given to setup receives a Uri and decodes it on the main thread
                // before compression starts.
                val imageCompressBottomSheet = ImageCompressBottomSheet(this).apply {
                    setup {
                        selectedBitmap = decodeImage(it)

                        // Copied to a local so the IO block compresses this bitmap even if
                        // selectedBitmap changes meanwhile.
                        val pickedBitmap = selectedBitmap
                        imageCompressJob?.cancel()
                        imageCompressJob = this@DescriptiveScreenActivity.lifecycleScope.launch {
                            // imageFile is replaced only when compression finishes. A failed
                            // decode yields a null bitmap, so imageFile becomes null.
                            imageFile = withContext(Dispatchers.IO) {
                                pickedBitmap?.let { bitmap ->
                                    Utils.compressBitmap(
                                        bitmap,
                                        COMPRESSED_IMAGE_NAME,
                                    )
                                }
                            }

                            // Shows the content Uri's path, not the compressed file's path.
                            displaySelectedImage(uri.path)
                        }
                    }
                }
                BottomSheet.show(this, imageCompressBottomSheet)
            } else {
                // Stops any earlier compression so it cannot replace this file once it finishes.
                imageCompressJob?.cancel()
                imageFile = file
                displaySelectedImage(uri.path)
            }
        }
    }

    /**
     * Returns false only when an image is required and imageFile is null, and txtLimitImageSize
     * serves as the error label. In every other case it hides that label and returns true.
     */
    private fun validateAttachment(): Boolean {
        if (screenDetails?.imageRequired == true) {
            return if (imageFile == null) {
                ViewUtils.setVisible(binding.txtLimitImageSize, true)
                false
            } else {
                ViewUtils.setVisible(binding.txtLimitImageSize, false)
                true
            }
        } else {
            ViewUtils.setVisible(binding.txtLimitImageSize, false)
        }
        return true
    }

    /**
     * Unlike the live check in init, this tests the untrimmed text, so a message of spaces passes.
     */
    private fun validateMessage(): Boolean {
        if (screenDetails?.messageRequired == true) {
            return if (binding.edtMessage.text.isNullOrEmpty()) {
                ViewUtils.setVisible(binding.txtMessageRequired, true)
                false
            } else {
                ViewUtils.setVisible(binding.txtMessageRequired, false)
                true
            }
        } else {
            ViewUtils.setVisible(binding.txtMessageRequired, false)
        }
        return true
    }

    private fun submitReport() {
        // While compression runs, a coroutine waits for it and then calls submitReport again.
        // After join the job is no longer active, so the second call goes on, whether compression
        // finished or was cancelled.
        imageCompressJob?.let { job ->
            if (job.isActive) {
                lifecycleScope.launch {
                    job.join()
                    submitReport()
                }
                return
            }
        }
        // The && short-circuits, so when the message fails, the attachment label is not updated.
        if (validateMessage() && validateAttachment()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // Outside the allowed period the support sheet is shown instead of submitting
                if (createdAt != null) {
                    // Outside the three-day window, the support sheet is shown and nothing is
                    // sent.
                    if (!DateHelper.isWithinLastThreeDays(
                            createdAt!!,
                            "yyyy-MM-dd HH:mm:ss",
                        )
                    ) {
                        supportSheetVisible.value = true
                        return
                    }
                }
                // A null rideId is sent as an empty orderId.
                mPresenter.submit(
                    ReportRequest(
                        imageExtensionFromForm = imageExtension,
                        imageFromForm = imageFile,
                        messageFromForm = getMessageText(),
                        title = screenDetails?.title,
                        category = screenDetails?.category,
                        orderId = this.rideId ?: "",
                        isOrder = this.isOrder,
                    ),
                )
            } else {
                // With no network only a long toast appears, and nothing is queued.
                Toast.makeText(
                    this,
                    getString(R.string.forgot_connection_error),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    /**
     * Called by the presenter around the request.
     */
    override fun showProgress() {
        ViewUtils.setVisible(binding.viewProgress, true)
    }

    override fun dismissProgress() {
        ViewUtils.setVisible(binding.viewProgress, false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The value 0 is PackageManager.PERMISSION_GRANTED, and only the first result is checked.
        // A denial does nothing.
        if (requestCode == PERMISSION_REQUEST_CODE &&
            grantResults.isNotEmpty() && grantResults[0] == 0
        ) {
            onAttachmentClicked()
        }
    }

    private fun hasStoragePermission(): Boolean = PermissionUtils.hasStoragePermission(this)

    /**
     * Below API 28 it uses MediaStore.Images.Media.getBitmap, otherwise ImageDecoder. It also
     * writes selectedBitmap itself, before its caller assigns the same value again.
     */
    private fun decodeImage(uri: Uri): Bitmap? {
        val bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            MediaStore.Images.Media.getBitmap(this.contentResolver, uri)
        } else {
            val source = ImageDecoder.createSource(this.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        }
        selectedBitmap = bitmap
        return bitmap
    }

    private fun checkStoragePermission() {
        // The rationale dialog leads to the same request once OK is tapped.
        if (PermissionUtils.shouldShowRationale(this)) {
            // Show the Permission Rationale
            showPermissionRationale()
        } else {
            // Request the permission
            requestStoragePermission()
        }
    }

    private fun showPermissionRationale() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.need_storage_access))
            .setTitle(getString(R.string.photo_library_unavailable))
        // Dismissing the dialog without OK requests nothing, so the attach tap ends there.
        builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
            requestStoragePermission()
        }

        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    private fun requestStoragePermission() {
        ActivityCompat.requestPermissions(
            this,
            PermissionUtils.getStoragePermissions(),
            PERMISSION_REQUEST_CODE,
        )
    }

    private fun showInvalidExtensionDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.invalid_image_extension))
            .setTitle(getString(R.string.error_title_oops))
        builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
            dialog.dismiss()
        }

        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * The delete icon marks that the next tap on this field clears the attachment through
     * onAttachmentClicked.
     */
    private fun displaySelectedImage(imagePath: String?) {
        binding.txtImageDesc.text = imagePath
        binding.txtImageDesc.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_delete_image,
            0,
        )
    }

    private fun dialEmergencyNumber() {
        // `let` is called without `?.`, so it also runs on null and falls back to the current
        // area's emergency number. The button shows emergencyNumber, but this method dials
        // dialNumber.
        val emergencyPhoneNumber = screenDetails?.dialNumber.let {
            if (it.isNullOrEmpty()) {
                AreaManager.getInstance().getCurrentArea().emergencyNumber
            } else {
                it
            }
        }
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$emergencyPhoneNumber"))
        // With no app able to handle the intent, the failure is only logged and the user sees
        // nothing.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            ErrorReporter.log("dialer app not found")
        }
    }

    /**
     * Hides the progress view itself, then shows the response heading and message. The sheet's
     * action starts RideRequestFlowActivity.startFlow.
     */
    override fun onContactUsSuccess(contactUsResponse: ContactUsResponse) {
        ViewUtils.setVisible(binding.viewProgress, false)
        AnalyticsTracker.getInstance().trackContactUsSubmitted()
        val submitContactUsBottomSheet = SubmitContactUsBottomSheet(this)
        submitContactUsBottomSheet.setup(
            contactUsResponse.data?.heading,
            contactUsResponse.data?.message,
        ) {
            RideRequestFlowActivity.startFlow(this)
        }
        BottomSheet.show(this, submitContactUsBottomSheet)
    }

    override fun onContactUsError(error: ApiError?) {
        ViewUtils.setVisible(binding.viewProgress, false)
        // This error code shows the support sheet instead of a toast
        if (error?.codeValue == "40150") {
            supportSheetVisible.value = true
        } else {
            showShortToast(error?.messageValue?.toString() ?: getString(R.string.error_title_oops))
        }
    }

    override fun getScreenName(): String = "DescriptiveScreenActivity"

    companion object {
        const val EXTRA_SCREEN_CONTENT = "SCREEN_CONTENT"
        const val MIME_TYPE_HTML = "text/html"
        const val ENCODING_UTF8 = "UTF-8"
        private const val EXTRA_CREATED_AT = "created_at"
        private const val EXTRA_IS_ORDER = "is_order"
        const val EXTRA_RIDE_ID = "RIDE_ID"
        /**
         * Matched in onRequestPermissionsResult to recognise the storage request.
         */
        private const val PERMISSION_REQUEST_CODE = 103
        private const val COMPRESSION_QUALITY = 100
        /**
         * 1,048,576 bytes, used for the whole-megabyte size in handleSelectedImage.
         */
        private const val BYTES_PER_MB = 1024 * 1024
        /**
         * File name handed to Utils.compressBitmap for the compressed attachment.
         */
        private const val COMPRESSED_IMAGE_NAME = "CompressedImage.jpeg"

        /**
         * EXTRA_IS_ORDER and EXTRA_CREATED_AT are private, so only this method sets them. Because
         * createdAt is non-null here, screens opened through it always go through the age check in
         * submitReport. Callers that build the intent themselves get isOrder false and createdAt
         * null.
         */
        @JvmStatic
        fun start(
            context: Context,
            screenDetails: ScreenDetails?,
            rideId: String?,
            isOrder: Boolean,
            createdAt: String,
        ) {
            val intent = Intent(context, DescriptiveScreenActivity::class.java).apply {
                putExtra(EXTRA_SCREEN_CONTENT, screenDetails)
                putExtra(EXTRA_RIDE_ID, rideId)
                putExtra(EXTRA_IS_ORDER, isOrder)
                putExtra(EXTRA_CREATED_AT, createdAt)
            }
            context.startActivity(intent)
        }
    }
}
