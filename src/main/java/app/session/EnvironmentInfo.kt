package app.session

import com.uxcam.internals.EnvironmentType

data class EnvironmentInfo(val type: EnvironmentType)
