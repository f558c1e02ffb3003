package me.com.bravono.infrastructure.service.utils;

import android.os.AsyncTask;

import java.util.List;

import me.com.bravono.infrastructure.database.CreditCardRecord;

/**
 * Reads the stored cards off the main thread and hands them to the listener on it.
 */
public class LoadCardsTask extends AsyncTask<Void, Void, List<CreditCardRecord>> {

    public interface Listener {
        void onCardsLoaded(List<CreditCardRecord> cards);
    }

    private final Listener listener;

    public LoadCardsTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected List<CreditCardRecord> doInBackground(Void... voids) {
        return CreditCardRecord.getAll();
    }

    @Override
    protected void onPostExecute(List<CreditCardRecord> cards) {
        listener.onCardsLoaded(cards);
    }
}
