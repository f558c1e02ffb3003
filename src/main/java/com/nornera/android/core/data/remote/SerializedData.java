package com.nornera.android.core.data.remote;

/**
 * A request body and its type (1 and 2: JSON).
 */
public class SerializedData
{

    private final byte[] data;
    private final int type;

    public SerializedData(byte[] data, int type)
    {
        this.data = data;
        this.type = type;
    }

    public byte[] getData()
    {
        return data;
    }

    public int getType()
    {
        return type;
    }
}
