/*
 * Gathers stateless helpers for a single app: saving bitmaps to files, comparing version strings
 * against a fixed version, building QR codes, working out ages and language tags, resolving image
 * paths, launching view and share intents, and scaling drawables. The object keeps no state of its
 * own. What it reads comes from the RemoteConfigProvider, AreaManager, EasyApp and RidePreferences
 * singletons. Several helpers catch their own failures and return null, false, true or an error
 * model instead of throwing. The functions at the end forward to earlier helpers unchanged, so
 * editing a helper also changes its alias.
 */
package me.com.bravono.utils

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.utils.core.DateUtils2
import me.com.bravono.models.Customer
import me.com.bravono.models.QrCodeModel
import me.com.bravono.v2.common.dialogs.GenericDialogFragment
import me.com.bravono.v2.ui.ride.utils.RidePreferences

object Utils {

    /**
     * Drawable resource names kept as plain strings, the form that getScaledDrawableBitmap
     * resolves through getIdentifier.
     */
    object IconKeys {
        const val pickupBookingIcon = "ic_map_pickup_booking"
        const val dropoffBookingIcon = "ic_map_dropoff_booking"
        const val pickupPointIcon = "ic_pickup_point"
        const val driverAnotherRideIcon = "ic_driver_have_another_ride"
        const val DEFAULT_INT = 0
    }

    const val DEFAULT_ZERO = 0

