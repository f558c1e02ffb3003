/*
 * Maps objects to and from org.json values by reflection over fields that carry the JsonField
 * annotation, using each annotation's key as the JSON name. Writing starts at reflectToJSON, which
 * sends each field through toJSONFieldValue to the simple, HashMap, iterable or nested-object
 * converter. Reading starts at populateObject, which picks a list, set, collection, map or
 * single-value setter and fills the field in place. Nested values recurse back into these two
 * entry points, or into a Jsonable's own parseToJSON and parseFromJSON. Element and value classes
 * are read from each field's declared type arguments, which must be plain classes. The public
 * collection helpers apply the same element rules for callers working outside a model.
 */
package com.nornera.android.core.serialization.json;

import com.nornera.android.core.exception.InvalidMappingException;
import com.nornera.android.core.serialization.ReflectionHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonReflector
{

    private JsonReflector()
    {
    }

    /*
     * Reflect JSON
     */

    static JSONObject reflectToJSON(Object object) throws InvalidMappingException
    {
        // Builds a JSONObject from the annotated fields of the object's class and its
        // superclasses. A null object yields null.
        if (object == null)
        {
            return null;
        }
        JSONObject json = new JSONObject();
        // Subclass fields come first. If a superclass field uses the same key, its value is put
        // later and replaces the subclass value.
        final Field[] fields = ReflectionHelper.getAllFields(object.getClass());
        for (Field field : fields)
        {
            JsonableModel.JsonField annotation = field.getAnnotation(JsonableModel.JsonField.class);
            if (annotation != null)
            {
                String fieldName = annotation.key();
                // Access, JSON and argument errors drop only this field; for example, a HashMap
                // field with Integer keys is omitted. An InvalidMappingException from a nested
                // value still propagates to the caller.
                try
                {
                    Object fieldJSON = toJSONFieldValue(object, field);
                    // A null result leaves the key out entirely rather than writing JSON null.
                    if (fieldJSON != null)
                    {
                        json.put(fieldName, fieldJSON);
                    }
                }
                catch (IllegalAccessException | JSONException | IllegalArgumentException ignore)
                {
                }
            }
        }
        return json;
    }

    /**
     * Returns the raw value for simple types; primitives come back boxed, so an int 5 becomes
     * Integer 5.
     */
    private static Object getFieldValue(Object object, Field field)
            throws IllegalArgumentException, IllegalAccessException
    {
        return field.get(object);
    }

    /**
     * Handles fields that are neither simple nor collections. A Jsonable value uses its own
     * parseToJSON and anything else is reflected field by field. A null value gives null, so the
     * key is omitted.
     */
    private static Object reflectFieldToJSON(Object object, Field field)
            throws IllegalArgumentException, IllegalAccessException, InvalidMappingException
    {
        Object value = field.get(object);
        if (value instanceof Jsonable)
        {
            return ((Jsonable) value).parseToJSON();
        }
        else
        {
            return reflectToJSON(value);
        }
    }

    /**
     * Converts a HashMap field to a JSONObject keyed by the map keys. A null map returns null. If
     * the declared key type is not String, the IllegalArgumentException makes reflectToJSON omit
     * the field.
     */
    private static JSONObject hashMapFieldToJSON(Object object, Field field)
            throws IllegalArgumentException, IllegalAccessException, InvalidMappingException
    {
        JSONObject childJSON = null;
        HashMap<?, ?> hash = (HashMap<?, ?>) field.get(object);
        if (hash != null)
        {
            // Both type arguments are cast to Class, so a declaration such as HashMap<String,
            // List<X>> fails here with a ClassCastException.
            ParameterizedType pt = (ParameterizedType) field.getGenericType();
            Class<?> keyClass = (Class<?>) pt.getActualTypeArguments()[0];
            Class<?> valueClass = (Class<?>) pt.getActualTypeArguments()[1];
            if (keyClass != String.class)
            {
                throw new IllegalArgumentException("The keys of the hashmap must be of the type String.");
            }

            childJSON = new JSONObject();
            for (Map.Entry<?, ?> entry : hash.entrySet())
            {
                Object value = entry.getValue();
                try
                {
                    // Simplicity is judged from the declared value type, not from each value.
                    // Non-simple values are always reflected, even when they implement Jsonable.
                    if (JsonReflector.isSimpleType(valueClass))
                    {
                        childJSON.put((String) entry.getKey(), value);
                    }
                    else
                    {
                        JSONObject json = reflectToJSON(value);
                        childJSON.put((String) entry.getKey(), json);
                    }
                }
                catch (JSONException e2)
                {
                    throw new InvalidMappingException("Invalid key or child values to put in HashMap.", e2);
                }
            }
        }

        return childJSON;
    }

    /**
     * Converts a List, Set or other Iterable field to a JSONArray in iteration order. A null field
     * returns null, so the key is left out.
     */
    private static JSONArray iterableFieldToJSON(Object object, Field field)
            throws IllegalArgumentException, IllegalAccessException, InvalidMappingException
    {
        JSONArray childJSON = null;
        Iterable<?> collection = (Iterable<?>) field.get(object);
        if (collection != null)
        {
            childJSON = new JSONArray();
            ParameterizedType pt = (ParameterizedType) field.getGenericType();
            Class<?> arrayParameterClass = (Class<?>) pt.getActualTypeArguments()[0];
            for (Object child : collection)
            {
                // With a simple declared element type, values go in raw. Otherwise each child is
                // checked for Jsonable before falling back to reflection.
                if (JsonReflector.isSimpleType(arrayParameterClass))
                {
                    childJSON.put(child);
                }
                else if (child instanceof Jsonable)
                {
                    childJSON.put(((Jsonable) child).parseToJSON());
                }
                else
                {
                    childJSON.put(reflectToJSON(child));
                }
            }
        }
        return childJSON;
    }

    /**
     * Reads the array at key and appends one new T per element to the given collection, which is
     * also the return value. T needs an accessible no-arg constructor, and each element must be a
     * JSON object.
     */
    public static <T, C extends Collection<T>> C parseCollectionFromJSON(JSONObject json, Class<T> type, String key,
                                                            C list)
            throws InvalidMappingException
    {
        try
        {
            // A missing key, a non-object element or a failed instantiation ends the loop without
            // an error. For a 3-element array whose second entry is a number, only the first child
            // is added.
            JSONArray array = json.getJSONArray(key);
            for (int i = 0; i < array.length(); i++)
            {
                T child = type.newInstance();
                if (child instanceof Jsonable)
                {
                    ((Jsonable) child).parseFromJSON(array.getJSONObject(i));
                }
                else
                {
                    populateObject(array.getJSONObject(i), child);
                }
                list.add(child);
            }

        }
        catch (InstantiationException | JSONException | IllegalAccessException ignore)
        {
        }
        return list;
    }

    /**
     * Handles elements the same way as parseCollectionFromJSON but over an array passed in
     * directly. An error likewise stops at the failing element and returns what was added before
     * it.
     */
    public static <T, C extends Collection<T>> C parseCollectionFromJSONArray(JSONArray jsonArray,
                                                                 Class<T> type,
                                                                 C list)
            throws InvalidMappingException
    {
        try
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                T child = type.newInstance();
                if (child instanceof Jsonable)
                {
                    ((Jsonable) child).parseFromJSON(jsonArray.getJSONObject(i));
                }
                else
                {
                    populateObject(jsonArray.getJSONObject(i), child);
                }
                list.add(child);
            }
        }
        catch (InstantiationException | JSONException | IllegalAccessException ignore)
        {
        }
        return list;
    }

    /**
     * Wraps the converted elements in a new JSONObject under key. Jsonable is checked before
     * simple types, so a Jsonable element always uses its own parseToJSON.
     */
    public static JSONObject parseCollectionToJSON(Collection<?> list, String key) throws InvalidMappingException
    {
        JSONObject json = new JSONObject();
        try
        {
            JSONArray jsonArray = new JSONArray();
            for (Object child : list)
            {
                if (child instanceof Jsonable)
                {
                    jsonArray.put(((Jsonable) child).parseToJSON());
                }
                else if (isSimpleType(child.getClass()))
                {
                    jsonArray.put(child);
                }
                else
                {
                    jsonArray.put(reflectToJSON(child));
                }
            }

            json.put(key, jsonArray);

        }
        catch (JSONException e)
        {
            // The JSONException becomes an InvalidMappingException whose message is prefixed with
            // the JsonableModel class name.
            throw new InvalidMappingException(JsonableModel.class.getSimpleName() + " " + e.getMessage(), e);
        }
        if (!json.has(key))
        {
            throw new InvalidMappingException(JsonableModel.class
                    .getSimpleName() + " json mapping has failed");
        }
        return json;
    }

    /**
     * Uses the same element rules as parseCollectionToJSON but returns the bare array. No
     * JSONException is wrapped, since JSONArray.put(Object) declares none.
     */
    public static JSONArray parseCollectionToJSONArray(Collection<?> list) throws InvalidMappingException
    {
        JSONArray jsonArray = new JSONArray();
        for (Object child : list)
        {
            if (child instanceof Jsonable)
            {
                jsonArray.put(((Jsonable) child).parseToJSON());
            }
            else if (isSimpleType(child.getClass()))
            {
                jsonArray.put(child);
            }
            else
            {
                jsonArray.put(reflectToJSON(child));
            }
        }
        return jsonArray;
    }

    /**
     * Copies every top-level key of the JSON object into a new String map; null input returns
     * null.
     */
    public static HashMap<String, String> parseStringHashFromJSON(JSONObject json) throws JSONException
    {
        if (json == null)
        {
            return null;
        }
        final Iterator<?> keys = json.keys();
        HashMap<String, String> hash = new HashMap<String, String>();
        while (keys.hasNext())
        {
            String key = (String) keys.next();
            hash.put(key, json.getString(key));
        }
        return hash;
    }

    /**
     * Each entry is copied with put. In org.json, putting a null value removes the key, so such
     * entries do not appear in the output.
     */
    public static JSONObject parseStringHashToJSON(HashMap<String, String> hash) throws JSONException
    {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : hash.entrySet())
        {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }


    /*
     * Populate object
     */

    private static void setFieldFromJSONSet(Object object, Field field,
                                            JSONArray array)
            throws IllegalArgumentException, IllegalAccessException,
            InstantiationException, JSONException, InvalidMappingException
    {
        // The element class comes from the Set field's first type argument, and the array becomes
        // a new HashSet assigned to the field.
        ParameterizedType pt = (ParameterizedType) field.getGenericType();
        Class<?> parameterClass = (Class<?>) pt.getActualTypeArguments()[0];
        field.set(object, parseSet(array, parameterClass));
    }

    /**
     * Elements go through parseArrayElement. Because a HashSet is used, equal entries collapse and
     * order is lost: [1, 1, 2] becomes a two-element set.
     */
    private static Set<?> parseSet(JSONArray array, Class<?> parameterClass)
            throws IllegalAccessException, InstantiationException,
            JSONException, InvalidMappingException
    {
        final Set<Object> set = new HashSet<Object>(array.length());
        for (int i = 0; i < array.length(); i++)
        {
            Object newEntry = parseArrayElement(parameterClass, array, i);
            set.add(newEntry);
        }
        return set;
    }

    /**
     * Handles Collection fields whose declared type is neither exactly List nor exactly Set.
     */
    private static void setFieldFromJSONCollection(Object object, Field field,
                                                   JSONArray array)
            throws IllegalArgumentException, IllegalAccessException,
            InstantiationException, JSONException, InvalidMappingException
    {
        ParameterizedType pt = (ParameterizedType) field.getGenericType();
        Class<?> parameterClass = (Class<?>) pt.getActualTypeArguments()[0];
        // If the field type is Vector or a supertype of it, such as Collection, a Vector is used.
        // Otherwise the declared type itself is instantiated, so it must be a concrete class with
        // an accessible no-arg constructor; if not, the InstantiationException leaves the field
        // unchanged in populateObject.
        @SuppressWarnings("unchecked")
        Collection<Object> collection = field.getType().isAssignableFrom(Vector.class)
                ? new Vector<Object>() : (Collection<Object>) field.getType().newInstance();
        collection.addAll(parseList(array, parameterClass));
        field.set(object, collection);
    }

    /**
     * Order matters: simple types first, then HashMap and its subclasses, then any Iterable, and
     * otherwise a nested object. A field declared as Map is not HashMap-assignable, so it takes
     * the nested-object path.
     */
    private static Object toJSONFieldValue(Object object, Field field)
            throws IllegalArgumentException, IllegalAccessException, InvalidMappingException
    {
        Class<?> fieldClass = field.getType();
        return JsonReflector.isSimpleType(fieldClass) ? getFieldValue(object, field)
                : (HashMap.class.isAssignableFrom(fieldClass) ? hashMapFieldToJSON(object, field)
                : (Iterable.class.isAssignableFrom(fieldClass) ? iterableFieldToJSON(object, field)
                : reflectFieldToJSON(object, field)));
    }

    /**
     * Finds a declared no-arg constructor of any visibility and makes it accessible, so private
     * constructors work. Without one it throws IllegalAccessException, which parseJSONValue turns
     * into a null field value.
     */
    private static Object newInstanceFromEmptyConstructor(Class<?> fieldClass)
            throws InstantiationException, IllegalArgumentException,
            InvocationTargetException, IllegalAccessException
    {
        Constructor<?>[] constructors = fieldClass.getDeclaredConstructors();
        Constructor<?> emptyConstructor = null;
        for (Constructor<?> constructor : constructors)
        {
            if (constructor.getParameterTypes().length == 0)
            {
                emptyConstructor = constructor;
                emptyConstructor.setAccessible(true);
            }
        }
        if (emptyConstructor == null)
            throw new IllegalAccessException("Missing empty constructor for class " + fieldClass);
        else
            return emptyConstructor.newInstance();
    }

    /**
     * Fills the given object's annotated fields from json in place; the object must be non-null. A
     * field whose key is missing or has the wrong JSON type is skipped, unless its annotation is
     * required, in which case an InvalidMappingException naming the field is thrown.
     */
    static void populateObject(JSONObject json, Object object) throws InvalidMappingException
    {
        final Field[] fields = ReflectionHelper.getAllFields(object.getClass());
        for (Field field : fields)
        {
            final JsonableModel.JsonField annotation = field.getAnnotation(JsonableModel.JsonField.class);
            if (annotation != null)
            {
                final String fieldName = annotation.key();
                try
                {
                    // The List, Set and HashMap checks are exact matches. An ArrayList field
                    // therefore goes to the collection branch, and a LinkedHashMap field goes to
                    // the single-value branch.
                    final boolean isList = field.getType() == List.class;
                    final boolean isSet = field.getType() == Set.class;
                    final boolean isCollection = Collection.class.isAssignableFrom(field.getType());
                    final boolean isMap = field.getType() == HashMap.class;
                    if (isList)
                    {
                        setFieldFromJSONList(object, field, json.getJSONArray(fieldName));
                    }
                    else if (isSet)
                    {
                        setFieldFromJSONSet(object, field, json.getJSONArray(fieldName));
                    }
                    else if (isCollection)
                    {
                        setFieldFromJSONCollection(object, field, json.getJSONArray(fieldName));
                    }
                    else if (isMap)
                    {
                        setFieldFromJSONMap(object, field, json.getJSONObject(fieldName));
                    }
                    else
                    {
                        setFieldFromJSONValue(object, field, json, fieldName);
                    }
                }
                catch (IllegalAccessException | InstantiationException | InvocationTargetException | IllegalArgumentException ignore)
                {
                }
                catch (JSONException e)
                {
                    // Only JSON errors consult required. Reflection and instantiation errors skip
                    // the field regardless of the annotation.
                    if (annotation.required())
                    {
                        throw new InvalidMappingException(field.getName() + " is required.", e);
                    }
                    else
                    {
                        e.getMessage().contains("No value for");
                    }
                }
            }
        }
    }

    /**
     * Parses one value for the field's declared type and then assigns it. Because assignment
     * follows parsing, a parse failure leaves the old value in place.
     */
    private static void setFieldFromJSONValue(Object object, Field field,
                                              JSONObject json, String key)
            throws IllegalArgumentException, IllegalAccessException,
            InstantiationException, JSONException, InvalidMappingException, InvocationTargetException
    {
        Object value = parseJSONValue(json, field.getType(), key);
        field.set(object, value);
    }

    /**
     * Primitives and their wrappers share branches, so int and Integer fields both use getInt. A
     * float is read with getDouble and narrowed, so 1.5 becomes 1.5f.
     */
    private static Object parseJSONValue(JSONObject json, Class<?> fieldClass, String key)
            throws InstantiationException, JSONException, InvalidMappingException, IllegalArgumentException, InvocationTargetException
    {
        if (fieldClass == String.class)
        {
            // isNull is true both for JSON null and for a missing key. A String field absent from
            // json is therefore set to null without any JSONException.
            if (json.isNull(key))
            {
                return null;
            }

            return json.getString(key);

        }
        else if (fieldClass == boolean.class || fieldClass == Boolean.class)
        {
            return json.getBoolean(key);
        }
        else if (fieldClass == int.class || fieldClass == Integer.class)
        {
            return json.getInt(key);
        }
        else if (fieldClass == double.class || fieldClass == Double.class)
        {
            return json.getDouble(key);
        }
        else if (fieldClass == float.class || fieldClass == Float.class)
        {
            return (float) json.getDouble(key);
        }
        else if (fieldClass == long.class || fieldClass == Long.class)
        {
            return json.getLong(key);
        }
        else if (!json.isNull(key))
        {
            // creates a jsonModel
            Object child;
            // For other types, a child is built with its no-arg constructor and must be Jsonable.
            // It then reads its own JSON object through parseFromJSON.
            try
            {
                child = newInstanceFromEmptyConstructor(fieldClass);
            }
            catch (IllegalAccessException e)
            {
                return null;
            }

            if (child instanceof Jsonable)
            {
                JSONObject childJSON = json.getJSONObject(key);
                ((Jsonable) child).parseFromJSON(childJSON);
            }
            else
            {
                throw new IllegalArgumentException("The field named " + key + " must be Jsonable");
            }
            return child;
        }
        // Reached for a non-simple field whose key is missing or JSON null, which sets the field
        // to null.
        return null;
    }

    private static void setFieldFromJSONList(Object object, Field field,
                                             JSONArray array)
            throws IllegalArgumentException, IllegalAccessException,
            InstantiationException, JSONException, InvalidMappingException
    {
        // Assigns a new Vector built from the array, using the List field's first type argument as
        // the element class.
        ParameterizedType pt = (ParameterizedType) field.getGenericType();
        Class<?> parameterClass = (Class<?>) pt.getActualTypeArguments()[0];
        field.set(object, parseList(array, parameterClass));
    }

    private static List<?> parseList(JSONArray array, Class<?> parameterClass)
            throws IllegalAccessException, InstantiationException,
            JSONException, InvalidMappingException
    {
        // Order is preserved and JSON nulls stay as null entries, so [3, null] read as Integer
        // gives a two-element list.
        final List<Object> list = new Vector<Object>(array.length());
        for (int i = 0; i < array.length(); i++)
        {
            Object newEntry = parseArrayElement(parameterClass, array, i);
            list.add(newEntry);
        }
        return list;
    }

    private static void setFieldFromJSONMap(Object object, Field field,
                                            JSONObject json)
            throws IllegalArgumentException, IllegalAccessException,
            InstantiationException, JSONException, InvalidMappingException
    {
        // Only the value type argument is read; keys are always the JSON object's string keys.
        ParameterizedType pt = (ParameterizedType) field.getGenericType();
        Class<?> parameterClass = (Class<?>) pt.getActualTypeArguments()[1];
        field.set(object, parseMap(json, parameterClass));
    }

    /**
     * Each value is parsed according to the value class. For any other class, an instance is made
     * with newInstance and filled by populateObject, so that class needs an accessible no-arg
     * constructor and annotated fields.
     */
    private static HashMap<?, ?> parseMap(JSONObject json, Class<?> parameterClass)
            throws IllegalAccessException, InstantiationException, JSONException, InvalidMappingException
    {
        final Iterator<?> keys = json.keys();
        final Map<String, Object> map = new HashMap<String, Object>(json.length());
        while (keys.hasNext())
        {
            String key = (String) keys.next();
            Object child;

            if (parameterClass == String.class)
            {
                child = json.getString(key);
            }
            else if (parameterClass == int.class || parameterClass == Integer.class)
            {
                child = json.getInt(key);
            }
            else if (parameterClass == boolean.class || parameterClass == Boolean.class)
            {
                child = json.getBoolean(key);
            }
            else if (parameterClass == double.class || parameterClass == Double.class)
            {
                child = json.getDouble(key);
            }
            else if (parameterClass == float.class || parameterClass == Float.class)
            {
                child = (float) json.getDouble(key);
            }
            else if (parameterClass == long.class || parameterClass == Long.class)
            {
                child = json.getLong(key);
            }
            else if (parameterClass == List.class)
            {
                child = parseList(json.getJSONArray(key), parameterClass);
            }
            else
            {
                child = parameterClass.newInstance();
                populateObject(json.getJSONObject(key), child);
            }
            map.put(key, child);
        }
        return (HashMap<?, ?>) map;
    }

    /**
     * Primitive classes, String and the five listed wrappers count as simple. Short, Byte and
     * Character wrappers do not, so they are handled as nested objects.
     */
    private static boolean isSimpleType(Class<?> classType)
    {
        return classType.isPrimitive()
                || classType == String.class
                || classType == Long.class
                || classType == Double.class
                || classType == Float.class
                || classType == Integer.class
                || classType == Boolean.class;

    }

    private static Object parseArrayElement(Class<?> parameterClass, JSONArray array, int i)
            throws IllegalAccessException, InstantiationException, JSONException, InvalidMappingException
    {
        Object newEntry;
        // The null test comes before any type test, so a JSON null element becomes null whatever
        // the element class.
        if (array.isNull(i))
        {
            newEntry = null;
        }
        else if (parameterClass == List.class)
        { // array contains array
            // A List or Set element class means the element is itself an array, which is parsed
            // recursively with the same class.
            newEntry = parseList(array.getJSONArray(i), parameterClass);
        }
        else if (parameterClass == Set.class)
        { // array contains array
            newEntry = parseSet(array.getJSONArray(i), parameterClass);
        }
        else if (parameterClass == String.class)
        { // array contains string
            newEntry = array.getString(i);
        }
        else if (parameterClass == boolean.class || parameterClass == Boolean.class)
        { // array contains boolean
            newEntry = array.getBoolean(i);
        }
        else if (parameterClass == int.class || parameterClass == Integer.class)
        { // array contains int
            newEntry = array.getInt(i);
        }
        else if (parameterClass == double.class || parameterClass == Double.class)
        { // array contains double
            newEntry = array.getDouble(i);
        }
        else if (parameterClass == float.class || parameterClass == Float.class)
        { // array contains float
            newEntry = (float) array.getDouble(i);
        }
        else if (parameterClass == long.class || parameterClass == Long.class)
        { // array contains long
            newEntry = array.getLong(i);
        }
        else
        {
            // array contains jsonModel object
            newEntry = parameterClass.newInstance();
            // Other element classes need an accessible no-arg constructor and must implement
            // Jsonable, or an IllegalArgumentException is thrown. Its message embeds the new
            // instance's toString.
            if (newEntry instanceof Jsonable)
            {
                JSONObject jsonFieldValue = array.getJSONObject(i);
                ((Jsonable) newEntry).parseFromJSON(jsonFieldValue);
            }
            else
            {
                throw new IllegalArgumentException("The field type " + newEntry + " must be Jsonable");
            }
            populateObject(array.getJSONObject(i), newEntry);
        }
        return newEntry;
    }

}
