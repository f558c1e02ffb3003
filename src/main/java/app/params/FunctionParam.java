/*
 * Holds one argument for a path function: each one-argument constructor tags it as raw JSON text
 * or as a path expression, while a value and a boolean flag are set separately.
 */
package app.params;

import app.binding.ParamValue;
import app.path.PathExpression;

import com.jayway.jsonpath.internal.function.ParamType;

import lombok.Getter;

public class FunctionParam {


    @Getter
    private ParamValue value;

    @Getter
    private PathExpression path;

    @Getter
    private ParamType type;

    private Boolean flag = false;

    private String json;

    /**
     * Leaves type null until setType is called.
     */
    public FunctionParam() {}

    public FunctionParam(String json) {
        this.json = json;
        type = ParamType.JSON;
    }

    public FunctionParam(PathExpression pathExpression) {
        path = pathExpression;
        type = ParamType.PATH;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * isFlag unboxes this field, so a null passed here makes a later isFlag call throw.
     */
    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setValue(ParamValue value) {
        this.value = value;
    }

    public void setPath(PathExpression path) {
        this.path = path;
    }

    public void setType(ParamType type) {
        this.type = type;
    }
}
