package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.primaryInputTextFields
import me.com.synetra.theme.common.DimensionTokens

/** A titled text field where the user tells why the support did not satisfy them. */
@Composable
fun DissatisfactionInput(
    title: String,
    onTextChanged: (String?) -> Unit
) {
    var text by remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxWidth()) {
        ZalneviaText(text = title, style = MaterialTheme.typography.bodyMedium)
        Spacer(modifier = Modifier.height(DimensionTokens.titleSpacing))
        primaryInputTextFields(
            value = text,
            onValueChange = {
                text = it
                onTextChanged(it)
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
