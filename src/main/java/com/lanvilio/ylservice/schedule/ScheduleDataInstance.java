/*
 * Keeps one process-wide cooperation flag in a singleton created on first getInstance through the
 * holder class; ScheduleService sets it from the schedule config after connecting.
 */
package com.lanvilio.ylservice.schedule;

/**
 * 预约数据缓存管理
 * 
 */
public class ScheduleDataInstance {
	
	private boolean mCoopEnable;

	private static class Holder {
		private static ScheduleDataInstance sInstance = new ScheduleDataInstance();
	}

	private ScheduleDataInstance() {
	}

	public static ScheduleDataInstance getInstance() {
		return Holder.sInstance;
	}
	
	public void setCoopEnable(boolean enable){
		mCoopEnable = enable;
	}
	
	public boolean isCoopEnable(){
		return mCoopEnable;
	}

}
