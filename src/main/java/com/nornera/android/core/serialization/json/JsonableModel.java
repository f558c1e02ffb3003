package com.nornera.android.core.serialization.json;

import com.nornera.android.core.exception.InvalidMappingException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * Class to be extended by Models that need to be serialized as JSON. You should
 * declare all Model's fields that must be serialized with the <b>JsonField
 * Annotation</b>. Annotated fields of superclasses are serialized as well.
 * <p>
 * A recursive serialization will be executed, if descent fields are annotated
 * as well.
 * <p>
 * <b>Example usage:</b>
 *
 * <pre>
 * public class A extends JsonableModel
 * {
 *     &#064;JsonField(key = &quot;key_a&quot;)
 *     private String a;
 *     &#064;JsonField(key = &quot;key_b&quot;)
 *     private B b;
 *
 *     public A(JSONObject json) throws InvalidMappingException
 *     {
 *         super(json);
 *     }
 *
 * }
 *
 * public class B extends JsonableModel
 * {
 *
 *     &#064;JsonField(key = &quot;key_c&quot;)
 *     private String c;
 *
 *     public B(JSONObject json) throws InvalidMappingException
 *     {
 *         super(json);
 *     }
 * }
 * </pre>
 *
 * @see JsonField
 */
public abstract class JsonableModel
        implements Jsonable
{

    /**
     * Default constructor
     */
    public JsonableModel()
    {
        // The object starts empty; parseFromJSON can fill it later.
        super();
    }

    /**
     * Constructor that fill attributes using a JSON
     *
     * @param json JSONObject source
     * @throws InvalidMappingException If something goes wrong when parsing a JSON into this object
     */
    public JsonableModel(JSONObject json) throws InvalidMappingException
    {
        super();
        // This runs before subclass field initializers. A subclass field with an explicit
        // initializer is reset after parsing.
        parseFromJSON(json);
    }

    /**
     * Parse from JSON
     *
     * @throws InvalidMappingException If something goes wrong when parsing a JSON into this object
     */
    @Override
    public void parseFromJSON(JSONObject json) throws InvalidMappingException
    {
        // Also fills annotated superclass fields. Optional keys that are missing leave the field
        // as it was.
        JsonReflector.populateObject(json, this);
    }

    /**
     * Parse to JSON
     *
     * @throws InvalidMappingException If something goes wrong when parsing this object into a JSON
     */
    @Override
    public JSONObject parseToJSON() throws InvalidMappingException
    {
        // Fields whose value is null are left out of the result.
        return JsonReflector.reflectToJSON(this);
    }

    /**
     * Annotation used upon fields declaration
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface JsonField
    {

        /**
         * The key for json serialization/deserialization
         */
        String key();

        /**
         * Defines if the JSONMapping is required
         */
        boolean required() default false;

    }

}
