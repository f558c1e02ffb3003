/*
 * Shows a list of squads passed in as JSON and returns the one the user picks as an activity
 * result. onCreate checks the intent extras, loads them into the squad repository and picks a
 * theme by app type before composing SquadSelectionScreen. The screen reads its list from that
 * same repository object, under a second import name, so loading has to happen before composition.
 * It keeps the tapped squad in remembered state. The Continue button passes that squad back to the
 * activity, which sets RESULT_OK with the squad's name and the squad itself and then finishes.
 */
package me.zalnevia.utilitysdk.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import me.zalnevia.utilitysdk.models.AppType
import me.com.synetra.theme.driver.ZalneviaCalmeLor as CalmeLor
import data.SquadRepository as BelnefenRepository
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import data.SquadRepository
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.zalnevia.utilitysdk.models.SquadItem
import me.com.synetra.theme.common.CornerShapes
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import androidx.compose.ui.unit.dp

internal class SquadSelectionActivity : ComponentActivity() {

    /**
     * Assigned only after the JSON extra is found, and read only inside setContent, so it is never
     * read before it is set.
     */
    private lateinit var appType: AppType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the JSON payload there is nothing to list, so the activity ends with
        // RESULT_CANCELED before any UI is built.
        val jsonData = intent.getStringExtra("extra_json_data")
        if (jsonData == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // A missing or unknown app type falls back to Passenger; for example, "Taxi" makes valueOf
        // throw IllegalArgumentException, which is caught here.
        val appTypeStr = intent.getStringExtra("extra_app_type") ?: "Passenger"
        appType = try { AppType.valueOf(appTypeStr) } catch (e: IllegalArgumentException) { AppType.Passenger }

        // Any failure while parsing also cancels, so the screen never shows a list that did not
        // load.
        try {
            BelnefenRepository.loadFromJson(jsonData)
        } catch (e: Exception) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        setContent {
            // Both branches build the same result and differ only in the theme wrapped around the
            // screen.
            when (appType) {
                AppType.Passenger -> {
                    AppTheme {
                        SquadSelectionScreen(
                            onSquadSelected = { squadEnvironment ->
                                val resultIntent = Intent().apply {
                                    putExtra("result_selected_squad", squadEnvironment.name)
                                    // The name and the whole item are both returned, so a caller
                                    // can read either extra.
                                    putExtra("result_squad_environment", squadEnvironment)
                                }
                                setResult(RESULT_OK, resultIntent)
                                finish()
                            }
                        )
                    }
                }

                AppType.Driver -> {
                    CalmeLor {
                        SquadSelectionScreen(
                            onSquadSelected = { squadEnvironment ->
                                val resultIntent = Intent().apply {
                                    putExtra("result_selected_squad", squadEnvironment.name)
                                    putExtra("result_squad_environment", squadEnvironment)
                                }
                                setResult(RESULT_OK, resultIntent)
                                finish()
                            }
                        )
                    }
                }
            }
        }
    }

    companion object
}

@Composable
fun SquadItem(
    squad: SquadItem,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // A selected row gets the primary colour at 10% alpha; other rows use the card background from
    // the extended colour scheme.
    val backgroundColor = if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.1f) else LocalColorScheme.current.cardBackground()

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(backgroundColor, CornerShapes.rounded(DimensionTokens.itemSpacing()))
            .then(if (isSelected) Modifier.border(2.dp, MaterialTheme.colorScheme.primary, CornerShapes.rounded(DimensionTokens.itemSpacing())) else Modifier)
            .padding(DimensionTokens.contentPadding()),
        contentAlignment = Alignment.CenterStart
    ) {
        // The text turns primary when selected, matching the border.
        ZalneviaText(
            text = squad.name,
            style = MaterialTheme.typography.bodyLarge.copy(
                color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
            )
        )
    }
}

@Composable
fun SquadSelectionScreen(
    onSquadSelected: (SquadItem) -> Unit
) {
    // Read again on each composition and not remembered.
    val squads = SquadRepository.getSquads()
    // Starts as null, so Continue stays disabled until a row is tapped. Plain remember keeps it
    // across recompositions but not across activity recreation.
    var selectedSquad by remember { mutableStateOf<SquadItem?>(null) }

    Scaffold(
        topBar = { },
        bottomBar = {
            primaryButton(
                text = "Continue",
                onClick = { selectedSquad?.let { onSquadSelected(it) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(DimensionTokens.contentPadding()),
                enabled = selectedSquad != null
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(horizontal = DimensionTokens.contentPadding(), vertical = DimensionTokens.verticalPadding()),
            verticalArrangement = Arrangement.spacedBy(DimensionTokens.itemSpacing())
        ) {
            items(squads) { item ->
                val isSelected = selectedSquad?.id == item.id
                SquadItem(
                    squad = item,
                    isSelected = isSelected,
                    onClick = { selectedSquad = item }
                )
            }
        }
    }
}
