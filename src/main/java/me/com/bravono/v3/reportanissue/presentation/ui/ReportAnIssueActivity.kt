/*
 * Runs the report-an-issue screen: it reads the issue items, ride id, ride state and optional
 * tenant data from the launching Intent, hands them to the view model, and renders the Compose
 * navigation graph. Navigation, support calls, errors, attachment requests, camera requests and
 * ticket creation come back as view-model flows. observeEvents collects these while the activity
 * is at least started and turns each one into an Android side effect. Image attachments go through
 * the system photo picker or a gallery picker behind storage permission. Every picked URI then
 * passes through processSelectedUri, which checks the file extension, compresses the image and
 * hands the result back to the view model.
 */
package me.com.bravono.v3.reportanissue.presentation.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import app.geo.paging.TenantHistoryItem
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.loadAndCompress
import me.com.bravono.R
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.network.response.helpcenter.ScreenDetails
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.infrastructure.service.utils.LocaleContextUtils
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.onboarding.utlis.showSnackbar
import me.com.bravono.onboarding.utlis.showToast
import me.com.bravono.utils.PermissionHelper
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity
import me.com.bravono.v3.extensions.setTransparentSystemBars
import me.com.bravono.v3.helpcenter.data.models.SupportChatInfo
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterDestination
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity
import me.com.bravono.v3.reportanissue.presentation.components.ReportIssueAction
import me.com.bravono.v3.reportanissue.presentation.ui.navigation.ReportAnIssueNavGraphView
import me.com.bravono.v3.reportanissue.presentation.ui.viewmodel.ReportAnIssueViewmodel
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

class ReportAnIssueActivity : ReportAnIssueBaseActivity() {

    /**
     * Read from the Intent in onCreate and reused when chaining to another report screen and when
     * building the support chat info.
     */
    private var rideId: String? = null
    /**
     * The ride state used to filter items and passed on to chained report screens; null is
     * forwarded as an empty string.
     */
    private var state: String? = null
    private var isOrder: Boolean = false
    private var source = "ride"
    @Inject
    lateinit var translationManager: TranslationManager

    val viewModel: ReportAnIssueViewmodel by viewModels()

