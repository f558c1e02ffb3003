/*
 * Lists the places an auth token may be put in a request.
 */
package me.com.bravono.tenants.limousine.data

enum class AuthTokenPlacement {
   QUERY_PARAM,
   HEADER,
   BOTH,
   NONE;

   companion object {
      /**
       * Matching ignores case, and null or any other text gives NONE.
       */
      fun parse(value: String?): AuthTokenPlacement {
         return when (value?.lowercase()) {
            "query_param" -> QUERY_PARAM
            "header" -> HEADER
            "both" -> BOTH
            else -> NONE
         }
      }
   }
}
