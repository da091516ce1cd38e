/*
 * Callback contract for schedule changes: a free-form info string, an update split into new,
 * modified and deleted items, and a signal that the whole schedule changed.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.ScheduleItem;

import java.util.ArrayList;

/**
 * Schedule events, delivered on the main looper.
 */
public interface IScheduleListener {
    void onNotify(String info);

    void onScheduleUpdate(ArrayList<ScheduleItem> newScheduleList, ArrayList<ScheduleItem> modifyScheduleList,
                          ArrayList<ScheduleItem> deleteScheduleList);

    void onScheduleUpdateAll();
}
