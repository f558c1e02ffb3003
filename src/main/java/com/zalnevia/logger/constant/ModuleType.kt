package com.zalnevia.logger.constant

/**
 * App module a stored log line belongs to; EventLogDaoImpl stores it by constant name.
 */
enum class ModuleType {
    PAYMENT,
    AUTH,
    RIDE,
    TAXI_METER,
    SUPPORT,
    COMMON
}
