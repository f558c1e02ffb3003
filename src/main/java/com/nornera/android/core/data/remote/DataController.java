/*
 * Collects typed events in local storage and ships them to a remote service in batches. A send can
 * start on demand, when storage.insert returns false, or on each reloader tick. A send takes
 * storage.dump, turns it into bytes with the processor, and hands them to the requestor for the
 * configured service. The shared sending flag lets only one dump transmission run at a time,
 * whether addEvent or onTimeToReload started it. The timer runs only after
 * enableTransmissionsInterval(true), and a disabled config makes addEvent return at once and
 * clears storage whenever enableTransmissionsInterval runs.
 */
package com.nornera.android.core.data.remote;

import android.content.Context;
import android.util.SparseArray;

import com.nornera.android.core.communication.interfaces.RequestListener;
import com.nornera.android.core.communication.util.NetworkAccessTools;
import com.nornera.android.core.config.CyclicReloader;
import com.nornera.android.core.config.DataControllerConfig;
import com.nornera.android.core.config.Reloader;
import com.nornera.android.core.config.ReloaderListener;
import com.nornera.android.core.data.local.Storage;
import com.nornera.android.core.data.local.StorageEntry;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.ThreadPool;
import com.nornera.android.core.util.Validator;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataController implements ReloaderListener
{
    // Debug
    private static final String logTag = Logger.makeTag(DataController.class);

    // Configuration
    private DataControllerConfig config;

    // Properties
    private Context context;
    /**
     * True while the reloader is running. Only enableTransmissionsInterval changes it, and
     * onTimeToReload checks it, so a tick that arrives after finish sends nothing.
     */
    private boolean intervalEnabled;

    // Storage
    private Storage storage;

    // Requestor
    private Requestor<byte[]> requestor;

    // Processor
    private Processor processor;

    // Reloader
    private Reloader reloader;

    // Handler
    private Thread.UncaughtExceptionHandler exceptionHandler;

    // Sending
    private AtomicBoolean sending;

    /**
     * Copies the builder's dependencies without checking them; Builder.build is where they are
     * validated.
     */
    protected DataController(DataController.Builder builder)
    {
        this.context = builder.context;
        this.config = builder.config;
        this.storage = builder.storage;
        this.processor = builder.processor;
        this.requestor = builder.requestor;
        this.exceptionHandler = builder.exceptionHandler;

        this.intervalEnabled = false;

        // Starts false so that the first sendExclusive call can claim it.
        this.sending = new AtomicBoolean(false);

        // The reloader is named by id plus "DataController", so id "main" gives
        // "mainDataController". It is only created here; it starts in enableTransmissionsInterval.
        reloader = new CyclicReloader(builder.context, config.getTentativeTransmissionsInterval(), builder.id +
                "DataController", this);
    }

    /**
     * Stores an event with no forced send and no callback. A send still starts if storage.insert
     * returns false.
     */
    public void addEvent(final int type, final Map<String, Serializable> values)
    {
        addEvent(type, values, false, null);
    }

    /**
     * The reloader starts only when the flag changes from false to true with the config enabled,
     * and stops only when it changes from true to false. Repeated calls with the same value leave
     * the timer alone.
     */
    public void enableTransmissionsInterval(boolean enable)
    {
        if (!intervalEnabled && enable && config.isEnabled())
        {
            intervalEnabled = true;
            reloader.start();
        }
        else if (intervalEnabled && !enable)
        {
            intervalEnabled = false;
            reloader.finish();
        }

        // Runs whatever enable is, so every call made while the config is disabled clears storage.
        if (!config.isEnabled())
        {
            storage.clean();
        }
    }

    @Override
    public void onTimeToReload()
    {
        if (intervalEnabled)
        {
            // Timer-driven sends leave storage as it is on success and ignore failures; the dump
            // already took the sent events out of it. Only the listener built in addEvent trims
            // storage.
            sendExclusive(new RequestListener<byte[]>()
            {

                @Override
                public void onRequestFinished(byte[] value)
                {
                    handleResponse(value);
                }

                private void handleResponse(byte[] value)
                {
                }

                @Override
                public void onRequestFailed(NorneRaException exception)
                {

                }

            });

            // This tick's send is already scheduled on a background thread. Only after that does
            // enableTransmissionsInterval(false) stop the timer and clean storage.
            if (!config.isEnabled())
            {
                enableTransmissionsInterval(false);
            }
        }
    }

    @Override
    public void onError(Throwable throwable)
    {

    }

    /**
     * Forwards to the handler supplied through the Builder. If none is set, the error is dropped.
     */
    public void uncaughtException(Thread t, Throwable e)
    {
        if (exceptionHandler != null)
        {
            exceptionHandler.uncaughtException(t, e);
        }
    }

    /**
     * On a background thread, it runs checks in order: network, empty dump, processing, then size
     * against the network type. Only then does it pass the bytes to the requestor.
     */
    private void sendStorageDump(final RequestListener<byte[]> listener)
    {
        ThreadPool.executeInBackground(new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    // Fails before storage is touched, so nothing is dumped while offline.
                    if (!NetworkAccessTools.isNetworkAvailable(context))
                    {
                        listener.onRequestFailed(new NorneRaException("Error: Please check internet connection!"));
                        return;
                    }

                    SparseArray<StorageEntry> dump = storage.dump();

                    // An empty storage counts as success with a null value, so sendExclusive still
                    // clears its flag.
                    if (dump == null || dump.size() == 0)
                    {
                        listener.onRequestFinished(null);
                        return;
                    }

                    SerializedData data = processor.process(dump);

                    if (data == null)
                    {
                        listener.onRequestFailed(new NorneRaException("Error: Could not process storage dump data!"));
                        return;
                    }

                    // The WWAN limit applies only off wifi. With a limit of 1000 bytes, a
                    // 1500-byte payload fails on mobile data but is sent on wifi. Payloads at or
                    // under the limit go over any network.
                    if (data.getData().length > config.getLimitWWANSize())
                    {
                        if (!NetworkAccessTools.isConnectedViaWifi(context))
                        {
                            listener.onRequestFailed(new NorneRaException("Error: Data is too big to be sent through " +
                                    "mobile networks, try to connect to wifi!"));

                            return;
                        }
                    }

                    requestor.sendRequestWithData(data, config.getService(), listener);
                }
                catch (Throwable e)
                {
                    // Any throwable, including one from the processor or requestor, goes to the
                    // handler and is reported as a failure, so the sending flag is released.
                    uncaughtException(Thread.currentThread(), e);
                    listener.onRequestFailed(new NorneRaException("Error: Could not send storage dump data!"));
                }
            }

        });
    }

    /**
     * With the config disabled, it returns at once and listener is never called. Otherwise, on a
     * background thread, it inserts the event and starts a send when insert returns false or
     * transmit is true.
     */
    public void addEvent(final int type, final Map<String, Serializable> values, final boolean transmit, final
    RequestListener<byte[]> listener)
    {
        if (!config.isEnabled())
        {
            return;
        }

        ThreadPool.executeInBackground(new Runnable()
        {

            @Override
            public void run()
            {
                try
                {
                    // The insert runs first, so a transmit=true event is already stored when the
                    // dump is taken. With transmit false, the outcome of a send started here is
                    // not passed to listener.
                    if (!storage.insert(type, values) || transmit)
                    {
                        sendExclusive(new RequestListener<byte[]>()
                        {

                            public void handleResponse(byte value[])
                            {
                                // The dump already took the sent events out of storage, so a
                                // successful send keeps what was stored since, while a failed one
                                // trims it.
                                if (transmit && listener != null)
                                {
                                    listener.onRequestFinished(value);
                                }
                            }

                            @Override
                            public void onRequestFailed(NorneRaException e)
                            {
                                storage.trim();

                                if (transmit && listener != null)
                                {
                                    listener.onRequestFailed(e);
                                }
                            }

                            @Override
                            public void onRequestFinished(byte[] value)
                            {
                                handleResponse(value);
                            }

                        });
                    }
                }
                catch (Throwable e)
                {
                    // Calls the handler field directly. Builder.build ensures that field is
                    // non-null.
                    exceptionHandler.uncaughtException(Thread.currentThread(), e);
                }

                // With transmit false, listener is told right after the insert attempt. This
                // happens even if the insert threw, and before any send it triggered has finished.
                if (!transmit && listener != null)
                {
                    listener.onRequestFinished(null);
                }
            }

        });
    }

    // Sends the storage dump only if no other transmission is in progress
    private void sendExclusive(final RequestListener<byte[]> listener)
    {
        // compareAndSet lets one caller through. A call made while a send is running does nothing,
        // and its listener is never called.
        if (sending.compareAndSet(false, true))
        {
            sendStorageDump(new RequestListener<byte[]>()
            {

                public void handleResponse(byte[] value)
                {
                    listener.onRequestFinished(value);
                    // The flag is cleared only after the caller's listener has run, so a send
                    // started from inside that listener is skipped.
                    sending.set(false);
                }

                public void onRequestFailed(NorneRaException e)
                {
                    listener.onRequestFailed(e);
                    sending.set(false);
                }

                public void onRequestFinished(byte[] value)
                {
                    handleResponse(value);
                }

            });
        }
    }

    /**
     * The setters store values unchecked and return the builder for chaining.
     */
    public static class Builder
    {
        private Context context;
        private DataControllerConfig config;
        private String id;
        private Processor processor;
        private Requestor<byte[]> requestor;
        private Storage storage;
        private Thread.UncaughtExceptionHandler exceptionHandler;

        /**
         * All seven fields are checked, including id, which names the reloader.
         */
        public DataController build()
        {
            Validator.notNull(context, "Context");
            Validator.notNull(config, "Data Controller Config");
            Validator.notNull(id, "Id");
            Validator.notNull(storage, "Storage");
            Validator.notNull(processor, "Processor");
            Validator.notNull(requestor, "Requestor");
            Validator.notNull(exceptionHandler, "Uncaught Exception Handler");

            return new DataController(this);
        }

        public Builder setContext(Context context)
        {
            this.context = context;
            return this;
        }

        public Builder setDataControllerConfig(DataControllerConfig config)
        {
            this.config = config;
            return this;
        }

        public Builder setId(String id)
        {
            this.id = id;
            return this;
        }

        public Builder setProcessor(Processor processor)
        {
            this.processor = processor;
            return this;
        }

        public Builder setRequestor(Requestor<byte[]> requestor)
        {
            this.requestor = requestor;
            return this;
        }

        public Builder setStorage(Storage storage)
        {
            this.storage = storage;
            return this;
        }

        public Builder setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler)
        {
            this.exceptionHandler = handler;
            return this;
        }
    }

}
