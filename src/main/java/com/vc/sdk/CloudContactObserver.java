package com.vc.sdk;

import java.util.ArrayList;

/**
 * Cloud contact events, called by CloudContactManager on its own thread.
 */
public abstract class CloudContactObserver {
    public abstract void onUpdating();

    public abstract void onUpdateFinished();

    public abstract void onEnableStatusChange(boolean enable);

    public abstract void onNodeChange(ArrayList<CloudNodeChangeNotifyEntity> changeData);

    public abstract void onLoadFail();
}
