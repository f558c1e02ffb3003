/*
 * Base command carrying an integer value and an enabled flag, default true.
 */
package app.display.commands

internal abstract class AnnotationCommand(val value: Int, val enabled: Boolean = true) : Command()
