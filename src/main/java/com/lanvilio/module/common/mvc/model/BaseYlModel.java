/*
 * Base model that records whether its view has been destroyed, set through notifyDestroy, and
 * starts a new thread for each runThread call.
 */
package com.lanvilio.module.common.mvc.model;

public abstract class BaseYlModel implements IBaseYlModel {
    private final String TAG = getClass().getSimpleName();

    protected boolean isViewDestroy = false;

    public boolean isViewDestroyed() {
        return isViewDestroy;
    }

    @Override
    public final void notifyDestroy(boolean isViewDestroy) {
        this.isViewDestroy = isViewDestroy;
    }

    @Override
    public void runThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}
