/*
 * Accepts directory entries whose names pass FileNames.hasValidExtension; the directory argument
 * is ignored.
 */
package app.session;

import java.io.File;
import java.io.FilenameFilter;

import support.FileNames;

public final class ExtensionFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        return FileNames.hasValidExtension(name);
    }
}
