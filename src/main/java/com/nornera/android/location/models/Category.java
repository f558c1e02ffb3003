package com.nornera.android.location.models;

import com.nornera.android.core.serialization.json.JsonableModel;

/**
 * A category of a retail area, as the areas' JSON gives it under "categories"; no file reads its
 * fields.
 */
public class Category extends JsonableModel
{
}
