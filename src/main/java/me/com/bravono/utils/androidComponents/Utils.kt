/*
 * Stateless helpers shared across screens: writing bitmaps to files, checking a version against a
 * fixed minimum, clipboard, sharing and store intents, QR rendering, age and locale calculations,
 * and small conversions. Several read values from the remote config provider, the area manager or
 * ride preferences, and the object itself keeps no fields.
 */
package me.com.bravono.utils.androidComponents

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.startup.AppState
import com.google.zxing.BarcodeFormat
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
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.utils.core.DateUtils2
import me.com.bravono.models.Customer
import me.com.bravono.models.QrCodeModel
import me.com.bravono.v2.common.dialogs.GenericDialogFragment
import me.com.bravono.v2.ui.ride.utils.RidePreferences

object Utils {

    /**
     * Runs on the IO dispatcher and suspends until the bitmap is written as a quality-70 JPEG to
     * the external storage root under the given name. Any exception is printed and gives null. An
     * existing file is overwritten, because createNewFile then just returns false.
     */
    suspend fun bitmapToFile(bitmap: Bitmap, fileNameToSave: String): File? = CoroutineScope(Dispatchers.IO).async {
        var file: File? = null
        try {
            file = File("${Environment.getExternalStorageDirectory()}${File.separator}$fileNameToSave")
            file.createNewFile()
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos)
            val bitmapdata = bos.toByteArray()
            FileOutputStream(file).use { fos ->
                fos.write(bitmapdata)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            file = null
        }
        return@async file
    }.await()

    fun isVersionNewerThanRequired(version: String?): Boolean {
        if(version.isNullOrBlank()) return false
        val lstNewVersion = version.split(".").map { it.toInt() }
        val minVersion = "21.26.3"
        val lstMinVersionRequired = minVersion.split(".").map { it.toInt() }
        for (i in 0 until minOf(lstNewVersion.size, lstMinVersionRequired.size)) {
            if (lstNewVersion[i] > lstMinVersionRequired[i]) {
                return true
            }
            if (lstNewVersion[i] < lstMinVersionRequired[i]) {
                return false
            }
            if (i == lstNewVersion.lastIndex && lstNewVersion[i] == lstMinVersionRequired[i]) {
                return false
            }
        }
        return true
    }

    /**
     * A null context does nothing and returns null.
     */
    fun copyToClipboard(context: Context?, label: String = "", text: String = "") = context?.let {
        val clipboard: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Renders the text as a QR bitmap, 400 by 400 by default. Any encoder failure comes back as a
     * model holding the exception text instead of a bitmap.
     */
    fun generateQrCode(text: String, width: Int = 400, height: Int = 400): QrCodeModel = try {
        val bitMatrix = MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height)
        val bitmap = BarcodeEncoder().createBitmap(bitMatrix)
        QrCodeModel(bitmap)
    } catch (e: Exception) {
        QrCodeModel(errorMessage = e.toString())
    }

    /**
     * Returns whole years since a date read with the shared short date format, or null for a null,
     * empty or unparseable string.
     */
    fun calculateAge(birthdayStr: String?): Int? {
        if (birthdayStr.isNullOrEmpty()) return null

        val birthday = try {
            DateUtils2.getInstance()?.shortDateFormat?.parse(birthdayStr)
        } catch (ex: ParseException) {
            return null
        } as Date

        val dob: Calendar = Calendar.getInstance()
        val currentDay: Calendar = Calendar.getInstance()
        dob.time = birthday
        val year1: Int = currentDay.get(Calendar.YEAR)
        val year2: Int = dob.get(Calendar.YEAR)
        // Lowers the year difference by one when the birthday month is still ahead this year, or
        // when it is this month and the day is still ahead. For example, day 20 of month 5 checked
        // on day 10 of month 5, 34 years later, gives 33.
        var age: Int = year1 - year2
        val month1: Int = currentDay.get(Calendar.MONTH)
        val month2: Int = dob.get(Calendar.MONTH)
        if (month1 < month2) {
            age--
        } else if (month1 == month2) {
            val day1 = currentDay.get(Calendar.DAY_OF_MONTH)
            val day2 = dob.get(Calendar.DAY_OF_MONTH)
            if (day1 < day2 && age > 0) {
                age--
            }
        }
        return age
    }

    /**
     * Tries the device language joined to the current area's lowercase country acronym, for
     * example "pt" and "BR" giving "pt-br". It falls back to the bare language when only that is
     * in the available translations, and otherwise to English.
     */
    fun getLocaleTag(): String {

        val localeTag = Locale.ENGLISH.language
        val locale = Locale.getDefault()
        val languageCode = "${locale.language}"

        val sb = StringBuilder().append(languageCode)
        val translationFilesAvailable =
            RemoteConfigProvider.translationFilesAvailable

        val areaManager = AreaManager.getInstance()
        areaManager?.currentArea?.country?.acronym?.takeIf { it.isNotBlank() }?.let {
            sb.append("-").append(it.lowercase())
        }


        return when {
            translationFilesAvailable.contains(sb) -> {
                sb.toString()
            }
            translationFilesAvailable.contains(languageCode) -> {
                languageCode
            }
            else -> {
                localeTag
            }
        }
    }

    /**
     * Any method other than the two card-like values is shown as stored. For those two, a string
     * resource formats both subscription details.
     */
    fun getPaymentLabel(
        context: Context,
        customer: Customer
    ) = if (customer.subscriptionDetailOne != "ccard"
        && customer.subscriptionDetailOne != "applepay"
    ) {
        customer.subscriptionDetailOne
    } else {
        context.getString(
            R.string.payment_label_cc_card,
            customer.subscriptionDetailOne,
            customer.subscriptionDetailTwo
        )
    }

