package annotations

/**
 * Marks presenter-layer classes that must survive code shrinking.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class PresenterKeep
