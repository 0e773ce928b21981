package com.quavivex.inventory.activity;

import app.lib.common.util.PreferenceUtils;
import org.apache.commons.lang3.StringUtils;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavivex.app.common.base.BaseActivity;
import com.quavivex.inventory.R;
import com.quavivex.inventory.database.DBHelper;

public class LoadingActivity extends BaseActivity {

    @BindView(R.id.logo)
    ImageView mLogo;

    @BindView(R.id.app_name)
    TextView mAppName;

    @BindView(R.id.copy_right)
    TextView mCopyRight;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the navigation bar in immersive mode each time the window gains focus, not just
        // once.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Scales from zero to full size on both axes around the view's center, with the pivot at
        // 0.5 of the view's own width and height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Passing true makes both child animations share one interpolator, and the 500 ms duration
        // set on the set applies to both children.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAppName.setVisibility(View.VISIBLE);
                mCopyRight.setVisibility(View.VISIBLE);
                openNextScreen();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLogo.startAnimation(animationSet);
    }

    private void openNextScreen() {
        handler.postDelayed(() -> {
            String account = PreferenceUtils.getString("account");
            String token = PreferenceUtils.getString("token");
            // Both values must be non-empty; if either is missing, the user is sent to
            // LoginActivity instead.
            if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(token)) {
                DBHelper.get().init(getApplicationContext(), account);
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
            // Finishing here keeps the splash screen out of the back stack.
            finish();
        }, 2000);
    }

}
