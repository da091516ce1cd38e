/*
 * Base for named callables; the public functionName field is the key FunctionsManager stores them
 * under.
 */
package com.allen.appframework.core.fragmentframe;

public abstract class Function {
    public String functionName;

    public Function(String functionName) {
        this.functionName = functionName;
    }
}
