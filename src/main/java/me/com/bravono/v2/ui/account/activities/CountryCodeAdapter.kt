package me.com.bravono.v2.ui.account.activities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.com.bravono.R
import me.com.bravono.infrastructure.service.utils.core.FlagUtils
import me.com.bravono.models.CountryCode

/** The country list of the dial-code picker: flag, name and dial code; a tap selects the country. */
class CountryCodeAdapter(
    private val countryCodes: List<CountryCode>,
    private val listener: OnCountrySelectedListener
) : RecyclerView.Adapter<CountryCodeAdapter.ViewHolder>() {

    interface OnCountrySelectedListener {
        fun onCountrySelected(selectedCountry: CountryCode)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flag: ImageView = view.findViewById(R.id.imgCountryRowFlag)
        val name: TextView = view.findViewById(R.id.txtCountryRowName)
        val dialCode: TextView = view.findViewById(R.id.txtCountryRowDialCode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_country_code_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val country = countryCodes[position]
        holder.flag.setImageBitmap(FlagUtils.stringToBitmap(country.imageStr))
        holder.name.text = country.name
        holder.dialCode.text = country.dialCode
        holder.itemView.setOnClickListener { listener.onCountrySelected(country) }
    }

    override fun getItemCount(): Int = countryCodes.size
}
