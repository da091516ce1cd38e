package com.vc.sdk;

import java.util.ArrayList;

/**
 * Schedule events, called by ScheduleManager: a notice string, and the schedules that were added,
 * modified and deleted by a sync.
 */
public abstract class ScheduleObserver {
    public abstract void onNotify(String info);

    public abstract void onScheduleUpdate(ArrayList<ScheduleItem> newScheduleList,
                                          ArrayList<ScheduleItem> modifyScheduleList,
                                          ArrayList<ScheduleItem> deleteScheduleList);
}
