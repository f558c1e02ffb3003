/*
 * Tells whether a view occlusion was added manually or automatically.
 */
package com.uxcam.screenshot.viewocclusion

enum class Source { MANUAL, AUTO }
