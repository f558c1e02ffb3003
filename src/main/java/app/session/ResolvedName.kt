package app.session

/** The name a screen-tag request resolves to, and whether it was given by hand or by a fragment. */
internal data class ResolvedName(val name: String, val isManual: Boolean, val isFragment: Boolean)
