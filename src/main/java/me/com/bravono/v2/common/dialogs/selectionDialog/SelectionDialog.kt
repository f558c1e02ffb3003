/*
 * Full-screen dialog that lists the given strings as single-choice options and reports the chosen
 * one only on confirm. While open, it acts as its own SelectionCallback. The adapter's tap reports
 * only update selectedOption, and the outer callback hears from the dialog once, when the confirm
 * view is tapped. Cancel dismisses without reporting.
 */
package me.com.bravono.v2.common.dialogs.selectionDialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import me.com.bravono.databinding.RecyclerTextsBinding
import me.com.raltatia.repos.TranslationManager

class SelectionDialog(
    context: Context,
    val title: String,
    private val optionsList: Array<String>,
    val callback: SelectionCallback,
    private val selectedValue: String? = null,
    private val translationManager: TranslationManager
) : AlertDialog(context), SelectionCallback {

    private lateinit var binding: RecyclerTextsBinding
    private lateinit var adapter: OptionAdapter
    private var selectedOption = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        super.onCreate(savedInstanceState)
        binding = RecyclerTextsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindViews()
    }

    private fun bindViews() = with(binding) {
        thirdText.text = title
        firstText.setOnClickListener { onCancelClick(it) }
        secondText.setOnClickListener { onConfirmClick(it) }
        setupAdapter()
    }

    private fun setupAdapter() {
        val optionItems = mutableListOf<Option>()
        optionsList.forEach {
            when {
                // Only a value equal to selectedValue starts checked and preloads selectedOption,
                // so confirming without any tap still returns it.
                selectedValue != null && selectedValue == it -> {
                    selectedOption = it
                    optionItems.add(Option(it, true))
                }

                else -> optionItems.add(Option(it))
            }
        }
        adapter = OptionAdapter(context, this, optionItems, translationManager)
        binding.recyclerView.adapter = adapter
    }

    private fun onCancelClick(e: View){
        dismiss()
    }

    private fun onConfirmClick(e: View){
        // An empty selectedOption means nothing was preselected or tapped, and then the callback
        // is skipped.
        if (selectedOption.isNotEmpty())
            callback.onOptionSelected(selectedOption)

        dismiss()
    }

    override fun onOptionSelected(selected: String) {
        selectedOption = selected
    }
}
