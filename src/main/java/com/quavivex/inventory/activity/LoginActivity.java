/*
 * Signs the user in. The entered account and a hash of the password are sent to the server. On
 * success the account and password are saved in preferences, the per-account database is opened,
 * the returned token is stored, and the main screen replaces this one. Saved credentials are
 * filled in on start, and the keyboard's done, go or next action submits just like the login
 * button.
 */
package com.quavivex.inventory.activity;

import app.lib.common.util.DeviceUtils;
import app.lib.common.util.PreferenceUtils;
import app.lib.common.util.ToastUtils;
import app.lib.common.util.crypto.HashUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavivex.app.common.base.BaseActivity;
import com.quavivex.http.Result;
import com.quavivex.inventory.R;
import com.quavivex.inventory.database.DBHelper;
import com.quavivex.inventory.http.BaseObserver;
import com.quavivex.inventory.http.HttpHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.log4j.Logger;

public class LoginActivity extends BaseActivity {
    private final Logger logger = Logger.getLogger(LoginActivity.class);

    @BindView(R.id.et_account)
    EditText mAccount;

    @BindView(R.id.et_password)
    EditText mPassword;

    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the keyboard's current visibility rather than always hiding
            // it; imm can be null, so it is checked first.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btn_login)
    public void doLogin() {
        String account = mAccount.getText().toString();
        String password = mPassword.getText().toString();
        // If either field is empty, this stops with a toast and sends no request.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入用户名或密码！");
            return;
        }
        // Only the hash from HashUtils goes to the server; the plain password is kept only in
        // local preferences.
        HttpHelper.login(account, HashUtils.hash(password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this, "正在登录...") {
                    @Override
                    protected void onSuccess(Result result) {
                        logger.debug("登录成功...");
                        ToastUtils.show("登录成功");
                        PreferenceUtils.putString("account", account);
                        PreferenceUtils.putString("password", password);
                        // Opening the database and saving the token both come before goToMain,
                        // because MainActivity reads the box and the token when it is constructed.
                        DBHelper.get().init(getApplicationContext(), account);
                        saveToken(result);
                        goToMain();
                    }
                });
    }

    @Override
    public void initData() {
        logger.debug(DeviceUtils.getDeviceInfo());

        String account = PreferenceUtils.getString("account");
        if (!TextUtils.isEmpty(account)) {
            mAccount.setText(account);
        }
        String password = PreferenceUtils.getString("password");
        if (!TextUtils.isEmpty(password)) {
            mPassword.setText(password);
        }

        // Returns true for every action, so each action is consumed, even those that do not
        // trigger a login.
        mPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT) {
                toggleKeyboard();
                doLogin();
            }
            return true;
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    private void saveToken(Result result) {
        // Expects the result data to be a JSON object holding a "token" string; that value
        // replaces any earlier token.
        JSONObject jsonObject = JSON.parseObject(result.getData());
        String token = jsonObject.getString("token");
        PreferenceUtils.putString("token", token);
    }

}
