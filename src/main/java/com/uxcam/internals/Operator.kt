package com.uxcam.internals

/**
 * Comparison operator of a session filter criterion; OperatorParser reads it from its text form.
 */
enum class Operator {
    EQUALS,
    NOT_EQUALS,
    GT,
    GTEQ,
    LT,
    LTEQ,
    BETWEEN,
    CONTAINS,
    NOT_CONTAINS
}
