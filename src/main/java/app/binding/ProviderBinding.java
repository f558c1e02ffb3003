/*
 * A ParamValue that keeps the ValueSource and FunctionParam given to its constructor in two final
 * fields.
 */
package app.binding;

import app.params.FunctionParam;
import app.sources.ValueSource;

public class ProviderBinding implements ParamValue
{
    private final FunctionParam converter;
    private final ValueSource source;

    public ProviderBinding(ValueSource function, FunctionParam functionParam)
    {
        source = function;
        converter = functionParam;
    }
}
