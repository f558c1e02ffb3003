/*
 * Holds one card's fields and turns them into an encrypted JSON string. The JSON carries a UTC
 * generation timestamp, the card number, the holder name, the CVC, and the expiry split into a
 * month and a four-digit year. Any exception while building or encrypting it is printed, and an
 * empty string is returned.
 */
package me.com.bravono.v2.common.model

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import me.com.bravono.infrastructure.service.utils.Encrypter
import me.com.bravono.infrastructure.service.utils.PaymentIcons
import org.json.JSONObject

class CreditCardV2 : Serializable {

    var id: String? = null
    var name: String? = null
    var number: String? = null
    var lastDigits: String? = null
    var expireDate: String? = null
    var cvv: String? = null
    var flag: String? = null
    var favorite: Boolean = false
    var image: String? = null


    /**
     * The flag must be non-null, because a null flag throws before PaymentIcons is consulted.
     */
    fun getFlagCode() = PaymentIcons.fromFlag(flag!!)

    fun toEncryptedPayload(): String {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        dateFormatter.timeZone = TimeZone.getTimeZone("UTC")

        val cardObj = JSONObject()

        try {
            cardObj.put("generationtime", dateFormatter.format(Date()))
            cardObj.put("number", number)
            cardObj.put("holderName", name)
            cardObj.put("cvc", cvv)

            // expireDate holds "month/year" with a two-digit year
            cardObj.put("expiryMonth", expireDate!!.split(Regex("/")).dropLastWhile(String::isEmpty)[0])
            // For example, expireDate "07/25" splits into ["07","25"], giving expiryMonth "07" and
            // expiryYear "2025". A value without a slash throws an index error, which the catch
            // turns into an empty result.
            cardObj.put("expiryYear", String.format("20%s", expireDate!!.split(Regex("/")).dropLastWhile(String::isEmpty)[1]))

            val encrypter = Encrypter(publicKey)
            return encrypter.encrypt(cardObj.toString())
        } catch (se: Exception) {
            se.printStackTrace()
            return ""
        }
    }


    companion object {

        private val publicKey = "PUBLIC_KEY_PLACEHOLDER"
    }
}
