/*
 * getCount() walks the whole getItems() sequence on each call, using Kotlin's SequencesKt.count.
 */
package app.counted;

import kotlin.sequences.SequencesKt;

import kotlin.sequences.Sequence;

public interface Countable
{
    public abstract Sequence getItems();

    default public int getCount()
    {
        return SequencesKt.count(getItems());
    }
}
