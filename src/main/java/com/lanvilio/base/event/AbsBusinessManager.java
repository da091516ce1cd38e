/*
 * Base for managers that serve events by reflection. A subclass names its observer interface and
 * event type as generic arguments; the constructor reads them and registers the manager with
 * AppRuntime. invokeMethod calls the subclass method whose name the event gives, and
 * notifyObserver calls the method of that name on every registered observer. Observers live in a
 * copy-on-write list, so each notify loops over a snapshot.
 */
package com.lanvilio.base.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数据管理者
 */
public abstract class AbsBusinessManager<BusinessObserver extends IObserver, Event extends IEvent> {

    // 消息锁，读写互斥
    private ReentrantLock mLock;

    // 事件监听者
    private List<BusinessObserver> mObserverList;

    // 业务监听者-Class对象
    protected Class<BusinessObserver> mObserverClass;

    // 业务参数-Class对象
    protected Class<Event> mEventClass;

    /**
     * The subclass must directly extend this class with both type arguments concrete, or the cast
     * of the generic superclass to ParameterizedType fails.
     */
    public AbsBusinessManager() {
        mLock = new ReentrantLock();
        mObserverList = new CopyOnWriteArrayList<>();

        Type[] actualTypeArguments = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        mObserverClass = (Class<BusinessObserver>) actualTypeArguments[0];
        mEventClass = (Class<Event>) actualTypeArguments[1];
        // Every new instance registers itself, so AppRuntime can find it by its class.
        AppRuntime.getInstance().addManager(this);
    }

    /**
     * 注册观察者
     *
     * @param observer
     */
    public void registObserver(BusinessObserver observer) {
        // Check and add happen under one lock so two threads cannot both add the same observer.
        mLock.lock();
        if (!mObserverList.contains(observer)) {
            mObserverList.add(observer);
        }
        mLock.unlock();
    }

    /**
     * 注销观察者
     *
     * @param observer
     */
    public void unregistObserver(BusinessObserver observer) {
        mLock.lock();
        mObserverList.remove(observer);
        mLock.unlock();
    }

    /**
     * 通过反射，调用接口方法并执行
     *
     * @param event
     * @param params
     * @param <Param>
     * @return
     */
    public final <Param> Object invokeMethod(Event event, Param... params) {
        if (event == null) {
            println(" event is null : " + getClass());
        }
        String methodName = event.getMethod();

        Class[] paramClass = new Class[params.length];
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                println(" invokeMethod failed : " + getClass() + " ," + event.getMethod());
            }
            paramClass[i] = params[i] == null ? null : params[i].getClass();
        }

        Class<? extends AbsBusinessManager> cls = getClass();
        try {
            // Only methods declared on the concrete subclass are searched, not inherited ones; the
            // first method with a matching name is used and overloads are not told apart, so
            // params must match its parameter count and types or invoke throws.
            Method[] methods = cls.getDeclaredMethods();
            // 遍历所有方法
            for (Method method : methods) {
                if (method.getName().equals(methodName)) {
                    return method.invoke(this, params);
                }
            }
            throw new IllegalArgumentException("Can't found method : " + getClass() + "." + methodName);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("invoke method error,please check : " + getClass() + "." + methodName);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            println(e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * 通知观察者改变
     *
     * @param event
     * @param params
     * @param <Param>
     */
    protected final <Param> void notifyObserver(Event event, Param... params) {
        if (event == null) {
            println(" event is null : " + getClass());
        }
        String methodName = event.getMethod();

        Class[] paramClass = new Class[params.length];
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                println(" invokeMethod failed : " + getClass() + " ," + event.getMethod());
            }
            paramClass[i] = params[i] == null ? null : params[i].getClass();
        }

        try {
            // The method is looked up on the observer interface, and that one Method is then
            // invoked on each observer.
            Method[] methods = mObserverClass.getDeclaredMethods();
            // 遍历所有方法
            for (Method method : methods) {
                if (method.getName().equals(methodName)) {
                    // Observers added or removed during this loop do not affect it, since it walks
                    // the copy-on-write snapshot.
                    for (BusinessObserver observer : mObserverList) {
                        if (observer == null) {
                            continue;
                        }
                        method.invoke(observer, params);
                    }
                    // Returns after the first method whose name matches, even when no observer is
                    // registered.
                    return;
                }
            }
            throw new IllegalArgumentException("Can't found method : " + getClass() + "." + methodName);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            throw new IllegalArgumentException("invoke method error,please check : " + getClass() + "." + methodName);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            println(e.getLocalizedMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Subclasses supply the output used for the messages above.
     */
    public abstract void println(String message);
}
