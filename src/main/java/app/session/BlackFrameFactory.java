package app.session;

import com.uxcam.internals.CaptureState;
import com.uxcam.internals.PoolReturnPolicy;
import com.uxcam.internals.TagMode;

import app.service.ClockState;
import kotlin.collections.CollectionsKt;

/**
 * Builds the "no content available" fallback packet: no pixels,
 * {@link CaptureState#READY_FOR_ENCODING} state and {@code captureMethod = "BlackFrame"}.
 */
public abstract class BlackFrameFactory {

    /**
     * Build a black-frame filler packet.
     *
     * @param nanoTime capture time in nanoseconds if available, else
     *                 {@link android.os.SystemClock#elapsedRealtimeNanos()} is used
     * @param overrideRelativeMs optional override for the relative ms value
     * @param preflags bit 0x08 ignores {@code nanoTime}, bit 0x20 ignores {@code overrideRelativeMs}
     * @return a packet with null payload and {@code captureMethod="BlackFrame"}
     */
    public static FramePacket createBlackFrame(Long nanoTime,
                                                Long overrideRelativeMs,
                                                int preflags) {
        boolean preflagTime = (preflags & 0x08) != 0;
        boolean preflagRel = (preflags & 0x20) != 0;

        long id = FramePacket.nextFrameId.incrementAndGet();
        Long nanoTime2 = preflagTime ? null : nanoTime;
        Long overrideRelativeMs2 = preflagRel ? null : overrideRelativeMs;
        boolean captureTimeProvided = (nanoTime2 != null);

        long t = captureTimeProvided ? nanoTime2 : android.os.SystemClock.elapsedRealtimeNanos();
        long captureTime = System.currentTimeMillis();
        long clockStart = ClockState.startMs;
        long startTime = clockStart;
        if (startTime <= 0) {
            startTime = captureTime;
        }

        long relativeMs = overrideRelativeMs2 != null
                ? overrideRelativeMs2
                : (clockStart > 0 ? android.os.SystemClock.elapsedRealtime() - clockStart : 0);

        ScreenInfo screenInfo = new ScreenInfo(
                "unknown", 0, false, false, false, false, TagMode.AUTO, System.currentTimeMillis(), true
        );

        ScreenContext screenContext = new ScreenContext(
                id,
                screenInfo,
                CollectionsKt.emptyList(),
                t,
                t,
                null,
                startTime
        );

        return new FramePacket(
                id,
                null,              // payload — no pixels
                0,
                t,
                captureTime,
                relativeMs,
                screenContext,
                screenInfo.getName(),
                CaptureState.READY_FOR_ENCODING,
                null,
                null,
                "BlackFrame",
                0L,
                false,
                PoolReturnPolicy.ALWAYS,
                null
        );
    }
}
