/*
 * Binds a key to the value a PathExpression resolves for it: the constructor calls
 * registry.resolve(key, key, transformer) once and keeps getValue() of the result. Equality and
 * hashCode use only the registry, the key's string form and the transformer. Two instances can
 * therefore be equal while holding different resolved values.
 */
package app.binding;

import app.paths.PathExpression;
import app.transform.Transformer;

import java.util.Objects;

public class KeyedValue implements ParamValue
{
    private final String key;
    private final Object value;
    private final PathExpression registry;
    private final Transformer transformer;

    public KeyedValue(PathExpression registry, Object key, Transformer transformer)
    {
        this.registry = registry;
        // The key is stored as toString(), so a null key throws NullPointerException here, before
        // resolve runs.
        this.key = key.toString();
        this.transformer = transformer;
        value = registry.resolve(key, key, transformer).getValue();
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean equals;
        if(this == obj)
            return true;
        else if((obj != null) && (getClass() == obj.getClass()))
        {
            KeyedValue transformableRegistryValue = (KeyedValue)obj;
            equals = false;
            if(Objects.equals(registry, transformableRegistryValue.registry))
            {
                // Keys match by string form, so the Integer 1 and the String "1" count as the same
                // key.
                boolean flag = key.equals(transformableRegistryValue.key);
                equals = false;
                if(flag)
                {
                    boolean flag1 = Objects.equals(transformer, transformableRegistryValue.transformer);
                    equals = false;
                    if(flag1)
                        return true;
                }
            }
        } else
        {
            return false;
        }
        return equals;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(registry, key, transformer);
    }
}
