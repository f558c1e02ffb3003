/*
 * A stateless UploadResult, equal to any other instance by type, signalling a blank session ID.
 */
package app.session

class InvalidInput : UploadResult() {
    override fun equals(other: Any?): Boolean = this === other || other is InvalidInput

    override fun hashCode(): Int = -2054335079

    override fun toString(): String = "InvalidInput(reason=Session ID is blank)"
}
