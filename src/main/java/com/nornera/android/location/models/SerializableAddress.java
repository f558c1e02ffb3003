package com.nornera.android.location.models;

import com.nornera.android.core.serialization.json.JsonableModel;

/**
 * The address of a location, as the location's JSON gives it under "address"; no file reads its
 * fields.
 */
public class SerializableAddress extends JsonableModel
{
}
