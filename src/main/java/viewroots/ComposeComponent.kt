package viewroots

/** A Compose root among the views of a captured window. */
interface ComposeComponent
