/*
 * Declares the callbacks a capture component receives: an EventSource, h_2 and i_2 values,
 * UploadRecord values, clearing and an a_2 observer, plus ErrorReporter's exception callback.
 */
package app.lifecycle2;

import app.capture.UploadRecord;
import app.clarity.frames.EventSource;
import com.microsoft.clarity.models.ingest.h_2;
import com.microsoft.clarity.models.ingest.i_2;

public interface CaptureEventListener extends ErrorReporter{
    void attach(EventSource eventInterface);
    void send(h_2 data);
    void process(i_2 state);
    void enqueue(UploadRecord uploads);
    void clear();
    void subscribe(com.microsoft.clarity.models.observers.a_2 observer);
}
