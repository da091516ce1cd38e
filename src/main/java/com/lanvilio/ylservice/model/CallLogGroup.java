/*
 * Groups call log entries in one list whose first element serves as the latest entry and supplies
 * the group's display name.
 */
package com.lanvilio.ylservice.model;

import java.util.ArrayList;
import java.util.List;

public class CallLogGroup implements IModel {
    public List<Calllog> getCallLogList() {
        return mCallLogList;
    }

    public void setCallLogList(List<Calllog> mCallLogList) {
        this.mCallLogList = mCallLogList;
    }

    public  String getName(){
        return getLastCalllog().getDisplayName();
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty, and getName fails with it.
     */
    public Calllog getLastCalllog(){
        return mCallLogList.get(0);
    }
    public List<Calllog> mCallLogList = new ArrayList<>();

}
