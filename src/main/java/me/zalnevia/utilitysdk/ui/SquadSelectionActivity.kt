package me.zalnevia.utilitysdk.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import me.zalnevia.utilitysdk.models.AppType
import calmelor.CalmeLor
import belnefen.BelnefenRepository
import passengertheme.AppTheme

internal class SquadSelectionActivity : ComponentActivity() {

    private lateinit var appType: AppType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the JSON payload there is nothing to show, so the caller gets RESULT_CANCELED
        // with no data.
        val jsonData = intent.getStringExtra("extra_json_data")
        if (jsonData == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        val appTypeStr = intent.getStringExtra("extra_app_type") ?: "Passenger"
        // A missing or unrecognised app type falls back to Passenger instead of throwing.
        appType = try { AppType.valueOf(appTypeStr) } catch (e: IllegalArgumentException) { AppType.Passenger }

        // The repository must be loaded before setContent so the screen reads the parsed data. A
        // parse failure cancels the same way a missing payload does.
        try {
            BelnefenRepository.loadFromJson(jsonData)
        } catch (e: Exception) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        setContent {
            // The two branches differ only in the theme wrapper.
            when (appType) {
                AppType.Passenger -> {
                    AppTheme {
                        SquadSelectionScreen(
                            onConfirm = { squadEnvironment ->
                                val resultIntent = Intent().apply {
                                    // Both the name and the value itself are returned, so callers
                                    // can read either extra.
                                    putExtra("result_selected_squad", squadEnvironment.name)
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
                            onConfirm = { squadEnvironment ->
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
