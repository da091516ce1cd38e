/*
 * A checked exception that carries a message; callers must catch or declare it, and getMessage
 * returns the superclass message unchanged.
 */
package com.allen.appframework.exception;

public class ViewRecoverException extends Exception {

    public ViewRecoverException(String msg){
        super(msg);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
