/*
 * Shows rating choices that depend on the star rating: below 5 it lists configs.ratingCategories,
 * and at 5 or above it lists configs.badges. Each row loads its image or a placeholder, shows a
 * translated title, and is highlighted when its index equals selectedIndex. A click stores the
 * index, rebinds every row and reports the chosen category (with the current rating) or badge to
 * RatingListener. setRating swaps the list and clears the selection.
 */
package me.com.bravono.v2.ui.ride.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import me.com.bravono.R
import me.com.bravono.databinding.ShapeImageTextBinding
import me.com.bravono.models.RatingConfigs
import me.com.bravono.v2.common.extensions.loadImage
import me.com.raltatia.repos.TranslationManager

class RatingAdapter(
    private val context: Context,
    private val listener: RatingListener,
    private var rating: Int,
    private val configs: RatingConfigs?,
    private val translationManager: TranslationManager
) : RecyclerView.Adapter<RatingAdapter.RatingViewHolder>() {
    /**
     * -1 means nothing is selected; every setRating call resets it.
     */
    private var selectedIndex = -1

    interface RatingListener {
        fun onBadgeSelected(badge: RatingConfigs.Badge?)
        fun onCategorySelected(category: RatingConfigs.RatingCategory?, selectedRating: Int)
    }

    inner class RatingViewHolder(val binding: ShapeImageTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
        /**
         * The position is read once here and captured by the click listener below.
         */
        val adapterPos = holder.adapterPosition
        /**
         * With null configs nothing is bound, which matches getItemCount returning 0.
         */
        val configs = configs ?: return

        /**
         * Uses the same threshold as getItemCount, so adapterPos indexes the same list that set
         * the count.
         */
        if (rating < 5) {
            configs.ratingCategories[adapterPos].image?.let {
                holder.binding.shapedImage.loadImage(it)
            } ?: run { holder.binding.shapedImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.placeholder_thumb)) }

            // Category titles are trimmed before translation, while badge titles below are not.
            holder.binding.captionText.text = translationManager.translate(configs.ratingCategories[adapterPos].title?.trim() ?: "")

            updateSelectionState(adapterPos, holder, holder.binding)

            holder.itemView.setOnClickListener {
                selectedIndex = adapterPos
                // A full rebind lets the previously highlighted row drop its colours as well.
                notifyDataSetChanged()
                listener.onCategorySelected(configs.ratingCategories[adapterPos], rating)
            }
        } else {
            configs.badges[adapterPos].image?.let {
                holder.binding.shapedImage.loadImage(it)
            } ?: run { holder.binding.shapedImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.placeholder_thumb)) }
            holder.binding.captionText.text = translationManager.translate(configs.badges[adapterPos].title ?:"")

            updateSelectionState(adapterPos, holder, holder.binding)

            holder.itemView.setOnClickListener {
                selectedIndex = adapterPos
                notifyDataSetChanged()
                listener.onBadgeSelected(configs.badges[adapterPos])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        return RatingViewHolder(
            ShapeImageTextBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    /**
     * A new rating can switch between categories and badges, so the count and every row may
     * change. The old index is cleared because it pointed into the previous list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setRating(rating: Int) {
        this.rating = rating
        selectedIndex = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (rating < 5) {
            configs?.ratingCategories?.size ?: 0
        } else {
            configs?.badges?.size ?: 0
        }
    }

    private fun updateSelectionState(position: Int, holder: RatingViewHolder, binding: ShapeImageTextBinding) {
        // A selected row uses the primary colour for both stroke and text; other rows use the icon
        // colour for the stroke and black for the text.
        if (selectedIndex == position) {
            holder.itemView.isSelected = true
            applyColors(binding, R.color.color_primary, R.color.color_primary)
        } else {
            holder.itemView.isSelected = false
            applyColors(binding, R.color.color_icon, R.color.regular_black_color)
        }
    }

    private fun applyColors(
        binding: ShapeImageTextBinding,
        strokeColorRes: Int,
        textColorRes: Int
    ) {
        binding.shapedImage.strokeColor = context.resources.getColorStateList(strokeColorRes, null)
        binding.captionText.setTextColor(context.resources.getColor(textColorRes, null))
    }
}
