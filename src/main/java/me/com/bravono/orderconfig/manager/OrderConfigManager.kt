package me.com.bravono.orderconfig.manager

import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.models.Area

/**
 * The order settings of the current area, which AreaManager loads with the area (its order
 * configs).
 */
class OrderConfigManager private constructor() {

    val orderConfigsArea: Area
        get() = AreaManager.getInstance().currentArea

    companion object {
        private val instance = OrderConfigManager()

        @JvmStatic
        fun getInstance(): OrderConfigManager = instance
    }
}
