package ui.components

import android.graphics.Rect
import org.json.JSONArray
import org.json.JSONObject

/** What a gesture hit (a view or a Compose node): its id, name, bounds, type and the properties recorded on it. */
class ComposeGestureInfo(
    @JvmField val id: Int,
    private var name: String,
    @JvmField val rect: Rect,
    @JvmField val scale: Float,
    @JvmField val screenIndex: Int?,
    private val tag: String,
    @JvmField val target: GestureTarget?,
    @JvmField val superClasses: JSONArray?
) {
    @JvmField var gestureIndex: Int = 0
    @JvmField var type: Int = 0
    private var viewName: String = ""
    private var label: String = ""
    private var responder: String = ""
    private var value: String = ""
    private var subViews: ArrayList<Any> = ArrayList()
    private val properties = JSONObject()

    fun getName(): String = name
    fun getTag(): String = tag
    fun getViewName(): String = viewName
    fun setViewName(viewName: String) { this.viewName = viewName }
    fun getLabel(): String = label
    fun setLabel(label: String) { this.label = label }
    fun getResponder(): String = responder
    fun setResponder(responder: String) { this.responder = responder }
    fun getValue(): String = value
    fun setValue(value: String) { this.value = value }
    fun getSubViews(): ArrayList<Any> = subViews
    fun setSubViews(subViews: ArrayList<Any>) { this.subViews = subViews }
    fun getProperties(): JSONObject = properties
    fun addProperty(key: String, value: Any?) { properties.put(key, value) }
}
