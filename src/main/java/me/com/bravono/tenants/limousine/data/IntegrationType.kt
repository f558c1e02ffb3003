package me.com.bravono.tenants.limousine.data

/**
 * Represents how a tenant is integrated.
 */
enum class IntegrationType {
   /** "web" */
   WEB,

   /** "web-js" */
   WEB_JS,

   /** "api" */
   API,

   /** "sdk" */
   SDK,

   /** Fallback for unknown types. */
   UNKNOWN;

   companion object {
      /**
       * Parse a string, case-insensitively, into an [IntegrationType].
       */
      fun parse(value: String?): IntegrationType {
         // Lowercased before matching, so "Web-JS" maps to WEB_JS; null or any unlisted string
         // yields UNKNOWN rather than throwing.
         return when (value?.lowercase()) {
            "web" -> WEB
            "web-js" -> WEB_JS
            "api" -> API
            "sdk" -> SDK
            else -> UNKNOWN
         }
      }
   }
}
