/*
 * Fragment that shows a driver's photo, name, rating and car line, with two optional action
 * buttons whose clicks go to a listener. onCreateView must run before showDriver or hideLoading,
 * because binding and mainLayout are only assigned there. showDriver fills the views, reveals the
 * main layout, then wires the buttons, which read the stored driver.
 */
package me.com.bravono.v2.ui.ride.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import me.com.bravono.R
import me.com.bravono.databinding.ItemActionBinding
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.presentation.shared.fragment.BaseFragment
import me.com.bravono.v2.common.extensions.loadImage
import me.com.bravono.v2.common.model.Ride.RideDriver

class DriverInfoFragment : BaseFragment() {

    private lateinit var binding : ItemActionBinding

    lateinit var mView : View
    lateinit var mainLayout : ConstraintLayout

    /**
     * Set by bindDriver from each non-null driver passed to showDriver; the primary button hands
     * this stored driver to the listener.
     */
    var driver : RideDriver? = null
    var listener: DriverInfoListener? = null

    interface DriverInfoListener {
        fun onSecondaryAction()
        fun onPrimaryAction(driver: RideDriver)
    }

    private fun bindClickListeners() {
        binding.buttonOne.setOnClickListener{ v: View ->
            listener?.onPrimaryAction(driver!!)
        }

        binding.buttonTwo.setOnClickListener{ v: View ->
            listener?.onSecondaryAction()
        }
    }

    /**
     * A null driver leaves every view and the stored driver unchanged; fullInfo shows or hides
     * both buttons together.
     */
    private fun bindDriver(driver: RideDriver?, fullInfo: Boolean) {
        driver?.let {
            this.driver = it
            // A null or blank photo falls back to the ic_user drawable, which is also the
            // placeholder given to loadImage.
            if(StringUtils.isNotBlank(it.photo)) {
                binding.imageIcon.loadImage(it.photo ?: "", R.drawable.ic_user)
            } else {
                // When the fragment has no context, the image is set to no drawable.
                binding.imageIcon.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_user) })
            }
            binding.textTwo.text = it.name
            binding.textThree.text = "${it.rating}"

            // The driver must carry a car here; for example, brand Toyota, model Camry, year 2020
            // and plate AB123 give "Toyota Camry 2020 AB123".
            val car = it.car!!
            val plate = "${car.brand} ${car.model} ${car.year} ${car.licensePlate}"
            binding.textOne.text = plate
            if(fullInfo) {
                binding.buttonOne.visibility = View.VISIBLE
                binding.buttonTwo.visibility = View.VISIBLE
            } else {
                binding.buttonOne.visibility = View.GONE
                binding.buttonTwo.visibility = View.GONE
            }
        }
    }

    /**
     * Hides only the secondary section; mainLayout keeps its visibility.
     */
    fun hideLoading() {
       binding.layoutSecondary.visibility = View.GONE
    }

    fun showDriver(driver: RideDriver?, fullInfo: Boolean) {
        bindDriver(driver, fullInfo)
        mainLayout.visibility = View.VISIBLE
        // Calling this again replaces the earlier click listeners.
        bindClickListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached to the container; the framework adds the returned view itself.
        binding = ItemActionBinding.inflate(layoutInflater, container, false)

        mView = binding.root
        mainLayout = mView.findViewById<ConstraintLayout>(R.id.main_layout)

        return mView
    }
}
