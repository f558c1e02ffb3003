/*
 * Describes one parameter field decoded by Gson: its id, name and description, type domain,
 * editable and mandatory flags, the conditions under which changes are allowed, and its selectable
 * options. Every property has a default, so keys missing from the JSON yield null or false.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class ParamField(
    @SerializedName("param_id")
    val paramId: String? = null,
    @SerializedName("is_editable")
    val editable: Boolean = false,
    @SerializedName("param_allow_changes")
    val allowChanges: Boolean = false,
    @SerializedName("param_name")
    val paramName: String? = null,
    @SerializedName("param_desc")
    val paramDescription: String? = null,
    @SerializedName("param_type_domain")
    val typeDomain: String? = null,
    @SerializedName("is_mandatory")
    val mandatory: Boolean = false,
    @SerializedName("param_when_allow_change")
    val whenAllowChange: List<String>? = null,
    @SerializedName("param_when_allow_changes")
    val whenAllowChanges: List<String>? = null,
    @SerializedName("param_options")
    val options: List<ParamOptions>? = null
) {
    override fun toString(): String {
        // Labels reuse the JSON key names except for options, and the singular and plural
        // when-allow-change keys stay as two separate lists.
        return "Fields(param_id=$paramId, is_editable=$editable, param_allow_changes=$allowChanges, param_name=$paramName, param_desc=$paramDescription, param_type_domain=$typeDomain, is_mandatory=$mandatory, param_when_allow_change=$whenAllowChange, param_when_allow_changes=$whenAllowChanges, options=$options)"
    }
}
