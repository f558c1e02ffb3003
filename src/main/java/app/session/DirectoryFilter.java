package app.session;

import java.io.File;
import java.io.FileFilter;

/**
 * File filter that only accepts directories.
 */
public final class DirectoryFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        // Missing paths are rejected, since isDirectory returns false for them.
        return pathname.isDirectory();
    }
}
