/*
 * A named action that takes a Param and returns a Result; subclasses implement function(Param) to
 * compute it.
 */
package com.allen.appframework.core.fragmentframe;

//封装方法 有参数 有返回值
public abstract class FunctionWithParAndResult<Result, Param> extends Function {

    public FunctionWithParAndResult(String functionName) {
        super(functionName);
    }

    public abstract Result function(Param param);
}