    /**
     * Reads the media store DATA column for the URI and uses the URI's own path when that value is
     * null. A null URI gives null. If the query or the read throws, the exception is printed and
     * the fallback is skipped.
     */
    fun getRealPathFromUri(context: Context, contentUri: Uri?): String? {
        var cursor: Cursor? = null
        var realPath: String? = null
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = contentUri?.let { context.contentResolver.query(it, proj, null, null, null) }
            cursor?.moveToFirst()
            val column_index = cursor?.getColumnIndex(proj[0])
            realPath = column_index?.let { cursor?.getString(it) }
            cursor?.close()
            realPath = realPath ?: contentUri?.path
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return realPath
    }

    /**
     * A linear weight: level 1 gives 0.8, level 9 gives 0.0, and levels above 9 go negative.
     */
    fun getScoreWeight(level: Int): Double {
        return (9 - level) / 10.0
    }

    /**
     * IntRange is inclusive, so precision 4 takes the first 5 characters of the app's current
     * geohash. The result is "outside" when the given geohash does not contain that prefix. A
     * precision past the stored hash's length throws and also counts as outside.
     */
    fun isGeoHashOutsideArea(geoHash: String, precision: Int): Boolean {
        return try {
            geoHash.contains(AppState.geoHash.substring(IntRange(0, precision)))
                .not()
        } catch (e: Exception) {
            true
        }
    }

    /**
     * True only while at most 5 tooltip ride ids are stored and this id is not among them, so 6
     * stored ids block every ride.
     */
    fun canAcceptRide(rideId: String): Boolean {
        val ridesSet = RidePreferences.getTooltipRideIds()
        val ridesList = ridesSet.toList()
        return ridesList.size <= 5 && !ridesList.contains(rideId)
    }

    /**
     * Only ActivityNotFoundException is caught, and it is shown as a long toast. Other launch
     * errors propagate.
     */
    fun openInvoiceUrl(
        invoiceDownloadUrl: String,
        context: Context
    ) {
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(invoiceDownloadUrl)
                )
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                context,
                context.getString(R.string.invoice_missing_browser),
                Toast.LENGTH_LONG
            ).show()
        }

    }

    /**
     * Uses the remote-config update URL, or this package's Play Store web page when that URL is
     * null or empty. Launch failures are swallowed.
     */
    fun openStoreForUpdate(context: Context) {
        var playstoreLink =
            RemoteConfigProvider.getString("force_update_url")
        if (playstoreLink.isNullOrEmpty()) {
            playstoreLink = "https://play.google.com/store/apps/details?id=${context.packageName}"
        }
        runCatching {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(playstoreLink)
                )
            )
        }
    }

    /**
     * Prefers the https store page and tries the market: link only when nothing resolves the https
     * intent. When neither resolves, nothing happens, and exceptions are swallowed.
     */
    fun openPlayStore(context: Context) {
        runCatching {
            val uri = Uri.parse("market://details?id=${context.packageName}")
            val storeLink =
                Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
            val intentMarket = Intent(Intent.ACTION_VIEW, uri)
            val intentStoreLink =
                Intent(Intent.ACTION_VIEW, storeLink)
            // Link Store
            if (intentStoreLink.resolveActivity(context.packageManager) != null) {
                context.startActivity(intentStoreLink)
            } else {
                // Abrir Pela loja do dispositivo
                if (intentMarket.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intentMarket)
                }
            }
        }
    }

    object MapIconNames {
        const val MAP_PICKUP_BOOKING_ICON = "ic_map_pickup_booking"
        const val MAP_DROPOFF_BOOKING_ICON = "ic_map_dropoff_booking"
        const val PICKUP_POINT_ICON = "ic_pickup_point"
        const val DRIVER_HAVE_ANOTHER_RIDE_ICON = "ic_driver_have_another_ride"
    }

    /**
     * For example, 30 px at density 3.0 gives 10 dp.
     */
    fun pxToDp(context: Context, px: Float) =
        px / context.resources.displayMetrics.density

    /**
     * Looks up the drawable by name through getIdentifier, which returns 0 for an unknown name,
     * then decodes it and scales it without filtering.
     */
    fun loadDrawableBitmap(
        context: Context,
        name: String?,
        width: Int,
        height: Int
    ): Bitmap = Bitmap.createScaledBitmap(
        BitmapFactory.decodeResource(
            context.resources,
            context.resources.getIdentifier(name, "drawable", context.packageName)
        ), width, height, false
    )

    /**
     * A null menu, or no item with the id (default -1), makes this a no-op that returns null.
     */
    fun setMenuItemTitle(
        menu: Menu?,
        itemId: Int = -1,
        title: String? = ""
    ) = menu?.findItem(itemId)
        ?.setTitle(title)


    /**
     * Wraps a plain-text send intent in a chooser. A null context does nothing.
     */
    fun shareText(
        context: Context?,
        text: String = "",
        chooserTitle: String = ""
    ) = context?.let {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(intent, chooserTitle))
    }

    /**
     * Clears the stored force-update flag first, then shows a dialog with the remote-config
     * message, tagged "force_update" both on the dialog and in the fragment manager.
     */
    fun showForceUpdateDialog(supportFragmentManager: FragmentManager) {
        RidePreferences.setForceUpdate(false)
        GenericDialogFragment
            .createWithTitle(
                RemoteConfigProvider.getString(
                    "force_update_message"
                ),
                R.string.alert_title_update,
                false
            )
            .setTag("force_update")
            .show(supportFragmentManager, "force_update")
    }

    /** loadDrawableBitmap under the name the ride history screen calls it by. */
    fun bitmapFromDrawableName(context: Context, name: String?, width: Int, height: Int): Bitmap =
        loadDrawableBitmap(context, name, width, height)
}
