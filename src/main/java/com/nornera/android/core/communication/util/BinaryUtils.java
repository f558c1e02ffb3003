package com.nornera.android.core.communication.util;

import com.nornera.android.core.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Locale;

/**
 * Helpers for Java serialization of objects and for hex encoding of byte arrays.
 */
public class BinaryUtils
{
    private static final String LOG_TAG = Logger.makeTag(BinaryUtils.class);

    /**
     * Gets the Object from byte array. The object p_bArray must have implemented the java.io.Serializable interface.
     *
     * @param p_bArray the byte array
     * @return the object from byte array
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Object fromByteArray(byte[] p_bArray) throws IOException,
            ClassNotFoundException
    {
        ObjectInput oInput = null;
        Object o = null;

        ByteArrayInputStream bInput = new ByteArrayInputStream(p_bArray);

        try
        {
            oInput = new ObjectInputStream(bInput);
            // A failure here propagates to the caller. Only an IOException from closing the stream
            // is ignored.
            o = oInput.readObject();
        }
        finally
        {
            if (oInput != null)
            {
                try
                {
                    oInput.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        return o;
    }

    /**
     * From hex.
     *
     * @param value the value
     * @return the byte[]
     */
    public static byte[] fromHex(String value)
    {
        // Two hex digits make one byte, so "0aff" gives {0x0a, (byte) 0xff}.
        byte[] returnBytes = new byte[(value.length() + 1) / 2];
        for (int i = 0; i < returnBytes.length; i++)
        {
            // Each pair is parsed as base 16 and cast to byte, so "ff" becomes -1.
            returnBytes[i] = (byte) Integer.parseInt(value.substring(i * 2, i * 2 + 2), 16);
        }
        return returnBytes;
    }

    /**
     * Gets the byte array from object. The object p_obj must have implemented the java.io.Serializable interface.
     *
     * @param p_obj the object
     * @return the byte array from object
     * @throws IOException
     */
    public static byte[] toByteArray(Object p_obj) throws IOException
    {
        ByteArrayOutputStream bOutput = new ByteArrayOutputStream();
        ObjectOutput oOutput = null;

        byte[] retVal;
        try
        {
            oOutput = new ObjectOutputStream(bOutput);
            oOutput.writeObject(p_obj);
            // The bytes are captured before the stream is closed, and an IOException from close is
            // ignored.
            retVal = bOutput.toByteArray();
        }
        finally
        {
            if (oOutput != null)
            {
                try
                {
                    oOutput.close();
                }
                catch (IOException e)
                {
                }
            }
        }

        return retVal;
    }

    /**
     * Gets the byte array as hex string.
     *
     * @param bArray the byte array
     * @return the byte array as hex
     */
    public static String toHex(byte[] bArray)
    {

        StringBuilder sb = new StringBuilder(bArray.length * 2);
        for (byte anByteSignature : bArray)
        {
            // toHexString works on the int value of the byte. A negative byte such as -128 gives
            // "ffffff80", while 5 gives "5".
            String s = Integer.toHexString(anByteSignature);
            // Single digits get a leading zero ("5" becomes "05"), and sign-extended values keep
            // their last two digits ("ffffff80" becomes "80"). Every byte therefore yields exactly
            // two characters.
            if (s.length() == 1)
            {
                sb.append("0");
            }
            else if (s.length() == 8)
            {
                s = s.substring(6);
            }
            sb.append(s);
        }
        return sb.toString().toLowerCase(Locale
                                                 .getDefault());
    }

}
