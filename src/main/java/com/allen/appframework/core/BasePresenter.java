/*
 * A presenter base that holds its view softly and gives subclasses attach and detach hooks. It
 * also supplies an RxJava transformer that runs upstream work on the io scheduler, delivers
 * results on the main thread and shows or hides the view's loading indicator around the
 * subscription.
 */
package com.allen.appframework.core;

import androidx.annotation.CallSuper;

import com.allen.appframework.exception.ViewRecoverException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;

public class BasePresenter<V extends ICommonView> {

    /**
     * Cleared on detach, and the garbage collector may also clear it under memory pressure, so
     * callers test isAttachView before use.
     */
    private SoftReference<V> mView;

    @CallSuper
    public void attachView(V view) {
        mView = new SoftReference<>(view);
        onAttachView();
    }

    @CallSuper
    public void detachView() {
        if (mView != null)
            mView.clear();

        onDetachView();
    }

    protected void onAttachView() {

    }

    protected void onDetachView() {

    }

    public boolean isAttachView() {
        return mView != null && mView.get() != null;
    }

    /**
     * Throws ViewRecoverException instead of returning null once the view is detached or
     * collected.
     */
    public V getView() throws ViewRecoverException {
        if (!isAttachView())
            throw new ViewRecoverException(getClass().getName() + "'s view is recycled");
        return mView.get();
    }

    protected <T> ObservableTransformer<T, T> loadViewSchTrans() {
        return loadViewSchTrans(true);
    }

    /**
     * Work subscribes on io. The mainThread subscribeOn placed after doOnSubscribe makes the
     * loading call run on the main thread. doFinally hides the indicator on completion, error or
     * disposal. With isShow false, neither call happens.
     */
    protected <T> ObservableTransformer<T, T> loadViewSchTrans(final boolean isShow) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // Checked each time because the view may be gone by the time the
                                // subscription starts or ends.
                                if (isAttachView() && isShow)
                                    getView().showLoadingView();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                if (isAttachView() && isShow)
                                    getView().hideLoadingView();
                            }
                        });
            }
        };
    }
}
