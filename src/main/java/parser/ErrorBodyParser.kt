package parser

import okhttp3.ResponseBody

/**
 * Reads an HTTP error body as text, for parsing into the payment SDK's error model. The body can
 * be read only once; a null body gives null.
 */
object ErrorBodyParser {

    @JvmStatic
    fun readBody(body: ResponseBody?): String? = body?.string()
}
