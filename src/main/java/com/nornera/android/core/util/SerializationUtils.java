package com.nornera.android.core.util;

import com.nornera.android.core.exception.InvalidMappingException;
import com.nornera.android.core.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Utility class for serialization.
 */
public final class SerializationUtils
{
    /**
     * Private TAG for the class
     */
    @SuppressWarnings("unused")
    private final static String TAG = Logger.makeTag(SerializationUtils.class);

    /** SerializationUtils instances should NOT be constructed.
     */
    private SerializationUtils()
    {
    }

    // Serialize
    // -----------------------------------------------------------------------

    /**
     * <p>Serializes an <code>Object</code> to the specified stream.</p>
     *
     * <p>The stream will be closed once the object is written.
     * This avoids the need for a finally clause, and maybe also exception
     * handling, in the application code.</p>
     *
     * <p>The stream passed in is not buffered internally within this method.
     * This is the responsibility of your application if desired.</p>
     *
     * @param obj  the object to serialize to bytes, may be null
     * @param outputStream  the stream to write to, must not be null
     * @throws InvalidMappingException if the stream is null or the serialization fails
     */
    private static void serializeToStream(Serializable obj, OutputStream outputStream) throws InvalidMappingException
    {
        // A null stream is reported as InvalidMappingException here, while the deserializing side
        // uses IllegalArgumentException for the same case.
        if (outputStream == null)
        {
            throw new InvalidMappingException("The OutputStream must not be null");
        }
        // Declared outside the try so the finally block can close it. It stays null if the
        // constructor throws.
        ObjectOutputStream out = null;
        // The ObjectOutputStream constructor already writes the stream header, so it can throw and
        // must stay inside the try.
        try
        {
            // stream closed in the finally
            out = new ObjectOutputStream(outputStream);
            out.writeObject(obj);

        }
        catch (IOException ex)
        {
            throw new InvalidMappingException(obj.getClass().getSimpleName() + " serialization has failed", ex);
        }
        finally
        {
            // Close failures are dropped so they never replace an exception thrown by writeObject.
            try
            {
                // Closing flushes the data ObjectOutputStream buffers internally. serialize reads
                // the target only after this returns, so without the close its bytes would be
                // incomplete.
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException ex)
            {
                // ignore close exception
            }
        }
    }

    // Deserialize
    // -----------------------------------------------------------------------

    /**
     * <p>Deserializes an <code>Object</code> from the specified stream.</p>
     *
     * <p>The stream will be closed once the object is read. This
     * avoids the need for a finally clause, and maybe also exception
     * handling, in the application code.</p>
     *
     * <p>The stream passed in is not buffered internally within this method.
     * This is the responsibility of your application if desired.</p>
     *
     * <p>If the call site incorrectly types the return value, a {@link ClassCastException}
     * is thrown from the call site. Without Generics in this declaration, the
     * call site must type cast and can cause the same ClassCastException.
     * Note that in both cases, the ClassCastException is in the call site, not
     * in this method.
     *
     * @param <T> the object type to be deserialized
     * @param inputStream  the serialized object input stream, must not be null
     * @return the deserialized object
     * @throws IllegalArgumentException if <code>inputStream</code> is <code>null</code>
     * @throws InvalidMappingException if the deserialization fails
     *
     */
    @SuppressWarnings("unchecked")
    private static <T> T deserializeFromStream(InputStream inputStream) throws InvalidMappingException
    {
        if (inputStream == null)
        {
            throw new IllegalArgumentException("The InputStream must not be null");
        }
        ObjectInputStream in = null;
        // Constructing the ObjectInputStream reads the stream header, so empty or truncated data
        // already fails here with an IOException and surfaces as InvalidMappingException.
        try
        {
            // stream closed in the finally
            in = new ObjectInputStream(inputStream);
            return (T) in.readObject();

        }
        catch (ClassCastException | IOException | ClassNotFoundException ex)
        {
            throw new InvalidMappingException("Object serialization has failed" + ex);
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException ex)
            {
                // ignore close exception
            }
        }
    }

    /**
     * <p>Deserializes a single <code>Object</code> from an array of bytes.</p>
     *
     * <p>If the call site incorrectly types the return value, a {@link ClassCastException}
     * is thrown from the call site. Without Generics in this declaration, the
     * call site must type cast and can cause the same ClassCastException.
     * Note that in both cases, the ClassCastException is in the call site, not
     * in this method.
     *
     * @param <T> the object type to be deserialized
     * @param objectData  the serialized object, must not be null
     * @return the deserialized object
     * @throws IllegalArgumentException if <code>objectData</code> is <code>null</code>
     * @throws InvalidMappingException if the deserialization fails
     */
    public static <T> T deserialize(byte[] objectData) throws InvalidMappingException
    {
        // Null input raises IllegalArgumentException, not InvalidMappingException.
        if (objectData == null)
        {
            throw new IllegalArgumentException("The byte[] must not be null");
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(objectData);
        return deserializeFromStream(bais);
    }

    /**
     * <p>Serializes an <code>Object</code> to a byte array for
     * storage/serialization.</p>
     *
     * <p>To use the serialized objects, pass the bytes to {@link #deserialize(byte[])}.</p>
     *
     * @param obj  the object to serialize to bytes
     * @return a byte[] with the converted Serializable
     * @throws InvalidMappingException if the serialization fails
     * @see #deserialize(byte[])
     */
    public static byte[] serialize(Serializable obj) throws InvalidMappingException
    {
        // 512 bytes is only the starting capacity; the buffer grows to fit larger objects.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512);
        serializeToStream(obj, baos);
        // Read after serializeToStream has closed the stream, so the bytes include everything
        // flushed on close.
        return baos.toByteArray();
    }
}
