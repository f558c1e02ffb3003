package com.nornera.android.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper class used to work with streams in an easy way.
 */
public final class StreamHelper {

    /**
     * The default buffer size to use <code>4 * 1024 = 4096</code>.
     */
    public static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    private StreamHelper() {
    }

    /**
     * Copy bytes from an {@link java.io.InputStream} to an
     * {@link java.io.OutputStream} and close the input stream.
     * <p>
     * Large streams (over 2GB) will return a bytes copied value of
     * <code>-1</code> after the copy has completed since the correct
     * number of bytes cannot be returned as an int.
     *
     * @param input  the <code>InputStream</code> io read from
     * @param output the <code>OutputStream</code> to write to
     * @return the number of bytes copied, or -1 if > 2GB
     * @throws IOException if an I/O error occurs
     */
    public static int copy(InputStream input, OutputStream output)
            throws IOException
    {
        // transfer closes only the input; the output stays open for the caller.
        long count = transfer(input, output);
        // A count above Integer.MAX_VALUE cannot be returned as an int, so 3 GiB copied yields -1.
        if (count > Integer.MAX_VALUE)
        {
            return -1;
        }
        return (int) count;
    }

    /**
     * Create a stream containing the given {@code bytes}
     *
     * @param data bytes to create stream with
     * @return stream containing given bytes
     */
    public static InputStream fromBytes(byte[] data)
    {
        return new ByteArrayInputStream(data);
    }

    /**
     * Copy bytes from an {@link java.io.InputStream} to an
     * {@link java.io.OutputStream} and close inputStream.
     * <p>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     *
     * @param inputStream  the <code>InputStream</code> io read from
     * @param outputStream the <code>OutputStream</code> to write to
     * @return the number of bytes copied
     * @throws IOException if an I/O error occurs
     */
    private static long transfer(InputStream inputStream, OutputStream outputStream) throws IOException {
        final byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long size = 0;
        try {
            // read returns -1 only at end of stream. The size grows after each write.
            for (int read; -1 != (read = inputStream.read(buffer)); size += read) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            // The input is closed even when a read or write throws.
            close(inputStream);
        }
        return size;
    }

    /**
     * Write stream into a byte array<br>
     * <p>
     * Closes {@code stream} when finished reading
     *
     * @param stream stream to transform into byte array
     * @return non-null but possibly empty byte array
     * @throws IOException if an I/O error occurs
     */
    public static byte[] toByteArray(InputStream stream) throws IOException
    {
        ByteArrayOutputStream output = null;
        try
        {
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read = 0;
            // Reads up to 1024 bytes at a time. An empty stream yields an empty array, never null.
            while ((read = stream.read(buffer, 0, buffer.length)) != -1)
            {
                output.write(buffer, 0, read);
            }
            output.flush();
            return output.toByteArray();
        } finally
        {
            // Closing a ByteArrayOutputStream has no effect; only closing stream matters.
            close(output);
            close(stream);
        }
    }

    /**
     * Write stream into a string<br>
     * <p>
     * Closes {@code stream} when finished reading
     *
     * @param stream stream to transform into string
     * @return possibly empty string, or null if {@code stream} is null
     * @throws IOException if an I/O error occurs
     */
    public static String toString(InputStream stream) throws IOException
    {
        // Checked here because toByteArray dereferences its argument without a null check.
        if (stream == null)
        {
            return null;
        }
        // The bytes are decoded with the platform default charset.
        return new String(toByteArray(stream));
    }

    /**
     * Close the given closeable object, ignoring any exception.
     *
     * @param closeable the closeable, may be null
     */
    public static void close(final Closeable closeable)
    {
        // Null is accepted so callers can close in a finally block without their own check.
        if (closeable == null)
        {
            return;
        }

        try
        {
            // Only IOException is swallowed; runtime exceptions from close still propagate.
            closeable.close();
        } catch (IOException ignored)
        {
        }
    }

}
