package com.lanvilio.ylservice.schedule;

import android.os.AsyncTask;

import com.vc.sdk.AccessAgent;
import com.vc.sdk.ScheduleConflictResponse;
import com.vc.sdk.ScheduleItem;
import com.vc.sdk.SchedulePersonalVmr;
import com.vc.sdk.SchedulePlanConfig;
import com.vc.sdk.SchedulePlanInfo;
import com.vc.sdk.ScheduleServiceResponse;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.listener.IScheduleListener;
import com.lanvilio.ylservice.utils.CallBackCode;

import java.util.List;

/**
 * Contract for the schedule service. In ScheduleService every asynchronous result reaches its
 * callback only if the callback is non-null and its releasable exists and is not released;
 * otherwise the result is dropped. getPersonalVmr(callBack) and checkConflict return without ever
 * calling back when the account lacks personal VMR support. Add, edit and delete report success
 * only on CODE_REQUEST_DATA_SUCC; any other code, including 0 from local checks, goes to
 * onFailure. getPersonalVmr() returns the cache, which stays null until a fetch succeeds.
 */
public interface ISchedule {

	/**
	 * schedule初始化
	 */
	void initialize(AccessAgent accessAgent, String serverAddress);

	/**
	 * schedule反初始化
	 */
	void uninitialize();

	/**
	 * 新增监听， 不需要业务考虑重复监听，保持数据不重复
	 * 
	 * @param listener
	 *            schedule监听器
	 */
	void addScheduleListener(IScheduleListener listener);

	/**
	 * 移除監聽
	 * 
	 * @param listener
	 *            schedule监听器
	 */
	void removeScheduleListner(IScheduleListener listener);

	/**
	 * 获取存储缓存中的会议预约列表
	 * 
	 * @param callBack
	 * @return
	 */
	AsyncTask getMeetingList(CallBack<List<ScheduleItem>, Void> callBack);

	/**
	 * 获取预约服务配置
	 * 
	 * @param callBack
	 */
	void getScheduleConfig(CallBack<SchedulePlanConfig, String> callBack);

	/**
	 * 获取服务能力
	 * 
	 * @param callBack
	 */
	void getServiceAbility(CallBack<ScheduleServiceResponse, String> callBack);

	/**
	 * 新增预约
	 * 
	 * @param planInfo
	 *            预约信息
	 * @param callBack
	 */
	void addSchedulePlan(SchedulePlanInfo planInfo, CallBackCode<Boolean, String> callBack);

	/**
	 * 编辑所有预约
	 * 
	 * @param scheduleItem
	 *            预约项
	 * @param planInfo
	 *            预约
	 * @param callBack
	 */
	void editSerialSchedulePlan(ScheduleItem scheduleItem, SchedulePlanInfo planInfo,
			CallBackCode<Boolean, String> callBack);

	/**
	 * 编辑单条预约
	 * 
	 * @param scheduleItem
	 *            预约项
	 * @param planInfo
	 *            预约
	 * @param callBack
	 */
	void editSingleSchedulePlan(ScheduleItem scheduleItem, SchedulePlanInfo planInfo,
			CallBackCode<Boolean, String> callBack);

	/**
	 * 获取某个预约的所有从范围内的详情
	 * 
	 * @param planId
	 *            预约id
	 * @param callBack
	 */
	void getScheduleByPlanId(String planId, CallBack<List<ScheduleItem>, String> callBack);

	/**
	 * 删除所有预约
	 * 
	 * @param planId
	 *            预约id
	 * @param callBack
	 */
	void deleteSerialSchedulePlan(String planId, CallBackCode<Boolean, String> callBack);

	/**
	 * 删除单条预约
	 * 
	 * @param planId
	 *            预约id
	 * @param sequence
	 *            预约次数
	 * @param callBack
	 */
	void deleteSingleSchedulePlan(String planId, long sequence, CallBackCode<Boolean, String> callBack);

	/**
	 * 获取vmr信息
	 * 
	 * @param callBack
	 */
	void getPersonalVmr(CallBack<SchedulePersonalVmr, String> callBack);

	/**
	 * 直接接口获取缓存
	 */
	SchedulePersonalVmr getPersonalVmr();

	/**
	 * 检查是否有时间冲突
	 * 
	 * @param planInfo
	 *            预约server对象
	 * @param callBack
	 */
	void checkConflict(SchedulePlanInfo planInfo, CallBack<ScheduleConflictResponse, String> callBack);

	/**
	 * 获取个人会议的号码
	 * 
	 * @return 个人会议的号码
	 */
	String getPersonalVmrNumber();

	/**
	 * 删除时间冲突会议
	 * 
	 * @param callBack
	 */
	void deleteConflictConference(String url, CallBack<Integer, Integer> callBack);
}
