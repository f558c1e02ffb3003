/*
 * Supplies a reusable decoration for a text field, passed in as a Composable lambda. It centres
 * the caller's inner text field on a white, full-width box and draws a thin grey underline along
 * the box's bottom edge.
 */
package me.com.bravono.v2.ui.account.activities.composeui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import me.com.bravono.R

internal object ComposableSingletons {

    /**
     * This function create a composable for TextField inner decorator box
     */
    var innerTextFieldLambda: @Composable (@Composable () -> Unit) -> Unit =
        @Composable { innerTextField ->
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp)
                    .background(Color.White)
                    .clipToBounds(),
                contentAlignment = Alignment.Center
            ) {
                // The inner field is emitted first, so the underline Box below is drawn on top of
                // it. Because padding comes before background in the modifier chain, the 10 dp
                // bottom gap is neither white nor covered by the underline, which sits 10 dp above
                // the outer bottom edge.
                innerTextField.invoke()

                // Underline drawn at the bottom of the field
                Box(
                    Modifier
                        .height(2.dp)
                        .fillMaxWidth()
                        .background(colorResource(id = R.color.greyLine))
                        .align(Alignment.BottomCenter)
                )
            }
        }
}