    /**
     * Runs on a fresh IO-dispatcher scope and awaits the result, so callers suspend until the
     * write finishes. Any exception yields null, even when the empty file was already created.
     */
    suspend fun bitmapToFile(
        bitmap: Bitmap,
        fileNameToSave: String
    ): File? =
        CoroutineScope(Dispatchers.IO).async {
            var fileCreated: File? = null
            try {
                //create a file to write bitmap data
                val file = File(
                    "${Environment.getExternalStorageDirectory()}${File.separator}$fileNameToSave"
                )
                fileCreated = file
                fileCreated.createNewFile()

                //Convert bitmap to byte array
                val bos = ByteArrayOutputStream()
                // The bitmap is always encoded as JPEG at quality 70, whatever extension
                // fileNameToSave carries.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70 /*ignored for PNG*/, bos)
                val bitmapdata = bos.toByteArray()

                //write the bytes in file
                val fos = FileOutputStream(fileCreated)
                // The inner finally closes the stream even when the write fails; the outer catch
                // then turns that failure into a null result.
                try {
                    fos.write(bitmapdata)
                    fos.flush()
                } finally {
                    fos.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                fileCreated = null
            }
            return@async fileCreated
        }.await()

    /**
     * Returns true only when the given dotted version is strictly newer than the fixed version
     * 21.21.2. For example, "21.22" and "22" give true; "21.21.2", "21.21" and "21.20.9" give
     * false.
     */
    fun isVersionAbove(version: String?): Boolean {
        return if (version.isNullOrBlank()) {
            false
        } else {
            // A part that is not a plain integer makes toInt throw NumberFormatException, and that
            // exception is not caught here.
            val versionParts = version.split(".").map { it.toInt() }
            val currentVersionParts = "21.21.2".split(".").map { it.toInt() }
            versionParts.forEachIndexed { index: Int, part: Int ->
                val currentPart = currentVersionParts.getOrElse(index) { 0 }
                if (part > currentPart) {
                    return true
                } else if (part < currentPart) {
                    return false
                } else {
                    if (index == versionParts.lastIndex && part == currentPart) {
                        return false
                    }
                }
            }
            true
        }
    }

    /**
     * Returns null when context is null; otherwise it places the text on the system clipboard as
     * plain text and returns Unit.
     */
    fun copyToClipboard(context: Context?, label: String = "", text: String = ""): Unit? {
        return context?.let {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(label, text)
            clipboard.setPrimaryClip(clip)
        }
    }

    /**
     * Encoding errors are not thrown. They come back as a QrCodeModel whose errorMessage holds the
     * exception text and whose bitmap is left at its default.
     */
    fun createQrCode(text: String, width: Int = 400, height: Int = 400): QrCodeModel {
        try {
            val bitMatrix = MultiFormatWriter().encode(
                text,
                BarcodeFormat.QR_CODE, width, height
            )
            val barcodeEncoder = BarcodeEncoder()
            val bitmap = barcodeEncoder.createBitmap(bitMatrix)
            return QrCodeModel(bitmap = bitmap)
        } catch (e: Exception) {
            return QrCodeModel(errorMessage = e.toString())
        }
    }

    /**
     * Get Age based on the date of birth.
     */
    fun getAge(str_dob: String?): Int? {
        // Returns null for null or empty input and for text that shortDateFormat cannot parse.
        return if (str_dob.isNullOrEmpty()) {
            null
        } else {
            val inputFormat = DateUtils2.getInstance()?.shortDateFormat
            val birth =
                (try { inputFormat?.parse(str_dob) } catch (e: ParseException) { return null }) as Date
            val now = Calendar.getInstance()
            val dob = Calendar.getInstance()
            dob.time = birth
            // The year difference is cut by one when this year's birthday is still ahead. For
            // example, born on 20 June 2000 and asked on 10 June 2024: 24 becomes 23.
            var diff_year = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR)

            if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || now.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && now.get(
                    Calendar.DAY_OF_MONTH
                ) < dob.get(Calendar.DAY_OF_MONTH) && diff_year > 0
            ) {
                diff_year--
            }

            diff_year
        }
    }

    fun getLanguageTag(): String {
        // Prefers language plus lowercased area country, then the bare phone language, then
        // English, keeping the first one listed in remote config. For example, phone "pt" with
        // area country "BR" tries "pt-br", then "pt", then "en".
        val availableLanguages = RemoteConfigProvider.translationFilesAvailable
        val defaultLanguage = Locale.ENGLISH.language
        val phoneLanguage = Locale.getDefault().language
        val fullLanguageWithCountry = buildString {
            append(phoneLanguage)
            val countryCode = (AreaManager.getInstance()?.currentArea)?.country?.code
            if (!countryCode.isNullOrBlank()) {
                append("-")
                append(countryCode.lowercase(Locale.ROOT))
            }
        }
        return when {
            availableLanguages.contains(fullLanguageWithCountry) -> fullLanguageWithCountry
            availableLanguages.contains(phoneLanguage) -> phoneLanguage
            else -> defaultLanguage
        }
    }

    /**
     * Only "ccard" and "applepay" get the formatted label combining both subscription details. Any
     * other value, including null, is returned unchanged.
     */
    fun getPaymentMethodLabel(context: Context, customer: Customer): String? {
        return if (customer.subscriptionDetailOne == "ccard"
            || customer.subscriptionDetailOne == "applepay"
        ) {
            context.getString(
                R.string.last_payment_method_event_param,
                customer.subscriptionDetailOne,
                customer.subscriptionDetailTwo
            )
        } else {
            customer.subscriptionDetailOne
        }
    }

    /**
     * Looks up the MediaStore DATA column for the URI. When no path is found, it falls back to the
     * URI's own path. It returns null when the URI is null or when the query step throws.
     */
    fun getRealPathFromUri(context: Context, selectedImage: Uri?): String? {
        val filePath: Array<String?> = arrayOf(MediaStore.Images.Media.DATA)
        var c: Cursor? = null
        try {
            c = selectedImage?.let {
                context.contentResolver.query(
                    it, filePath, null, null, null
                )
            }
            c?.moveToFirst()
            val columnIndex = c?.getColumnIndex(filePath[0])
            val picturePath: String? = columnIndex?.let { c?.getString(it) }
            try {
                c?.close()
                // Closing the cursor before returning matters: if close throws, the inner catch
                // still returns the column value, but without the URI-path fallback.
                return picturePath ?: selectedImage?.path
            } catch (e: Exception) {
                e.printStackTrace()
                return picturePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
            c?.close()
        }
        return null
    }

    /**
     * Maps a rating linearly to (9 - rating) / 10. For example, 4 gives 0.5, 9 gives 0.0 and 10
     * gives -0.1.
     */
    fun getRatingFactor(rating: Int): Double {
        return (9 - rating).toDouble() / 10
    }

    /**
     * Compares the first precision + 1 characters of the current area hash against geoHash. For
     * example, precision 4 uses five characters. A missing area hash, or one too short for the
     * substring, counts as outside.
     */
    fun isOutsideArea(geoHash: String, precision: Int): Boolean {
        val areaHash = EasyApp.getInstance()?.getAreaHash() ?: return true

        return try {
            !geoHash.contains(areaHash.substring(0..precision))
        } catch (e: Exception) {
            true
        }
    }

    /**
     * Allows a tooltip ride while the stored list holds at most five ids and does not already
     * contain rideId. For example, five stored ids still return true.
     */
    fun canAddRide(rideId: String): Boolean {
        val rides = RidePreferences.getTooltipRideIds().toList()
        return rides.size <= 5 && !rides.contains(rideId)
    }

    fun openInvoiceUrl(invoiceDownloadUrl: String, context: Context) {
        try {
            val uris = Uri.parse(invoiceDownloadUrl)
            val intent = Intent(Intent.ACTION_VIEW, uris)
            context.startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            // Only a missing handler activity is caught; it shows a generic error toast. Other
            // exceptions from parsing or starting the activity propagate.
            Toast.makeText(context, context.getString(R.string.generic_server_error), Toast.LENGTH_LONG) .show()
        }
    }

    fun openAppUpdate(context: Context) {
        // Uses the remote-config update URL when it is non-empty; otherwise it uses the store web
        // page for this package. Any failure to launch is silently ignored.
        val tempUrl = RemoteConfigProvider.getString("force_update_url")
        val url = if (tempUrl.isNotEmpty())
            tempUrl
        else
            "https://play.google.com/store/apps/details?id=${context.packageName}"
        try {
            val uris = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uris)
            context.startActivity(intent)
        } catch (e: Throwable) {
            // didn't work
        }
    }

    fun openStoreListing(context: Context) {
        try {
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val web = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
            val market = Intent(Intent.ACTION_VIEW, uri)
            val intent = Intent(Intent.ACTION_VIEW, web)
            // Tries the web listing first and falls back to the market scheme. If neither resolves
            // to an activity, nothing happens.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else if (market.resolveActivity(context.packageManager) != null) {
                context.startActivity(market)
            }
        } catch (e: Throwable) {
            // didn't work
        }
    }

    fun pxToDp(
        context: Context,
        px: Float
    ): Float {
        // Divides by display density. For example, 100 px at density 2.0 gives 50 dp.
        return px / context.resources.displayMetrics.density
    }

    /**
     * drawableName must name an existing drawable of this package, because getIdentifier and
     * decodeResource have nothing to decode otherwise. Scaling uses filter false, so there is no
     * smoothing.
     */
    fun getScaledDrawableBitmap(context: Context, drawableName: String?, width: Int, height: Int): Bitmap {
        val resourceId = context.resources.getIdentifier(
            drawableName,
            "drawable",
            context.packageName
        )

        val originalBitmap = BitmapFactory.decodeResource(context.resources, resourceId)
        return Bitmap.createScaledBitmap(originalBitmap, width, height, false)
    }

    /**
     * Returns null when menu is null or no item has itemId; otherwise it returns the item with its
     * new title.
     */
    fun setMenuItemTitle(menu: Menu?, itemId: Int = -1, title: String? = ""): MenuItem? =
        menu?.findItem(itemId)?.setTitle(title)

    /**
     * Returns null for a null context; otherwise it sends the text as plain-text ACTION_SEND
     * through a chooser titled chooserTitle.
     */
    fun shareText(context: Context?, text: String = "", chooserTitle: String = ""): Unit? {
        return context?.let {
            val sharingIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            context.startActivity(Intent.createChooser(sharingIntent, chooserTitle))
        }
    }

    fun showForceUpdateDialog(supportFragmentManager: FragmentManager) {
        // The stored force-update flag is cleared before the dialog is shown. The message comes
        // from remote config, and the same "force_update" string serves as both the dialog's own
        // tag and its fragment tag.
        RidePreferences.setForceUpdate(false)
        val forceUpdateDialog =
            GenericDialogFragment.createWithTitle(
                RemoteConfigProvider.getString("force_update_message"),
                R.string.common_update,
                false
            )
        forceUpdateDialog.setTag("force_update").show(
            supportFragmentManager,
            "force_update"
        )
    }

    // The same helpers under the names other screens call them by.
    fun resizeMapIcon(context: Context, drawableName: String?, width: Int, height: Int): Bitmap =
        getScaledDrawableBitmap(context, drawableName, width, height)

    fun getMarkerIcon(context: Context, drawableName: String?, width: Int, height: Int): Bitmap =
        getScaledDrawableBitmap(context, drawableName, width, height)

    /**
     * Same rule as canAddRide: at most five stored ids and rideId not among them.
     */
    fun shouldShowToolTip(rideId: String): Boolean = canAddRide(rideId)

    fun openUrl(url: String, context: Context) = openInvoiceUrl(url, context)

    /**
     * Always uses createQrCode's default 400 by 400 size.
     */
    fun generateQrCode(text: String): QrCodeModel = createQrCode(text)

    fun copyText(context: Context?, label: String = "", text: String = ""): Unit? =
        copyToClipboard(context, label, text)

    fun getFilePath(context: Context, uri: Uri?): String? = getRealPathFromUri(context, uri)

    /**
     * Writes the bitmap through bitmapToFile, so the result is the same quality-70 JPEG file on
     * external storage, or null on failure.
     */
    suspend fun compressBitmap(bitmap: Bitmap, fileNameToSave: String): File? =
        bitmapToFile(bitmap, fileNameToSave)
}
