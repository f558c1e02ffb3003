package convert

import me.com.bravono.models.CreditCardRule
import me.com.bravono.models.Customer
import me.com.bravono.models.GlobalConfigs
import me.com.bravono.models.UserProfile

/**
 * Turns the application-global response into the UserProfile the callers of
 * TopUpConfigEndpoint.getApplicationGlobal work with. A null response gives a null profile.
 */
class GlobalConfigsConverter {

    fun convert(globalConfigs: GlobalConfigs?): UserProfile? {
        if (globalConfigs == null) return null
        val profile = UserProfile()
        profile.services = globalConfigs.enabledCountries
        globalConfigs.settings?.let { settings ->
            profile.status = settings.welcomeNew
            settings.creditCardRules?.let { rules ->
                profile.creditCardRules = rules.map { rule ->
                    CreditCardRule().apply {
                        name = rule.ruleName
                        prefixes = rule.prefixes
                    }
                }
            }
        }
        globalConfigs.customer?.let { configCustomer ->
            profile.token = configCustomer.session
            profile.customer = Customer().apply {
                id = configCustomer.id
                name = configCustomer.name
                email = configCustomer.email
                phone = configCustomer.phone
                pin = configCustomer.pin
                isCorporate = configCustomer.isCorp
                rideQty = configCustomer.rideQty ?: 0
            }
        }
        return profile
    }
}
