/*
 * Wraps the SDK ScheduleManager as an asynchronous meeting-schedule service: each request runs its
 * blocking native call inside a Job posted to ThreadPool and hands the result to the caller's
 * callback in finish. initialize connects only when the account service reports state 2, registers
 * the SDK observer, loads cooperation settings after a successful connect and schedules a retry 3
 * s after a failed one; uninitialize cancels the pending retry and disconnects. The SDK observer
 * fans each notification out to the registered IScheduleListener objects through a main-looper
 * Handler. Personal VMR data fetched by getPersonalVmr is cached in a field and read back by the
 * synchronous getters.
 */
package com.lanvilio.ylservice.schedule;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.vc.sdk.AccessAgent;
import com.vc.sdk.ScheduleConflictResponse;
import com.vc.sdk.ScheduleItem;
import com.vc.sdk.ScheduleManager;
import com.vc.sdk.ScheduleObserver;
import com.vc.sdk.SchedulePersonalVmr;
import com.vc.sdk.SchedulePlanConfig;
import com.vc.sdk.SchedulePlanInfo;
import com.vc.sdk.ScheduleResult;
import com.vc.sdk.ScheduleServiceAbility;
import com.vc.sdk.ScheduleServiceResponse;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.PriorityThreadFactory;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.ylservice.AbsService;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.IScheduleListener;
import com.lanvilio.ylservice.utils.CallBackCode;
import com.lanvilio.ylservice.utils.CallBackProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ScheduleService extends AbsService implements ISchedule {
	private static final String TAG = "ScheduleService";
	/**
	 * Static single-thread executor used only for connect and disconnect, so those two jobs run
	 * one at a time in submission order and a disconnect queued after a connect waits for it;
	 * every instance of this class shares it.
	 */
	private static Executor mScheduleServiceExecutor = Executors.newSingleThreadExecutor(
			new PriorityThreadFactory("Schedule-Job", Process.THREAD_PRIORITY_FOREGROUND));
	
	/**
	 * Created once with the service; the null checks in every job cover createScheduleManager
	 * returning null.
	 */
	private ScheduleManager mNativeManager = ScheduleManager.createScheduleManager();
	/**
	 * Filled only by a successful getPersonalVmr; stays null until then and is not reset by
	 * uninitialize.
	 */
	private SchedulePersonalVmr mSchedulePersonalVmr;
	//schedule请求成功的状态码
	public static int CODE_REQUEST_DATA_SUCC = 900200;

	/**
	 * Retry budget and counter for getPersonalVmr; the counter is a single instance field, so
	 * overlapping getPersonalVmr calls share and reset the same count.
	 */
	private int GET_PERSONAL_VMR_MAX_RETRY_COUNT = 3;
	private int mgetPersonalVmrRetryCount = 0;

	/**
	 * Bound to the main looper, so the initialize retry and every listener dispatch from the SDK
	 * observer run on the main thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Holds the last scheduled retry so uninitialize can remove it from the handler before it
	 * fires.
	 */
	private Runnable mRetryInitializeRunnable;
	/**
	 * Copy-on-write so the observer can iterate while listeners are added or removed from other
	 * threads; each loop walks a snapshot and never throws ConcurrentModificationException.
	 */
	private List<IScheduleListener> mScheduleListeners = new CopyOnWriteArrayList<>();

	@Override
	public void initialize(final AccessAgent accessAgent, final String serverAddress) {
		//账号注册成功后才连接schedule服务
		if (ServiceManager.getAccountService().getState() != 2) {
			// Returns without registering the observer or scheduling a retry, so a later call is
			// needed once the account state changes.
			YLog.e(TAG, "initialize when account is unregister");
			return;
		}

		if (mNativeManager != null) {
			// Registered before the connect job is posted, so notifications that arrive during
			// connect already reach the listeners; each retry repeats this call together with the
			// account check.
			mNativeManager.addObserver(mScheduleObserver);
			ThreadPool.post(new Job<Boolean>("schedule-connect") {
				@Override
				public Boolean run() {
					// The end time below adds 604800000 ms, which is 7 × 24 × 3600 × 1000, so the
					// connection covers now until the same moment next week.
					long startTime = System.currentTimeMillis();
					// 一周后
					long endTime = startTime + 604800000L;
					YLog.i(TAG, "Connect server " + serverAddress + ",start " + startTime + ",endTime " + endTime);
					ScheduleResult result = mNativeManager.connect(accessAgent, startTime, endTime,
							serverAddress);
					// Only ScheduleResult.SUCCESS counts; any other result sends finish into the
					// retry branch.
					return ScheduleResult.SUCCESS.equals(result);
				}

				@Override
				public void finish(Boolean success) {
					YLog.i(TAG, "Schedule Load Result : " + success);
					if (success) {
						// Config is loaded only after a successful connect; the listeners are told
						// to refresh everything right after, without waiting for the config to
						// arrive.
						getCoopEnable();

						for (IScheduleListener listener : mScheduleListeners) {
							if (listener == null) {
								continue;
							}
							listener.onScheduleUpdateAll();
						}
					} else {
						YLog.i(TAG, "retry initialize after 3 s");
						// The retry calls initialize again with the same arguments, so it repeats
						// the account check and, if that check fails, stops retrying without a log
						// of a further retry.
						mRetryInitializeRunnable = new Runnable() {
							@Override
							public void run() {
								initialize(accessAgent, serverAddress);
							}
						};
						// The runnable is kept in the field so uninitialize can remove it while it
						// is still waiting.
						mHandler.postDelayed(mRetryInitializeRunnable, 3000);
					}

				}
			}, mScheduleServiceExecutor);
		}
	}
	
	/**
	 * Reads the plan config through the schedule service registered in ServiceManager, copies its
	 * cooperation flag into ScheduleDataInstance and only then initializes the coop service; a
	 * null config only logs, and since only onSuccess is overridden nothing here reacts to a
	 * failure.
	 */
	private void getCoopEnable(){
		ServiceManager.getScheduleService().getScheduleConfig(new CallBackProgress<SchedulePlanConfig, String>() {
			@Override
			public void onSuccess(SchedulePlanConfig scheduleConfig) {
				if (scheduleConfig != null) {
					ScheduleDataInstance.getInstance().setCoopEnable(scheduleConfig.getEnableCooperation());
					ServiceManager.getCoopService().initialize();
				} else {
					YLog.d(TAG, "ScheduleConfig_get_error");
				}
			}
		});
	}

	@Override
	public void uninitialize() {
		if (mNativeManager != null) {
			// Cancelled first so a retry still waiting on the handler cannot start a new connect
			// after the disconnect below.
			mHandler.removeCallbacks(mRetryInitializeRunnable);
			// The observer is removed right away, before disconnect runs on the executor.
			mNativeManager.removeObserver(mScheduleObserver);
			// Posted on the same single-thread executor as connect, so it runs after any connect
			// job already queued there.
			ThreadPool.post(new Job<Void>("Schedule-uninitialize") {
				@Override
				public Void run() {
					mNativeManager.disconnect();
					return null;
				}

				@Override
				public void finish(Void result) {

				}
			}, mScheduleServiceExecutor);
		}
	}

	/**
	 * 新增监听， 不需要业务考虑重复监听，保持数据不重复
	 */
	@Override
	public void addScheduleListener(IScheduleListener listener) {
		// contains uses equals, so adding the same listener twice keeps one entry; a null listener
		// can be stored once, which is why the dispatch loops skip nulls.
		if (!mScheduleListeners.contains(listener)) {
			mScheduleListeners.add(listener);
		}
	}

	@Override
	public void removeScheduleListner(IScheduleListener listener) {
		// Runnables already posted to the main handler for this listener still run after it is
		// removed.
		mScheduleListeners.remove(listener);
	}

	@Override
	public AsyncTask getMeetingList(CallBack<List<ScheduleItem>, Void> callBack) {
		// Returns the AsyncTask from ThreadPool.post so the caller can keep a handle on the
		// request; like the other queries it is posted without the schedule executor.
		return ThreadPool.post(new Job<List<ScheduleItem>>("getMeetingList") {
			@Override
			public List<ScheduleItem> run() {
				if (mNativeManager == null) {
					// A missing manager yields an empty list, so the caller gets onSuccess with no
					// items rather than onFailure.
					return new ArrayList<ScheduleItem>();
				}
				final long currentTime = System.currentTimeMillis();
				// 一周内的预约
				final long newLimitTime = currentTime + 604800000L;
				// Asks the manager for items between now and one week ahead.
				ArrayList<ScheduleItem> scheduleItems = mNativeManager
						.getScheduleListRange(currentTime, newLimitTime);

				// Sorts ascending by start date; Long.compare avoids the overflow that subtracting
				// two long timestamps and casting to int could hit. Items starting at 10:00 and
				// 09:00 come back as 09:00, 10:00.
				Collections.sort(scheduleItems, new Comparator<ScheduleItem>() {
					@Override
					public int compare(ScheduleItem scheduleItem, ScheduleItem t1) {
						return Long.compare(scheduleItem.getStartDate(), t1.getStartDate());
					}
				});
				return scheduleItems;
			}

			@Override
			public void finish(List<ScheduleItem> scheduleItems) {
				// Results are delivered only if the callback exists, has a releasable and that
				// releasable is not released; otherwise the result is dropped without any call.
				if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
					if (scheduleItems != null) {
						callBack.onSuccess(scheduleItems);
					} else {
						callBack.onFailure(null);
					}
				}
			}
		});
	}

	@Override
	public void getScheduleConfig(CallBack<SchedulePlanConfig, String> callBack) {
		// A null from a missing manager and a null from the SDK both end in onFailure(null).
		ThreadPool.post(new Job<SchedulePlanConfig>("getScheduleConfig") {
			@Override
			public SchedulePlanConfig run() {
				if (mNativeManager == null) {
					return null;
				}
				return mNativeManager.getScheduleConfig();
			}

			@Override
			public void finish(SchedulePlanConfig scheduleConfig) {
				if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
					if (scheduleConfig != null) {
						callBack.onSuccess(scheduleConfig);
					} else {
						callBack.onFailure(null);
					}
				}
			}
		});
	}


	@Override
	public void getServiceAbility(CallBack<ScheduleServiceResponse, String> callBack) {
		ThreadPool.post(new Job<ScheduleServiceResponse>("getScheduleConfig") {
			@Override
			public ScheduleServiceResponse run() {
				if (mNativeManager == null) {
					return null;
				}
				// Asks the SDK only about the CLOUD_STORAGE ability.
				ArrayList<ScheduleServiceAbility> scheduleServiceAbilities = new ArrayList<>();
				scheduleServiceAbilities.add(ScheduleServiceAbility.CLOUD_STORAGE);
				ScheduleServiceResponse scheduleServiceResponse = mNativeManager
						.getServiceAbility(scheduleServiceAbilities);
				return scheduleServiceResponse;
			}

			@Override
			public void finish(ScheduleServiceResponse scheduleServiceResponse) {
				if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
					if (scheduleServiceResponse != null) {
						callBack.onSuccess(scheduleServiceResponse);
					} else {
						callBack.onFailure(null);
					}
				}
			}
		});
	}

	@Override
	public void addSchedulePlan(final SchedulePlanInfo planInfo, final CallBackCode<Boolean, String> callBack) {
		ThreadPool.post(new Job<Integer>("addSchedulePlan") {
			@Override
			public Integer run() {
				if (mNativeManager == null) {
					YLog.e(TAG, "addSchedulePlan: mNativeManager=" + mNativeManager);
					return 0;
				}
				// The raw SDK code is returned; finish turns it into success or failure.
				int bizCode = mNativeManager.addSchedulePlan(planInfo);
				YLog.i(TAG, "addSchedulePlan bizCode=" + bizCode);

				return bizCode;
			}

			@Override
			public void finish(Integer bizCode) {
				if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
					// Integer unboxes for the comparison against 900200; any other code, including
					// the 0 from a missing manager, becomes onFailure(code, null), e.g.
					// onFailure(0, null).
					if (bizCode == CODE_REQUEST_DATA_SUCC) {
						callBack.onSuccess(true);
					} else {
						callBack.onFailure(bizCode, null);
					}
				}
			}
		});
	}

	@Override
	public void editSerialSchedulePlan(final ScheduleItem scheduleItem, final SchedulePlanInfo planInfo, final CallBackCode<Boolean, String> callBack) {
		ThreadPool.post(new Job<Integer>("editSerialSchedulePlan") {
			@Override
			public Integer run() {
				if (mNativeManager == null) {
					YLog.e(TAG, "editSerialSchedulePlan: mNativeManager=" + mNativeManager);
					return 0;
				}
				if (scheduleItem == null) {
					YLog.e(TAG, "editSerialSchedulePlan: scheduleItem=" + scheduleItem);
					return 0;
				}
				// Edits the whole series by plan id; a null scheduleItem returns 0 first, which
				// finish reports as onFailure(0, null).
				int bizCode = mNativeManager.editSerialSchedulePlan(scheduleItem.getPlanId(), planInfo);
				YLog.i(TAG, "editSerialSchedulePlan: bizCode=" + bizCode);
				return bizCode;
			}

			@Override
			public void finish(Integer bizCode) {
				if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
					if (bizCode == CODE_REQUEST_DATA_SUCC) {
						callBack.onSuccess(true);
					} else {
						callBack.onFailure(bizCode, null);
					}
				}
			}
		});
	}

	@Override
	public void editSingleSchedulePlan(final ScheduleItem scheduleItem, final SchedulePlanInfo planInfo,
	                                   final CallBackCode<Boolean, String> callBack) {
		ThreadPool.post(new Job<Integer>("editSingleSchedulePlan") {
			@Override
			public Integer run() {
				if (mNativeManager == null) {
					YLog.e(TAG, "editSingleSchedulePlan: mNativeManager=" + mNativeManager);
					return 0;
				}
				if (scheduleItem == null) {
					YLog.e(TAG, "editSingleSchedulePlan: scheduleItem=" + scheduleItem);
					return 0;
				}
				// A single occurrence is addressed by the plan id plus the sequence number taken
				// from the item.
				int bizCode = mNativeManager.editSingleSchedulePlan(scheduleItem.getPlanId(),scheduleItem.getSequence(), planInfo);
				YLog.i(TAG, "editSingleSchedulePlan: bizCode=" + bizCode);
				return bizCode;
			}

			@Override
			public void finish(Integer bizCode) {
				if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
					if (bizCode == CODE_REQUEST_DATA_SUCC) {
						callBack.onSuccess(true);
					} else {
						callBack.onFailure(bizCode, null);
					}
				}
			}
		});
	}

	@Override
	public void getScheduleByPlanId(final String planId, final CallBack<List<ScheduleItem>, String> callBack) {
		ThreadPool.post(new Job<List<ScheduleItem>>("getScheduleByPlanId") {
			@Override
			public List<ScheduleItem> run() {
				if (mNativeManager == null) {
					YLog.e(TAG, "getScheduleByPlanId: mNativeManager=" + mNativeManager);
					return null;
				}
				// A null result from the SDK or a missing manager both end in onFailure(null).
				return mNativeManager.getScheduleByPlanId(planId);
			}

			@Override
			public void finish(List<ScheduleItem> scheduleItems) {
				if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
					if (scheduleItems != null) {
						callBack.onSuccess(scheduleItems);
					} else {
						callBack.onFailure(null);
					}
				}
			}
		});
	}

	@Override
	public void deleteSerialSchedulePlan(final String planId, final CallBackCode<Boolean, String> callBack) {
		ThreadPool.post(new Job<Integer>("deleteSerialSchedulePlan") {
			@Override
			public Integer run() {
				if (mNativeManager == null) {
					YLog.e(TAG, "deleteSerialSchedulePlan: mNativeManager=" + mNativeManager);
					return 0;
				}
				// A null or empty plan id is rejected before the SDK call with code 0.
				if (TextUtils.isEmpty(planId)) {
					YLog.e(TAG, "deleteSerialSchedulePlan: planId=" + planId);
					return 0;
				}
				int bizCode = mNativeManager.deleteSerialSchedulePlan(planId);
				YLog.i(TAG, "deleteSerialSchedulePlan: bizCode=" + bizCode);
				return bizCode;
			}

			@Override
			public void finish(Integer bizCode) {
				if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
					if (bizCode == CODE_REQUEST_DATA_SUCC) {
						callBack.onSuccess(true);
					} else {
						callBack.onFailure(bizCode, null);
					}
				}
			}
		});
	}

	@Override
	public void deleteSingleSchedulePlan(final String planId, final long sequence, final CallBackCode<Boolean, String> callBack) {
		ThreadPool.post(new Job<Integer>("deleteSingleSchedulePlan") {
			@Override
			public Integer run() {
				if (mNativeManager == null) {
					YLog.e(TAG, "deleteSingleSchedulePlan: mNativeManager=" + mNativeManager);
					return 0;
				}
				if (TextUtils.isEmpty(planId)) {
					YLog.e(TAG, "deleteSingleSchedulePlan: planId=" + planId);
					return 0;
				}
				// Only the occurrence with this sequence is deleted; the plan id check above works
				// as in the serial delete.
				int bizCode = mNativeManager.deleteSingleSchedulePlan(planId, sequence);
				YLog.i(TAG, "deleteSingleSchedulePlan: bizCode=" + bizCode);
				return bizCode;
			}

			@Override
			public void finish(Integer bizCode) {
				if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
					if (bizCode == CODE_REQUEST_DATA_SUCC) {
						callBack.onSuccess(true);
					} else {
						callBack.onFailure(bizCode, null);
					}
				}
			}
		});
	}

	@Override
	public void getPersonalVmr(final CallBack<SchedulePersonalVmr, String> callBack) {
		// When the account does not support a personal VMR, returns without invoking the callback
		// at all.
		boolean isSupportVmr = ServiceManager.getAccountService().isSupportPersonalVmr();
		if (!isSupportVmr) {
			return;
		}

		ThreadPool.post(new Job<SchedulePersonalVmr>("getPersonalVmr") {
			@Override
			public SchedulePersonalVmr run() {
				if (mNativeManager == null) {
					YLog.e(TAG, "getPersonalVmr: mNativeManager=" + mNativeManager);
					return null;
				}
				return mNativeManager.getPersonalVmr();
			}

			@Override
			public void finish(SchedulePersonalVmr schedulePersonalVmr) {
				YLog.i(TAG, "getPersonalVmr: schedulePersonalVmr=" + schedulePersonalVmr);
				// Success needs both a non-null response and bizCode 900200; a response with any
				// other code takes the retry path like a null one.
				if (schedulePersonalVmr != null && schedulePersonalVmr.getBizCode() == CODE_REQUEST_DATA_SUCC) {
					// Reset on success so a later failure gets a fresh retry budget; the cached
					// value feeds getPersonalVmr() and getPersonalVmrNumber().
					mgetPersonalVmrRetryCount = 0;
					mSchedulePersonalVmr = schedulePersonalVmr;
					if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
						if (schedulePersonalVmr != null) {
							callBack.onSuccess(schedulePersonalVmr);
						} else {
							callBack.onFailure("");
						}
					}
				} else {
					YLog.i(TAG, "getPersonalVmr: mgetPersonalVmrRetryCount=" + mgetPersonalVmrRetryCount);
					// After the first failure there are up to 3 retries, 4 attempts in total.
					// Retries pass the callback on, so the caller hears of a later success or of
					// the last failure.
					if (mgetPersonalVmrRetryCount < GET_PERSONAL_VMR_MAX_RETRY_COUNT) {
						mgetPersonalVmrRetryCount++;
						// Each retry re-enters this method at once with no delay, passing through
						// the support check again.
						getPersonalVmr(callBack);
					} else {
						// Reset so the next caller starts counting from 0 again.
						mgetPersonalVmrRetryCount = 0;
						if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
							callBack.onFailure("");
						}
					}
				}
			}
		});
	}

	@Override
	public SchedulePersonalVmr getPersonalVmr() {
		// Returns the value cached by the last successful getPersonalVmr, or null before one.
		return mSchedulePersonalVmr;
	}

	@Override
	public void checkConflict(final SchedulePlanInfo planInfo, final CallBack<ScheduleConflictResponse, String> callBack) {
		boolean isSupportVmr = ServiceManager.getAccountService().isSupportPersonalVmr();
		// Same personal-VMR gate as getPersonalVmr: an unsupported account gets no callback.
		if (!isSupportVmr) {
			return;
		}

		ThreadPool.post(new Job<ScheduleConflictResponse>("checkConflict") {
			@Override
			public ScheduleConflictResponse run() {
				if (mNativeManager == null) {
					YLog.e(TAG, "checkConflict: mNativeManager=" + mNativeManager);
					return null;
				}
				return mNativeManager.checkConflict(planInfo);
			}

			@Override
			public void finish(ScheduleConflictResponse scheduleConflictResponse) {
				if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
					if (scheduleConflictResponse != null) {
						callBack.onSuccess(scheduleConflictResponse);
					} else {
						callBack.onFailure("");
					}
				}
			}
		});
	}

	@Override
	public String getPersonalVmrNumber() {
		// Null until getPersonalVmr has succeeded once.
		if (mSchedulePersonalVmr != null) {
			String vmrNumber = mSchedulePersonalVmr.getNumber();
			YLog.i(TAG, "getPersonalVmrNumber: vmrNumber=" + vmrNumber);
			return vmrNumber;
		}
		return null;
	}

	@Override
	public void deleteConflictConference(final String url, final CallBack<Integer, Integer> callBack) {
		ThreadPool.post(new Job<Integer>("checkConflict") {
			@Override
			public Integer run() {
				if (mNativeManager == null) {
					YLog.e(TAG, "checkConflict: mNativeManager=" + mNativeManager);
					// Returns null rather than 0, which is why finish checks bizCode for null
					// before unboxing; the callback then receives onFailure(null).
					return null;
				}
				// The conference is identified by url; on success the code itself, 900200, is what
				// onSuccess receives.
				return mNativeManager.deleteConference(url);
			}

			@Override
			public void finish(Integer bizCode) {
				if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
					if (bizCode != null && bizCode == CODE_REQUEST_DATA_SUCC) {
						callBack.onSuccess(bizCode);
					} else {
						callBack.onFailure(bizCode);
					}
				}
			}
		});
	}


	/**
	 * Bridges SDK notifications to listeners; each listener call is posted separately to the main
	 * handler, so onNotify and onScheduleUpdate return without waiting for listener work.
	 */
	private ScheduleObserver mScheduleObserver = new ScheduleObserver() {
		@Override
		public void onNotify(final String info) {
			YLog.i(TAG, "onNotify " + info);
			// The track covers only posting the runnables, not the listeners' work on the main
			// thread.
			PerformanceTrack.startTrack("ScheduleObserver-onNotify");
			for (final IScheduleListener lsnr : mScheduleListeners) {
				if (lsnr != null) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lsnr.onNotify(info);
						}
					});
				}
			}
			PerformanceTrack.endTrack("ScheduleObserver-onNotify");
		}

		@Override
		public void onScheduleUpdate(final ArrayList<ScheduleItem> newScheduleList,
				final ArrayList<ScheduleItem> modifyScheduleList,
				final ArrayList<ScheduleItem> deleteScheduleList) {
			YLog.i(TAG, "onScheduleUpdate");
			PerformanceTrack.startTrack("ScheduleObserver-onScheduleUpdate");
			for (final IScheduleListener lsnr : mScheduleListeners) {
				if (lsnr != null) {
					// The same three list objects are passed to every listener, so changes one
					// listener makes to them are seen by the others.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lsnr.onScheduleUpdate(newScheduleList, modifyScheduleList, deleteScheduleList);
						}
					});
				}
			}
			PerformanceTrack.endTrack("ScheduleObserver-onScheduleUpdate");

		}
	};


}
