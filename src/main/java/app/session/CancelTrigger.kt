package app.session

/**
 * Policy that triggered a cancel: PrimaryStrategy, SecondaryStrategy, TertiaryStrategy or
 * TechnicalError. CancelGateway derives the CancelReason from it.
 */
abstract class CancelTrigger
