package app.session

/** A name the session recorded, with its kind (1 a screen, 2 an event), as the upload filters read it. */
interface TypedValue2 {
    val type: Int
    val value: String
}
