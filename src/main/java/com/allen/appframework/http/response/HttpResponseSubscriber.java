package com.allen.appframework.http.response;

import com.allen.appframework.rxbus.RxBus;
import com.allen.appframework.rxbus.RxEvent;
import com.allen.appframework.utils.LogUtils;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one BaseResponse stream: a success status hands data to onSuccess, any other status
 * goes to onFailed, and a thrown error to onError with a readable message. onEnd follows on
 * completion and on error.
 */
public abstract class HttpResponseSubscriber<T> implements Observer<BaseResponse<T>> {

    /** Status of a response whose session is no longer valid. */
    public static final String STATUS_SESSION_INVALID = "401";
    /** RxBus code of the forced logout that a session-invalid response announces. */
    public static final int EVENT_SESSION_INVALID = 72;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getData());
            return;
        }
        if (STATUS_SESSION_INVALID.equals(response.getStatus())) {
            RxBus.getDefault().post(new RxEvent<>(response.getMsg() == null ? "" : response.getMsg(), EVENT_SESSION_INVALID));
        }
        onFailed(response);
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        if (e instanceof HttpException) {
            msg = "服务器错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof IOException) {
            msg = "网络连接失败，请检查网络";
        } else {
            msg = e.getMessage();
        }
        onError(msg);
        onEnd();
    }

    @Override
    public void onComplete() {
        onEnd();
    }

    public abstract void onSuccess(T t);

    public void onFailed(BaseResponse<?> baseResponse) {
        LogUtils.e("request failed: " + baseResponse.getStatus() + " " + baseResponse.getMsg());
    }

    public void onError(String errorMsg) {
        LogUtils.e("request error: " + errorMsg);
    }

    public void onEnd() {
    }
}
