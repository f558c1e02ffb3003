/*
 * Adapts an untyped producer; the cast throws when its result isn't a ViewModelStoreOwner.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {

    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
