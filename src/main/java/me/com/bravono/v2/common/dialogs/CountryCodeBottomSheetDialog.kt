package me.com.bravono.v2.common.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.com.bravono.models.CountryCode
import me.com.bravono.v2.ui.account.activities.CountryCodeAdapter

/**
 * The dial-code picker as a bottom sheet: the given countries in a list; a tap reports the country
 * to the listener and closes the sheet.
 */
class CountryCodeBottomSheetDialog : BottomSheetDialogFragment(), CountryCodeAdapter.OnCountrySelectedListener {

    interface Listener {
        fun onCountrySelected(countryItem: CountryCode)
    }

    private var countryCodes: List<CountryCode> = emptyList()
    private var listener: Listener? = null

    fun setCountryListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = CountryCodeAdapter(countryCodes, this@CountryCodeBottomSheetDialog)
        }

    override fun onCountrySelected(selectedCountry: CountryCode) {
        listener?.onCountrySelected(selectedCountry)
        dismiss()
    }

    companion object {
        fun newInstance(countryCodes: List<CountryCode>): CountryCodeBottomSheetDialog =
            CountryCodeBottomSheetDialog().apply { this.countryCodes = countryCodes }
    }
}
