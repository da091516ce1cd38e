/*
 * A named action that takes no argument and returns nothing; subclasses supply the body in
 * function().
 */
package com.allen.appframework.core.fragmentframe;

//无参数 无返回值
public abstract class FunctionNoParNoResult extends Function {

    public FunctionNoParNoResult(String functionName) {
        super(functionName);
    }

    public abstract void function();
}
