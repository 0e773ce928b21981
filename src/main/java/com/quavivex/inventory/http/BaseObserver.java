package com.quavivex.inventory.http;

import app.lib.common.util.ToastUtils;

import androidx.fragment.app.FragmentActivity;

import com.quavivex.http.Result;
import com.quavivex.http.ui.BaseObserver2;

/**
 * Sends a successful reply to onSuccess; a failed one to onCodeError, which shows the server's
 * message.
 */
public abstract class BaseObserver extends BaseObserver2<Result> {

    public BaseObserver(FragmentActivity activity, String message) {
        super(activity, message);
    }

    @Override
    public void onNext(Result result) {
        super.onNext(result);
        if (result.getCode() == Result.SUCCESS) {
            onSuccess(result);
        } else {
            onCodeError(result);
        }
    }

    @Override
    protected void onCodeError(Result result) {
        ToastUtils.show(result.getMessage());
    }
}
