/*
 * RxJava Observer base for network calls that can show a loading dialog while a call runs and logs
 * a category for each failure. The constructor taking a non-empty message shows a
 * LoadingDialogFragment at once; onNext, onError and onComplete each dismiss it. onSubscribe keeps
 * the Disposable so that onComplete can dispose it.
 */
package com.quavivex.http.ui;

import org.apache.commons.lang3.StringUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

import retrofit2.HttpException;

public abstract class BaseObserver2<T> implements Observer<T> {
    private final Logger logger = Logger.getLogger(BaseObserver2.class);
    private DialogFragment dialogFragment;

    private Disposable disposable;
    protected FragmentActivity activity;


    /**
     * Leaves activity null and shows no dialog.
     */
    public BaseObserver2() {
    }

    /**
     * 隐藏加载对话框
     */
    private void dismiss() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    protected abstract void onSuccess(T o);

    protected void onCodeError(T r) {

    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        logger.error("onError: " + e.getMessage());
        // SocketTimeoutException is an InterruptedIOException, so timeouts land in the third
        // branch; HTTP status errors are checked first.
        if (e instanceof HttpException) {
            logger.error("服务器异常");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            logger.error("网络连接失败,请检查网络");
        } else if (e instanceof InterruptedIOException) {
            logger.error("连接超时,请稍后再试");
        } else if (e instanceof JSONException) {
            logger.error("解析服务器响应数据失败");
        } else {
            logger.error("未知错误");
        }
    }

    @Override
    public void onComplete() {
        dismiss();
        // The null check covers completion arriving without onSubscribe having stored a
        // Disposable.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onNext(T r) {
        dismiss();
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    public BaseObserver2(FragmentActivity activity) {
        this.activity = activity;
    }

    public BaseObserver2(FragmentActivity activity, String message) {
        this.activity = activity;
        // The dialog is shown during construction, before any subscription, so the activity must
        // not be null here.
        if (!StringUtils.isEmpty(message)) {
            dialogFragment = LoadingDialogFragment.newInstance(message);
            dialogFragment.show(activity.getSupportFragmentManager(), "dialogFragment");
        }
    }
}
