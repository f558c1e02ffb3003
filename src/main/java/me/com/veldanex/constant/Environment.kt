/*
 * Maps each of three environments to an API base URL, returned by getUrl; every URL ends with a
 * slash.
 */
package me.com.veldanex.constant

enum class Environment(private val url: String) {
    QA("https://payments-qa.example/api/v1/"),
    UAT("https://payments-uat.example/api/v1/"),
    PROD("https://payments.example/api/v1/");

    fun getUrl(): String {
        return url
    }
}
