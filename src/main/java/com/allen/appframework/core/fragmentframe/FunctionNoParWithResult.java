/*
 * A named action that takes no argument and returns a Result; subclasses implement function() to
 * produce it.
 */
package com.allen.appframework.core.fragmentframe;

//封装方法 无参数 有返回值
public abstract class FunctionNoParWithResult<Result> extends Function {

    public FunctionNoParWithResult(String functionName) {
        super(functionName);
    }

    public abstract Result function();
}