    override fun attachBaseContext(newBase: Context?) {
        // When newBase is null, baseContext stays null and null is what reaches super.
        val baseContext = newBase?.let { LocaleContextUtils.createLocalizedContext(it) }
        // Forces the font scale to 1.0 on the localized resources' configuration, so the system
        // text-size setting is ignored for this screen.
        baseContext?.resources.apply { this?.configuration?.fontScale = 1.0f }
        super.attachBaseContext(baseContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The light theme and transparent bars are applied before super.onCreate, so they are
        // already in effect when the window and content are set up.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        state = intent.getStringExtra(stateExtra)
        // Overwrites the field's default of true, so a caller that omits the extra gets no
        // filtering.
        isFilter = intent.getBooleanExtra(isFilterExtra,false)
        isOrder = intent?.getBooleanExtra(isOrderExtra, false) == true
        source = if (isOrder) "order" else "ride"
        // API 33 added the class-typed getParcelableExtra overload, and older releases only have
        // the deprecated form.
        val reportAnIssueItemFromIntent = if (android.os.Build.VERSION.SDK_INT >= 33){
            intent.getParcelableExtra(itemsExtra, Items::class.java)

        }
        else{
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Items>(itemsExtra)
        }
        if (reportAnIssueItemFromIntent != null){
            // Keeps only items whose supportedRideStates contains the current state. With state
            // "ONGOING", an item listing ["ONGOING", "COMPLETED"] stays, while an item with null
            // supportedRideStates is dropped because null == true is false.
            val filteredItems = if (isFilter) {
                reportAnIssueItemFromIntent.listItems?.filter { item ->
                    item?.supportedRideStates?.contains(state) == true
                }
            } else {
                reportAnIssueItemFromIntent.listItems
            }
            val updatedItem = reportAnIssueItemFromIntent.copy(listItems = filteredItems)
            viewModel.onAction(ReportIssueAction.SetReportItems(updatedItem))
            // The filtered copy is sent twice, once as the report items and once as the screen to
            // open first.
            viewModel.onAction(ReportIssueAction.OnSetOpenScreenItem(updatedItem))
        }else{
            // finish only schedules the close, so the lines below still run and the content is
            // still set.
            finish()
        }
        rideId = intent.getStringExtra(rideIdExtra)
        // Sent even when no ride id extra was present, in which case the view model receives null.
        viewModel.onAction(ReportIssueAction.SetRideId(rideId))

        val isTenant = intent?.getBooleanExtra(isTenantExtra, false) == true
        var tenantItem: TenantHistoryItem? = null
        val tenantItemJson = intent?.getStringExtra(tenantItemExtra)
        if (tenantItemJson != null) {
            try {
                // A JSON parse failure is swallowed and leaves tenantItem null, while isTenant
                // keeps whatever the extra said.
                tenantItem = Gson().fromJson(tenantItemJson, TenantHistoryItem::class.java)
            } catch (e: Throwable) {
                // Malformed tenant data is ignored
            }
        }
        viewModel.setIssueDetails(isTenant, tenantItem)

        // Collectors are registered before the UI is composed, and repeatOnLifecycle makes them
        // collect only while the activity is at least STARTED.
        observeEvents()

        setContent {
            AppTheme {
                val navController = rememberNavController()
                ReportAnIssueNavGraphView(
                    viewmodel = viewModel,
                    navController = navController,
                )

            }
        }
    }

    override fun onStart() {
        super.onStart()
        UxCamTracker.tagScreen(ScreenTags.REPORT_ISSUE_SCREEN)
    }

    /**
     * Its initial value is replaced in onCreate by the Intent extra, which defaults to false.
     */
    private var isFilter: Boolean = true
    private fun observeEvents() {
        lifecycleScope.launch {
            // Each child launch below is a separate concurrent collector. All of them are
            // cancelled when the activity stops and restarted when it starts again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.backEventFlow.collectLatest {
                        finish()

                    }
                }
                launch {
                    viewModel.callSupportSharedFlow.collect {
                        callSupport(it)
                    }
                }
                launch {
                    viewModel.talkToSupportEventFlow.collect {
                        dialNumber(it)
                    }
                }
                launch {
                    viewModel.errorEventFlow.collect {
                        this@ReportAnIssueActivity.showSnackbar(it.orEmpty())
                    }
                }

                launch {
                    viewModel.uploadImageEventFlow.collect {
                        attachFromEvent()
                    }
                }

                launch {
                    viewModel.onOpenScreenFlow.collect {
                        // Opens a new instance of this activity for the chosen item, with the same
                        // ride id, state and filter flag. isOrder is always false here and no
                        // tenant item is passed.
                        start(
                            this@ReportAnIssueActivity,
                            it,
                            rideId,
                            state ?: "",
                            isFilter,
                            false
                        )
                    }
                }

                launch {
                    viewModel.closeEventFlow.collect {
                        returnToDashboard()
                    }
                }

                launch {
                    viewModel.imageCountFlow.collect {
                        // A null count is stored as 0; the multi-picker callback reads this value
                        // to cap new attachments.
                        attachmentCount = it ?: 0
                    }
                }
                launch {
                    viewModel.cameraActionFlow.collect {
                        // With permission already granted the camera is shown directly; otherwise
                        // the rationale or request path runs, and the permission callback shows it
                        // later.
                        if (hasCameraPermission()) {
                            viewModel.onAction(
                                ReportIssueAction.OnSetCameraVisibility(true)
                            )
                        } else {
                            checkCameraPermissionAndOpen()
                        }
                    }
                }

                launch {
                    viewModel.ticketEventFlow.collect {
                        if (it != null) {
                            // Only a non-null ticket opens the chat. Null images become an empty
                            // ArrayList, and the activity's rideId is used instead of any value on
                            // the ticket.
                            val supportChatInfo = SupportChatInfo(
                                mongoId = it.mongoId,
                                screenName = it.screenName,
                                reason = it.reason,
                                rideID = rideId,
                                images = it.images.orEmpty().toCollection(ArrayList()),
                                autoGeneratedMsgKey = it.autoGeneratedMsgKey,
                                isInternalTicket = it.isInternalTicket,
                                isAutoResponseEnabled = it.isAutoResponseEnabled,
                                autoResponseMessage = it.getAutoResponseMessage()
                            )
                            // This activity is not finished, so it stays underneath the support
                            // chat.
                            HelpCenterV3Activity.start(
                                this@ReportAnIssueActivity,
                                HelpCenterDestination.SUPPORT_CHAT_SCREEN.name,
                                supportChatInfo
                            )

                        }

                    }
                }


                }

            }

        }



    /**
     * Matching is exact, so "JPG" and "jpg" pass but a mixed-case "Jpg" is rejected.
     */
    private val allowedImageExtensions =
        arrayOf("JPG", "JPEG", "PNG", "jpg", "jpeg", "png")
    /**
     * Set on each processSelectedUri call to the text after the last dot of the resolved path.
     */
    private var fileExtension: String? = null

    companion object {
        const val stateExtra = "STATE"
        const val itemsExtra = "report_an_issue_items"
        const val rideIdExtra = "ride_id"
        const val isFilterExtra = "IS_FILTER"
        const val isOrderExtra = "IS_ORDER"
        const val isTenantExtra = "IS_TENANT"
        const val tenantItemExtra = "TENANT_ITEM"
        /**
         * Builds the Intent that onCreate reads back.
         */
        fun start(
            context: Context,
            items: Items,
            rideId: String?,
            state: String,
            isFilter: Boolean,
            isOrder: Boolean = false,
            tenantItem: TenantHistoryItem? = null
        ) {
            val intent = Intent(context, ReportAnIssueActivity::class.java)
            intent.putExtra(itemsExtra, items)
            // The extra is omitted when rideId is null, and onCreate then reads null.
            rideId?.let { intent.putExtra(rideIdExtra, it) }
            intent.putExtra(stateExtra, state)
            intent.putExtra(isFilterExtra, isFilter)
            intent.putExtra(isOrderExtra, isOrder)
            if (tenantItem != null) {
                // The tenant flag is set only when an item is given. If serialization throws, the
                // flag stays true with no JSON, and onCreate then passes isTenant true with a null
                // item.
                intent.putExtra(isTenantExtra, true)
                try {
                    intent.putExtra(tenantItemExtra, Gson().toJson(tenantItem))
                } catch (e: Throwable) { /* ignore */ }
            }
            context.startActivity(intent)
        }
    }

    // Number of attachments already added, as reported by the view model
    private var attachmentCount = 0


    // ---------- Activity Result APIs ----------

    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // A missing data URI is passed on as null, and processSelectedUri returns early on
                // null.
                result.data?.data
                    .let { processSelectedUri(it) }
            }
        }

    /**
     * Receives the system photo picker's URIs, which is an empty list when the user cancels.
     */
    private val multiPickLauncher =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris: List<Uri> ->
            val maxAttachments = try {
                // Falls back to 3 when screenDetails or its limit is null, or when the access
                // throws.
                viewModel.screenDetails?.maxAttachments
            } catch (_: Throwable) { null } ?: 3

            // At most maxAttachments URIs are considered, and each one is processed only while
            // attachmentCount, as last reported by the view model, is below the limit.
            uris.take(maxAttachments).forEach { uri ->
                if (attachmentCount < maxAttachments) {
                    // Grant persistable READ permission for this URI; the image is processed either way
                    try {
                        contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        processSelectedUri(uri)
                    } catch (_: Throwable) {
                        processSelectedUri(uri)
                    }

                }
            }

            // The limit toast appears whenever more URIs came back than attachmentCount holds at
            // this moment. For example, picking 5 with a count of 3 shows "3" plus the translated
            // text.
            if (uris.size > attachmentCount) {
                showToast("$maxAttachments ${translationManager.translate("attachments_allowed")}")
            }
        }

    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perm ->
            if (perm.all { it.value }) {
                launchGalleryPicker()
            } else {
                showToast(translationManager.translate("grant_storage_permission"))
            }
        }

    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                // Reached only after the user grants camera access.
                viewModel.onAction(ReportIssueAction.OnSetCameraVisibility(true))
            } else {
                showToast(translationManager.translate("grant_camera_permission"))
            }
        }


    // ---------- Triggers from Events ----------

    private fun attachFromEvent() {
        // Use the system photo picker when available, otherwise the gallery once storage permission is granted
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this)) {
            // The picker is restricted to images, and its result goes to multiPickLauncher.
            launchMultiPicker()
        } else {
            // Without storage permission the request or rationale flow runs first, and the gallery
            // opens from storagePermissionLauncher once every permission is granted.
            if (!hasStoragePermission()) checkStoragePermissionAndOpen()
            else launchGalleryPicker()
        }
    }

    // ---------- Concrete Actions ----------

    private fun callSupport(screenDetails: ScreenDetails?) {

        // A null ScreenDetails returns without any feedback to the user.
        if (screenDetails == null) return
        val phoneNumber = screenDetails.phoneNumber

        if (!phoneNumber.isNullOrBlank()) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            val intent = Intent(Intent.ACTION_DIAL, "tel:$phoneNumber".toUri())
            // When no activity can handle the dial Intent, the case is only logged to the crash
            // reporter and the user sees nothing.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)

            } else {
                CrashReporter.log("dialer app not found")
            }
        } else {

            showToast(translationManager.translate("no_support_number_found"))
        }
    }

    /**
     * Follows the same dial path as callSupport, but takes the number directly from the
     * talk-to-support event.
     */
    private fun dialNumber(phoneNumber: String?) {
        if (!phoneNumber.isNullOrBlank()) {
            val intent = Intent(Intent.ACTION_DIAL, "tel:$phoneNumber".toUri())
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)

            } else {
                CrashReporter.log("dialer app not found")
            }
        } else {

            showToast(translationManager.translate("no_support_number_found") ?: "")
        }
    }



    private fun returnToDashboard() {
        val intent = Intent(this, RideRequestFlowActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the task, including any chained
        // report screens, before RideRequestFlowActivity starts as its new root.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // The action string marks this launch as a return to the dashboard.
        intent.action = "returnToDashboard"
        startActivity(intent)
        finish()
    }

    // ---------- Permissions helpers ----------

    private fun hasCameraPermission(): Boolean {
        return  PermissionHelper.hasCameraPermission(this)
    }

    private fun hasStoragePermission() =PermissionHelper.hasStoragePermissions(this)

    private fun checkCameraPermissionAndOpen() {
        // When a rationale is due, the request is deferred until the dialog's OK button. The
        // dialog has no other button, so dismissing it sends no request.
        if (PermissionHelper.shouldShowCameraRationale(this)) showCameraPermissionDialog()
        else requestCameraPermission()
    }

    private fun checkStoragePermissionAndOpen() {
        if (PermissionHelper.shouldShowStorageRationale(this)) showStoragePermissionDialog()
        else requestStoragePermission()
    }

    private fun showCameraPermissionDialog() {
        val dialog = AlertDialog.Builder(this)
            .setMessage(translationManager.translate("need_camera_permission"))
            .setTitle(translationManager.translate("camera_permission_unavailable"))
            .setPositiveButton(translationManager.translate("ok")) { _, _ -> requestCameraPermission() }
        // The positive button is looked up after show(), because AlertDialog only creates its
        // buttons then; the safe call guards a null result.
        val dialogBox = dialog.create()
        dialogBox.show()
        val positiveButton = dialogBox.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton?.setTextColor(ContextCompat.getColor(this, R.color.green_color))
    }

    private fun showStoragePermissionDialog() {
        val dialog = AlertDialog.Builder(this)
            .setMessage(translationManager.translate("need_storage_access"))
            .setTitle(translationManager.translate("photo_library_unavailable"))
            .setPositiveButton(translationManager.translate("ok")) { _, _ -> requestStoragePermission() }
        // The positive button is looked up only after show(), as in the camera dialog.
        val dialogBox = dialog.create()
        dialogBox.show()
        val positiveButton = dialogBox.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.green_color
            )
        )
    }

    private fun requestCameraPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun requestStoragePermission() {
        // The permission set comes from PermissionHelper, and the result is handled by
        // storagePermissionLauncher.
        storagePermissionLauncher.launch(PermissionHelper.getStoragePermissions())
    }


    // ---------- Launchers ----------

    private fun launchMultiPicker() {
        multiPickLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    private fun launchGalleryPicker() {
        // This fallback picks a single image from external media, and the result goes to
        // galleryLauncher.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryLauncher.launch(intent)
    }


    // ---------- Common processing (single) ----------

    private fun processSelectedUri(uri: Uri?) {

        if (uri == null) return
        val filePath = Utils.getRealPathFromUri(this@ReportAnIssueActivity, uri)
        // For "/storage/pics/photo.JPG" this yields "JPG". A path with no dot gives lastIndexOf
        // -1, so the whole path is used, and a null path gives null; both then fail the check
        // below.
        fileExtension = filePath?.substring(filePath.lastIndexOf(".") + 1)
        if (fileExtension !in allowedImageExtensions) {

            showToast(translationManager.translate("invalid_image_type"))

            return
        }
        // If loading or compressing yields null, nothing is sent to the view model and no message
        // is shown.
        val pair = loadAndCompress(this@ReportAnIssueActivity, uri)
        if (pair != null) {
            viewModel.onAction(ReportIssueAction.SetBitmapAndFile(pair))
        }
    }

}
