package me.com.bravono.infrastructure.service.utils.core

import me.com.bravono.infrastructure.service.utils.core.CrashReporter.CrashReport

/**
 * The crash reporter as the screens call it: each factory builds a report from a message or an
 * exception, which the caller sends with send(), report() or log().
 */
object ErrorLogger {

    // region Reports from an exception
    @JvmStatic
    fun fromException(t: Throwable?): CrashReport = CrashReporter.createExceptionReport(t)

    @JvmStatic
    fun forException(t: Throwable?): CrashReport = CrashReporter.createExceptionReport(t)

    @JvmStatic
    fun withException(t: Throwable?): CrashReport = CrashReporter.createExceptionReport(t)

    @JvmStatic
    fun exception(t: Throwable?): CrashReport = CrashReporter.createExceptionReport(t)

    @JvmStatic
    fun logException(t: Throwable?): CrashReport = CrashReporter.createExceptionReport(t)

    @JvmStatic
    fun from(t: Throwable?): CrashReport = CrashReporter.createExceptionReport(t)

    @JvmStatic
    fun of(t: Throwable?): CrashReport = CrashReporter.createExceptionReport(t)
    // endregion

    // region Reports from a message
    @JvmStatic
    fun create(msg: String?): CrashReport = CrashReporter.createMessageReport(msg)

    @JvmStatic
    fun error(msg: String?): CrashReport = CrashReporter.createMessageReport(msg)

    @JvmStatic
    fun forMessage(msg: String?): CrashReport = CrashReporter.createMessageReport(msg)

    @JvmStatic
    fun fromMessage(msg: String?): CrashReport = CrashReporter.createMessageReport(msg)

    @JvmStatic
    fun logMessage(msg: String?): CrashReport = CrashReporter.createMessageReport(msg)

    @JvmStatic
    fun withMessage(msg: String?): CrashReport = CrashReporter.createMessageReport(msg)

    @JvmStatic
    fun message(msg: String?): CrashReport = CrashReporter.createMessageReport(msg)

    @JvmStatic
    fun log(msg: String?): CrashReport = CrashReporter.createMessageReport(msg)
    // endregion

    /** Reports the exception at once. */
    @JvmStatic
    fun log(t: Throwable?) = CrashReporter.reportException(t)

    /** Reports the message at once. */
    @JvmStatic
    fun logError(msg: String?) = CrashReporter.reportMessage(msg)

    @JvmStatic
    fun debug(msg: String?) = CrashReporter.log(msg)
}
