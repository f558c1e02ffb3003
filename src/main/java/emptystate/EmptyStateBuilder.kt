package emptystate

import kotlin.random.Random

/**
 * Collects the picture and message pairs an empty list may show; build picks one of them.
 */
class EmptyStateBuilder {

    class EmptyState(val drawableRes: Int, val messageRes: Int)

    private val states = ArrayList<EmptyState>()

    fun addState(drawableRes: Int, messageRes: Int): EmptyStateBuilder = apply {
        states.add(EmptyState(drawableRes, messageRes))
    }

    fun build(): EmptyState = states[Random.nextInt(states.size)]
}
