/*
 * A named action that takes a Param and returns nothing; subclasses implement function(Param) with
 * the side effect.
 */
package com.allen.appframework.core.fragmentframe;

//封装方法 有参数 无返回值
public abstract class FunctionWithParNoResult<Param> extends Function {

    public FunctionWithParNoResult(String functionName) {
        super(functionName);
    }

    public abstract void function(Param param);
}
