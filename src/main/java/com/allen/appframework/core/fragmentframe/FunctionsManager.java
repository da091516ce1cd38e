/*
 * Keeps one process-wide registry of named Function objects in four HashMaps, one per signature.
 * The overloaded addFunction stores each function in the map that matches its subclass. Callers
 * then call invokeFunction by name with the overload for that same signature. Each overload
 * searches only its own map, so a name registered under one signature is not found by another.
 * clearFunctions empties all four maps but keeps the single instance.
 */
package com.allen.appframework.core.fragmentframe;

import android.text.TextUtils;

import java.util.HashMap;

public class FunctionsManager {

    /**
     * The holder class is initialized on the first getInstance call, so the JVM's
     * class-initialization rules build the single instance lazily and only once.
     */
    private static class SingleHolder {
        private static FunctionsManager functionsManager = new FunctionsManager();
    }

    public static FunctionsManager getInstance() {
        return SingleHolder.functionsManager;
    }

    private HashMap<String, FunctionNoParNoResult> noParNoResultMap;
    private HashMap<String, FunctionNoParWithResult> noParWithResultMap;
    private HashMap<String, FunctionWithParNoResult> withParNoResultMap;
    private HashMap<String, FunctionWithParAndResult> withParAndResultMap;

    private FunctionsManager() {
        noParNoResultMap = new HashMap<>();
        noParWithResultMap = new HashMap<>();
        withParNoResultMap = new HashMap<>();
        withParAndResultMap = new HashMap<>();
    }

    public void clearFunctions() {
        if (this.noParNoResultMap != null) {
            this.noParNoResultMap.clear();
        }
        if (this.noParWithResultMap != null) {
            this.noParWithResultMap.clear();
        }
        if (this.withParNoResultMap != null) {
            this.withParNoResultMap.clear();
        }
        if (this.withParAndResultMap != null) {
            this.withParAndResultMap.clear();
        }
    }

    /**
     * Functions are keyed by functionName, so adding a second function with the same name to the
     * same map replaces the first. Returns this so registrations can be chained.
     */
    public FunctionsManager addFunction(FunctionNoParNoResult function) {
        noParNoResultMap.put(function.functionName, function);
        return this;
    }

    public FunctionsManager addFunction(FunctionWithParNoResult function) {
        withParNoResultMap.put(function.functionName, function);
        return this;
    }

    public FunctionsManager addFunction(FunctionWithParAndResult function) {
        withParAndResultMap.put(function.functionName, function);
        return this;
    }

    public FunctionsManager addFunction(FunctionNoParWithResult function) {
        noParWithResultMap.put(function.functionName, function);
        return this;
    }

    /**
     * A null or empty name returns without doing anything. A non-empty name with no entry in this
     * map throws IllegalArgumentException.
     */
    public void invokeFunction(String function) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        FunctionNoParNoResult functionNoParNoResult = noParNoResultMap.get(function);
        if (functionNoParNoResult != null) {
            functionNoParNoResult.function();
        } else {
            throw new IllegalArgumentException("方法名为" + function + "的接口未定义");
        }
    }

    /**
     * A null or empty name returns null. If resultClass is given, cast checks the value at runtime
     * and throws ClassCastException on a mismatch. If it is null, the unchecked cast leaves any
     * mismatch to surface at the caller's assignment.
     */
    public <Result> Result invokeFunction(String function, Class<Result> resultClass) {
        if (TextUtils.isEmpty(function)) {
            return null;
        }
        FunctionNoParWithResult functionNoParNoResult = noParWithResultMap.get(function);
        if (functionNoParNoResult != null) {
            if (resultClass != null) {
                return resultClass.cast(functionNoParNoResult.function());
            } else {
                return (Result) functionNoParNoResult.function();
            }
        } else {
            throw new IllegalArgumentException("方法名为" + function + "的接口未定义");
        }
    }

    /**
     * A Class object passed as param selects the Class<Result> overload instead, because Java
     * treats that overload as more specific.
     */
    public <Param> void invokeFunction(String function, Param param) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        FunctionWithParNoResult functionNoParNoResult = withParNoResultMap.get(function);
        if (functionNoParNoResult != null) {
            functionNoParNoResult.function(param);
        } else {
            throw new IllegalArgumentException("方法名为" + function + "的接口未定义");
        }
    }

    /**
     * Follows the same empty-name, lookup and cast rules as the no-argument result overload, but
     * uses the with-parameter map.
     */
    public <Param, Result> Result invokeFunction(String function, Param param, Class<Result> resultClass) {
        if (TextUtils.isEmpty(function)) {
            return null;
        }
        FunctionWithParAndResult functionNoParNoResult = withParAndResultMap.get(function);
        if (functionNoParNoResult != null) {
            if (resultClass != null) {
                return resultClass.cast(functionNoParNoResult.function(param));
            } else {
                return (Result) functionNoParNoResult.function(param);
            }
        } else {
            throw new IllegalArgumentException("方法名为" + function + "的接口未定义");
        }
    }
}
