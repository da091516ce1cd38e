/*
 * Process-wide registry that routes events and observers to the manager handling them. The manager
 * class is read from generic type arguments: the first argument of an event's first interface, or
 * of the first interface of an observer's superclass. Registered managers are searched under a
 * lock; if none matches, one is created with its no-arg constructor and registered. postEvent then
 * calls invokeMethod on that manager, and addObserver or removeObserver change its observer list.
 */
package com.lanvilio.base.event;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 应用运行环境数据
 */
public class AppRuntime {

    /**
     * Created lazily by getInstance.
     */
    private static AppRuntime  mInstance;

    // 消息锁，读写互斥
    private ReentrantLock mLock;
    // 数据列表
    private List<AbsBusinessManager> mManagerList;

    private AppRuntime() {
        mLock = new ReentrantLock();
        mManagerList = new ArrayList<>();
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public synchronized static AppRuntime getInstance() {
        if (mInstance == null) {
            mInstance = new AppRuntime();
        }
        return mInstance;
    }

    /**
     * 执行事件
     *
     * @param event
     * @param params
     * @param <Event>
     * @param <Param>
     * @param <Result>
     * @return
     */
    public <Event extends IEvent, Param, Result> Result postEvent(Event event, Param... params) {
        // The result is cast without a check to the caller's type; assigning a handler's Integer
        // to a String variable fails at the caller, not here.
        AbsBusinessManager manager = findManagerByEvent(event);
        if (manager == null) {
            throw new IllegalArgumentException("Can't found manager : " + event);
        }
        return (Result) manager.invokeMethod(event, params);
    }

    /**
     * 注册监听
     *
     * @param observer
     */
    public void addObserver(IObserver observer) {
        AbsBusinessManager manager = findManagerByObserver(observer);
        if (manager == null) {
            throw new IllegalArgumentException("Can't found manager : " + observer);
        }
        manager.registObserver(observer);
    }

    /**
     * 注销监听
     *
     * @param observer
     */
    public void removeObserver(IObserver observer) {
        AbsBusinessManager manager = findManagerByObserver(observer);
        if (manager == null) {
            throw new IllegalArgumentException("Can't found manager : " + observer);
        }
        manager.unregistObserver(observer);
    }

    /**
     * 注册管理者
     *
     * @param manager
     */
    void addManager(AbsBusinessManager manager) {
        // The lock is reentrant because this is also called while findManagerBy* hold it, and
        // again from a manager's constructor during newInstance.
        mLock.lock();
        if (!mManagerList.contains(manager)) {
            mManagerList.add(manager);
        }
        mLock.unlock();
    }

    /**
     * 通过监听者，查找其事件处理者
     *
     * @param observer
     * @param <Observer>
     * @return
     */
    private <Observer extends IObserver> AbsBusinessManager findManagerByObserver(Observer observer) {
        // The observer's direct superclass must list its generic observer interface first, with
        // the manager class as that interface's first type argument.
        Type[] types = ((ParameterizedType) observer.getClass().getSuperclass().getGenericInterfaces()[0]).getActualTypeArguments();
        if (types == null) {
            throw new IllegalArgumentException("Event not declare genericity : " + observer);
        }
        Class cls = (Class) types[0];
        mLock.lock();
        try {
            for (AbsBusinessManager manager : mManagerList) {
                if (manager == null) {
                    continue;
                }
                if (manager.getClass().equals(cls)) {
                    return manager;
                }
            }
            AbsBusinessManager manager = null;
            try {
                // The new manager's constructor already registers it through addManager, so the
                // addManager call below finds it in the list and adds no duplicate.
                manager = (AbsBusinessManager) cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            addManager(manager);
            return manager;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * 通过事件，查找其事件处理者
     *
     * @param event
     * @param <Event>
     * @return
     */
    private <Event extends IEvent> AbsBusinessManager findManagerByEvent(Event event) {
        // The event class must directly implement its generic event interface as its first
        // interface, with the manager class as the first type argument.
        Type[] types = ((ParameterizedType) event.getClass().getGenericInterfaces()[0]).getActualTypeArguments();
        if (types == null) {
            throw new IllegalArgumentException("Event not declare genericity : " + event);
        }
        Class cls = (Class) types[0];
        mLock.lock();
        try {
            for (AbsBusinessManager manager : mManagerList) {
                if (manager == null) {
                    continue;
                }
                if (manager.getClass().equals(cls)) {
                    return manager;
                }
            }
            AbsBusinessManager manager = null;
            try {
                manager = (AbsBusinessManager) cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            addManager(manager);
            return manager;
        } finally {
            mLock.unlock();
        }
    }

}
