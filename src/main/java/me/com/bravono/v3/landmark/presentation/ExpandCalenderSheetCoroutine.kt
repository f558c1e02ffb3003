package me.com.bravono.v3.landmark.presentation

import androidx.compose.material3.c_2

/**
 * Suspending, so callers must launch it inside a coroutine scope.
 */
suspend fun expandCalenderSheetCoroutine(sheetState: c_2) {
    sheetState.a().m()
}
