/*
 * Maps a landmark Instructions object to a DirectionStep, using its localized title and body and
 * its media URL.
 */
package app.map.event

import me.com.bravono.v3.landmark.data.model.landmarkresponse.Instructions

fun Instructions.toDirectionStep(): DirectionStep =
    DirectionStep(
        title = getLocalizedTitle(),
        description = getLocalizedBody(),
        mediaUrl = mediaUrl
    )
