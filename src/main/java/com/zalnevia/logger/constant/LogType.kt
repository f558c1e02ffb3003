package com.zalnevia.logger.constant

/**
 * Kind of a stored log line; EventLogDaoImpl stores it by constant name.
 */
enum class LogType {
    INFO,
    ERROR,
    API
}
