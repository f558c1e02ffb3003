package app.listener

/**
 * The listener ListenerRegistry registers at start-up.
 */
class DefaultListener
