/*
 * Loads card records off the main thread and passes them to a listener. doInBackground stores the
 * result of HyperPayCardRecord.getAllOrderedByFavorite in the records field, and onPostExecute,
 * which AsyncTask runs on the main thread afterwards, hands that field to onCardsLoaded.
 */
package me.com.bravono.infrastructure.service.utils;

import android.os.AsyncTask;

import java.util.List;

import me.com.bravono.infrastructure.database.HyperPayCardRecord;

public class HyperPayCardLoadTask extends AsyncTask<Void, Void, Void> {

    OnCardsLoadedListener listener;

    List<HyperPayCardRecord> records;

    public HyperPayCardLoadTask(OnCardsLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        records = HyperPayCardRecord.getAllOrderedByFavorite();
        return null;
    }

    @Override
    protected void onPostExecute(Void v) {
        // The listener is called without a null check, so the constructor must receive a non-null
        // listener.
        listener.onCardsLoaded(records);
    }

    public interface OnCardsLoadedListener {
        void onCardsLoaded(List<HyperPayCardRecord> records);
    }
}
