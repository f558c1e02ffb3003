package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.R
import me.com.synetra.components.RemoteImage as ZalneviaImage

/**
 * Preview for ZalneviaImage with the placeholder drawable
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    // Only the placeholder drawable is drawn, so its size and look in ZalneviaImage can be checked
    // alone.
    ZalneviaImage(
        contentDescription = "",
        image = painterResource(id = R.drawable.ic_placeholder)
    )
}
