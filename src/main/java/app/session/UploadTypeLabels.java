/*
 * Maps five upload FileType values to text labels, built once when the class loads.
 */
package app.session;

import com.uxcam.internals.FileType;

import java.util.Map;

import app.util.PairFactory;
import kotlin.collections.MapsKt;

/**
 * Labels for each upload {@link FileType}.
 */
public abstract class UploadTypeLabels {
    /**
     * Looking up a FileType not listed here returns null.
     */
    public static final Map<FileType, String> LABELS = MapsKt.mapOf(
        PairFactory.of(FileType.DATA, "data"),
        PairFactory.of(FileType.VIDEO, "video"),
        PairFactory.of(FileType.ICON, "icon"),
        PairFactory.of(FileType.DEBUG_LOG, ""),
        PairFactory.of(FileType.BUNDLE, "bundle"));
}
