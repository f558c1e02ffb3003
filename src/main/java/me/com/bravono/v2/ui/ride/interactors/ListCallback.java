/*
 * Bridges an asynchronous autocomplete reply into the blocking AddressInteractor.autocomplete: it
 * writes into the list that method returns, then counts down the latch that method waits on.
 */
package me.com.bravono.v2.ui.ride.interactors;

import app.ride.data.AddressDataSource;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import me.com.bravono.v2.common.model.AddressV2;

/**
 * Collects autocomplete results and releases the waiting latch.
 */
class ListCallback implements AddressDataSource.ResultCallback<List<AddressV2>, Throwable> {

    final List results;
    final AddressInteractor addressInteractor;

    final CountDownLatch latch;

    ListCallback(AddressInteractor interactor, List results, CountDownLatch latch) {
        this.addressInteractor = interactor;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void onSuccess(@NonNull List<AddressV2> list) {
        results.addAll(list);
        // Counting down after addAll means the waiting thread, by CountDownLatch ordering, sees
        // the added entries.
        latch.countDown();
    }

    @Override
    public void onError(Throwable throwable) {
        // On failure the list is emptied, so autocomplete returns an empty list rather than null.
        results.clear();
        latch.countDown();
    }
}
