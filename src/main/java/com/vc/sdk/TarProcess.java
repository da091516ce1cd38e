/*
 * Defines a callback with a progress report that takes current and total counts as longs, and a
 * boolean isStop query.
 */
package com.vc.sdk;

public abstract class TarProcess {

    public abstract void tarProgressRate(long current, long total);

    public abstract boolean isStop();
}
