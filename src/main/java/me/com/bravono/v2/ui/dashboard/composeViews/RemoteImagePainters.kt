package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import coil3.compose.rememberAsyncImagePainter

/**
 * Painter that loads [imageUrl] and shows [placeholder] while loading and when loading fails.
 */
@Composable
fun rememberImageUrlPainter(imageUrl: String, placeholder: Painter): Painter =
    rememberAsyncImagePainter(model = imageUrl, placeholder = placeholder, error = placeholder)

@Composable
fun rememberUrlPainter(url: String, placeholder: Painter): Painter =
    rememberImageUrlPainter(url, placeholder)

@Composable
fun rememberServicePainter(serviceUrl: String, placeholder: Painter): Painter =
    rememberImageUrlPainter(serviceUrl, placeholder)

@Composable
fun rememberRemoteImagePainter(url: String, placeholder: Painter): Painter =
    rememberImageUrlPainter(url, placeholder)
