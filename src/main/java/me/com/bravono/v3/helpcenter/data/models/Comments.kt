/*
 * Gson-mapped comment record carrying its body as raw, HTML and plain text, a visibility flag and
 * attachments; every field is nullable and defaults to null.
 */
package me.com.bravono.v3.helpcenter.data.models

import com.google.gson.annotations.SerializedName

data class Comments(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("author_id") val authorId: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("html_body") val htmlBody: String? = null,
    @SerializedName("plain_body") val plainBody: String? = null,
    @SerializedName("public") val `public`: Boolean? = null,
    @SerializedName("attachments") val attachments: List<String>? = null,
    @SerializedName("audit_id") val auditId: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
