package app.session

/**
 * Why a session was cancelled; [code] is what is stored and sent to the backend.
 */
enum class CancelReason(val code: Int) {
    BEFORE_BIDING_STATE(1),
    IN_BIDING_STATE(2),
    AFTER_BIDING_STATE(3),
    DATA_FILTER(4),
    ALREADY_IN_BACKGROUND(5),
    API_CALL(6),
    TECH_FAULT(7)
}
