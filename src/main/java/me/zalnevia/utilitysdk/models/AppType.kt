package me.zalnevia.utilitysdk.models

// What type of application are we running?
enum class AppType {
    /**
     * Declaration order fixes the ordinals: Passenger is 0, Driver is 1.
     */
    Passenger, Driver
}
