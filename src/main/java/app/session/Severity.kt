package app.session

/**
 * Level of a report, numbered as the report levels are: 1 info, 2 error, 3 debug, 4 warning.
 */
enum class Severity(val level: Int) {
    INFO(1),
    ERROR(2),
    DEBUG(3),
    WARNING(4),
}
