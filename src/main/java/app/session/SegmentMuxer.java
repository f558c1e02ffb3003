/*
 * Writes queued sample buffers for one track to the sink's channel as chunks and keeps the
 * per-chunk bookkeeping: each chunk's start offset, every buffer's size, and entries whenever the
 * samples-per-chunk count changes. flushChunk turns the pending buffers into one chunk at the
 * channel's current position. getPixelAspectRatio reads spacing from the first sample entry.
 */
package app.session;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class SegmentMuxer {
    public int sampleCounter;
    public long lastTimestamp;
    public ArrayList trackList;
    public final ArrayList pendingBuffers = new ArrayList();
    public long chunkDuration;
    public final ArrayList chunkEntries = new ArrayList();
    /**
     * -1 means no chunk has been flushed yet, which forces an entry for the first chunk.
     */
    public int lastChunkSampleCount = -1;
    /**
     * Zero-based count of flushed chunks; entries store chunkIndex + 1, so chunk numbers are
     * one-based.
     */
    public int chunkIndex = 0;
    public final ArrayList sampleEntries = new ArrayList();
    public boolean finished;
    public final int trackId;
    public final Sink sink;
    public final int version;
    public final int timescale;
    public final ArrayList samples;
    public final TimeBuffer chunkOffsets;
    public final SizeStats sizeStats;
    public final SizeStats durationStats;
    public long startTime = 0L;
    public final ArrayList syncSamples;
    public int chunkSampleCount;
    public int chunkByteCount;
    public int lastOffset;
    public long chunkStartOffset;
    public long endTime;
    public final SampleTable sampleTable;
    public final int sampleDescriptionIndex;
    public final boolean sparse;

    public SegmentMuxer(Sink sink, int trackOrder, int timescale) {
        this.trackId = trackOrder;
        this.version = 1;
        this.timescale = timescale;
        this.samples = new ArrayList();
        this.chunkOffsets = new TimeBuffer();
        this.sizeStats = new SizeStats();
        this.durationStats = new SizeStats();
        this.syncSamples = new ArrayList();
        this.startTime = 0L;
        this.endTime = -1L;
        this.chunkSampleCount = 0;
        this.chunkByteCount = 0;
        this.chunkStartOffset = 0L;
        this.lastOffset = -1;
        this.sparse = true;
        this.sink = sink;
        this.sampleTable = new SampleTable();
        this.sampleDescriptionIndex = 1;
    }

    /**
     * Gives 0:0 unless the first sample entry is a PaspBox. get(0) throws
     * IndexOutOfBoundsException while sampleEntries is empty.
     */
    public final PixelAspectRatio getPixelAspectRatio() {
        short hSpacing = 0;
        short vSpacing = 0;
        if (sampleEntries.get(0) instanceof PaspBox) {
            PaspBox pasp = (PaspBox) sampleEntries.get(0);
            String[] path = new String[]{"pasp"};
            LinkedList result = new LinkedList();
            LinkedList types = new LinkedList();
            types.add(path[0]);
            Atom.collectByPath(pasp, types, result);
            Object[] found = result.toArray(new SampleEntryBase[0]);
            Object first = found.length > 0 ? found[0] : null;
            if (first != null) {
                throw new ClassCastException();
            } else {
                hSpacing = pasp.hSpacing;
                vSpacing = pasp.vSpacing;
                return new PixelAspectRatio(hSpacing, vSpacing);
            }
        }
        return new PixelAspectRatio(hSpacing, vSpacing);
    }

    public final void flushChunk(int currentTimestamp) {
        try {
            // With nothing pending, no offset or entry is recorded and the chunk index does not
            // change.
            if (pendingBuffers.size() == 0) {
                return;
            }

            TimeBuffer offsets = this.chunkOffsets;
            // Read before any write, so it is the file offset of the chunk's first byte.
            long position = sink.channel.position();
            int size = offsets.size;
            long[] values = offsets.values;
            // Grow the offset table in steps of 128 entries
            if (size >= values.length) {
                long[] grown = new long[values.length + 128];
                System.arraycopy(values, 0, grown, 0, values.length);
                offsets.values = grown;
            }
            offsets.values[offsets.size++] = position;
            Iterator iterator = pendingBuffers.iterator();
            while (iterator.hasNext()) {
                ByteBuffer buffer = (ByteBuffer) iterator.next();
                // Measured before write, because writing consumes the buffer and would leave
                // remaining() at 0.
                sizeStats.add(buffer.remaining());
                sink.channel.write(buffer);
            }
            // Example: chunks of 5, 5 and 3 samples produce entries only for chunk 1 (5) and chunk
            // 3 (3).
            if (lastChunkSampleCount == -1 || lastChunkSampleCount != pendingBuffers.size()) {
                chunkEntries.add(new ChunkEntry(chunkIndex + 1, pendingBuffers.size(), currentTimestamp));
            }
            lastChunkSampleCount = pendingBuffers.size();
            chunkIndex++;
            // Clears the per-chunk state so later samples start a new chunk.
            chunkDuration = 0L;
            pendingBuffers.clear();
        } catch (Throwable thrown) {
            // Rethrows checked channel errors such as IOException unchanged; the RuntimeException
            // return type only lets the call sit after throw.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
