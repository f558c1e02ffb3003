package com.nornera.android.core.serialization.json;

import com.nornera.android.core.exception.InvalidMappingException;

import org.json.JSONObject;

/**
 * An object that reads and writes itself as JSON.
 */
public interface Jsonable
{

    JSONObject parseToJSON() throws InvalidMappingException;

    void parseFromJSON(JSONObject json) throws InvalidMappingException;
}
