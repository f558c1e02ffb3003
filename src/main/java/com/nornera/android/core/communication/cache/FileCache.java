package com.nornera.android.core.communication.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps byte arrays under string keys, one file each in a folder. Each file starts with its key
 * between the given opening and closing marks, so a file is read back only for its own key. When
 * the files pass the size limit, the oldest are removed.
 */
class FileCache
{

    private final File dir;
    private final String keyOpen;
    private final String keyClose;
    private long sizeLimit;

    FileCache(File dir, String keyOpen, String keyClose)
    {
        this.dir = dir;
        this.keyOpen = keyOpen;
        this.keyClose = keyClose;
    }

    private File fileFor(String key)
    {
        return new File(dir, "nc_" + Integer.toHexString(key.hashCode()));
    }

    private byte[] header(String key)
    {
        return (keyOpen + key + keyClose).getBytes(StandardCharsets.UTF_8);
    }

    synchronized byte[] read(String key) throws IOException
    {
        File file = fileFor(key);
        if (!file.exists())
        {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file))
        {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
        }
        byte[] all = out.toByteArray();
        byte[] header = header(key);
        if (all.length < header.length || !Arrays.equals(Arrays.copyOf(all, header.length), header))
        {
            return null;
        }
        return Arrays.copyOfRange(all, header.length, all.length);
    }

    synchronized void write(String key, byte[] data) throws IOException
    {
        if (!dir.exists() && !dir.mkdirs())
        {
            throw new IOException("Cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(fileFor(key)))
        {
            out.write(header(key));
            out.write(data);
        }
        trim();
    }

    synchronized void remove(String key)
    {
        fileFor(key).delete();
    }

    synchronized void clear()
    {
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                if (file.getName().startsWith("nc_"))
                {
                    file.delete();
                }
            }
        }
    }

    synchronized void setSizeLimit(long sizeInBytes)
    {
        sizeLimit = sizeInBytes;
        trim();
    }

    /** Writes are done on the caller's thread, so there is nothing to wait for. */
    void waitForThreads()
    {
    }

    private void trim()
    {
        File[] files = dir.listFiles();
        if (sizeLimit <= 0 || files == null)
        {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files)
        {
            total += file.length();
        }
        for (int i = 0; i < files.length && total > sizeLimit; i++)
        {
            if (files[i].getName().startsWith("nc_"))
            {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }
}
