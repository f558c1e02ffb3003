/*
 * Shows a country picker for the phone-entry form as a modal bottom sheet, and passes the chosen
 * country to the login form beneath it. CountrySelectionBottomSheet holds the state: the selected
 * country, the sorted list and the sheet state. It picks a default from the device locale, or else
 * the "+966" entry, and re-sorts the view model's active countries around the current choice.
 * CountryBottomSheetContent draws a close icon, a title and one ItemContent row per country.
 * Tapping a row reports the country back through onCountrySelected and then hides the sheet, and
 * each flag is decoded from a Base64 string into a bitmap.
 */
package me.com.bravono.onboarding.ui.bottomsheet

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.models.CountryCode
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel
import me.com.bravono.onboarding.ui.enteremailorphone.LoginContainer
import me.com.bravono.onboarding.utlis.forEachWhile
import me.com.bravono.v2.common.utils.PhoneUtils
import me.com.bravono.v2.ui.theme.AppTheme

/**
 * Sheet body. The header column and the lazy list are siblings inside the sheetContent slot, which
 * is a ColumnScope, so the header sits above the list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CountryBottomSheetContent(
    onCountrySelected: (CountryCode) -> Unit,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    title: String,
    countryList: List<CountryCode>? = null
) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 0.dp, top = 24.dp, bottom = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Image(painter = painterResource(id = R.drawable.ic_close_bottom_sheet),
            contentDescription = "close bottom sheet",
            modifier = Modifier
                .clickable {
                    // hide() is a suspend function, so it runs in the passed-in scope, since the
                    // click lambda cannot suspend.
                    coroutineScope.launch { sheetState.hide() }
                }
                .size(15.dp),
            colorFilter = ColorFilter.tint(Color.Black)
        )
        androidx.compose.material.Text(
            modifier = Modifier.padding(top = 16.dp),
            text = title, style = AppTheme.textStyle()
        )
    }
    LazyColumn() {
        // With the default null list, the LazyColumn is composed empty.
        countryList?.let { countries ->
            items(countries.size) { index ->
                ItemContent(onCountrySelected, countries[index], sheetState, coroutineScope)
                // Every row, including the last one, is followed by a divider.
                Divider(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 5.dp,
                        bottom = 15.dp
                    ),
                    color = Color.LightGray,
                    thickness = 1.dp,
                )
            }
        }
    }
}

/**
 * Wraps LoginContainer in the sheet layout and gives it the sheet state and scope. The country
 * list shown in the sheet is recomputed on each recomposition from the view model's active
 * countries.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CountrySelectionBottomSheet(
    phoneState: StateFlow<String>,
    viewModel: EmailOrPhoneViewModel,
    isNumberViewOnly: Boolean
) {

    val ctx = LocalContext.current
    // Becomes true only when the user picks a country that differs from the current one. From then
    // on the sort pivots on the user's choice instead of the locale default.
    var isCountrySelected by rememberSaveable { mutableStateOf(false) }
    // A null value gives an empty sorted list and no default country.
    val activeCountries by viewModel.countries.collectAsState()
    val modalSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()
    val _phone = phoneState.collectAsState()
    // This placeholder list with one empty CountryCode is replaced further down before the sheet
    // content is composed.
    var sortedCountries by remember { mutableStateOf(listOf(CountryCode())) }
    // The chosen country (a Parcelable) is saved with the screen, so it survives configuration
    // changes.
    var mSelectedCountry by rememberSaveable(stateSaver = autoSaver<CountryCode>()) {
        mutableStateOf(
            CountryCode()
        )
    }

    // Picking the country that is already selected does nothing. For example, tapping the locale
    // default while it is still the selection leaves isCountrySelected false.
    fun onCountrySelected(selectedCountry: CountryCode) {
        if (selectedCountry != mSelectedCountry) {
            isCountrySelected = true
            sortedCountries =
                activeCountries?.let { viewModel.sortCountries(it, selectedCountry) } ?: arrayListOf()
            // Each state write here schedules a recomposition, which sorts again around the same
            // pivot.
            mSelectedCountry = selectedCountry
        }
    }

    // Default country: the one matching the device locale, otherwise the "+966" one
    val country =
        activeCountries?.find { PhoneUtils.getCountryIsoFallback(ctx).equals(it.code.toString(), true) }
            ?: activeCountries?.find { it.dialCode == "+966" }
    // This runs on every recomposition and re-sorts around mSelectedCountry once the user has
    // picked one, otherwise around the default country.
    sortedCountries = activeCountries?.let {
        // The pivot `country` is nullable, because it is null when neither the locale nor "+966"
        // matches any active country.
        viewModel.sortCountries(it, if (isCountrySelected) mSelectedCountry else country)
    } ?: arrayListOf()

    // Only the top corners are rounded, so the sheet sits flush with the bottom of the screen.
    val shape = RoundedCornerShape(
        topStart = 10.dp,
        topEnd = 10.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )
    // The method reference lets a row tap in the sheet update the state held by this composable.
    ModalBottomSheetLayout(sheetContent = {
        CountryBottomSheetContent(
            ::onCountrySelected,
            coroutineScope,
            modalSheetState,
            stringResource(id = R.string.current_location),
            sortedCountries
        )
    }, sheetState = modalSheetState, sheetShape = shape) {
        // This runs only while the selection has no code, that is, before any default or user
        // choice has been set. Once a country with a code is stored, the block is skipped.
        activeCountries?.let { activeCc ->
            if (activeCc.isNotEmpty() && mSelectedCountry.code.isNullOrEmpty()) {
                // The lambda returns true for the entry whose code matches the locale and false
                // for all the others.
                activeCc.forEachWhile {
                    // The locale ISO code is fetched again for each entry. It is compared
                    // case-insensitively, and a null code becomes the text "null", which takes
                    // part in the comparison.
                    val isCountryCodeSelected = PhoneUtils.getCountryIsoFallback(ctx).equals(it.code.toString(), true)
                    if (isCountryCodeSelected) {
                        mSelectedCountry = it
                        return@forEachWhile true
                    }
                    // Every entry before the locale match sets the "+966" country, and a later
                    // match overwrites it. If no active country has dial code "+966", the
                    // selection is left as it is.
                    mSelectedCountry = activeCc.firstOrNull { c -> c.dialCode == "+966" } ?: mSelectedCountry
                    false
                }
            }
        }
        // Receives the phone state, the current selection, and the sheet state and scope it is
        // composed with.
        LoginContainer(
            _phone,
            mSelectedCountry,
            coroutineScope,
            modalSheetState,
            viewModel,
            isNumberViewOnly
        )
    }
}

/**
 * One country row, with the name and flag stacked on the left and the dial code on the right.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ItemContent(
    onCountrySelected: (CountryCode) -> Unit,
    country: CountryCode,
    sheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope
) {
    // Remembered once per row from the first country it was composed with, and written only just
    // before the callback fires.
    var countrySelected by remember { mutableStateOf(country) }

    fun onItemClick(country: CountryCode) {
        countrySelected = country
        onCountrySelected(countrySelected)
    }

    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 24.dp)
            .clickable {
                // The selection callback runs first, and hiding is then launched, so the selection
                // is updated while the sheet is still animating.
                onItemClick(country)
                coroutineScope.launch { sheetState.hide() }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When the name is null, no text is drawn and only the flag remains in the column.
            country.name?.let {
                Text(
                    text = it,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTheme.fontFamily()
                )
            }
            val _flag = country.imageStr
            // imageStr is Base64 text decoded with DEFAULT flags, and the resulting bytes are then
            // decoded as an image.
            val decodedString: ByteArray = Base64.decode(_flag, Base64.DEFAULT)
            val _decodeBmp: Bitmap? =
                BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            Image(
                bitmap = _decodeBmp!!.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .size(25.dp)
                    .padding(top = 2.dp)
            )
        }
        // The weight-1 spacer takes up the free width, which pushes the dial code to the end of
        // the row.
        Spacer(Modifier
            .weight(1f)
            .padding(start = 24.dp, end = 24.dp))
        // When the dial code is null, the right side of the row stays empty.
        country.dialCode?.let {
            Text(
                text = it,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppTheme.fontFamily()
            )
        }
    }
}
