/*
 * Shake-to-match page: onCreate sets up the sensor and vibrator services, a SoundPool with two
 * sounds, and a ShakeDetector whose callback plays a sound, vibrates and asks ShakePresenter for a
 * match. The detector listens to the accelerometer from onResume until onStop. The presenter
 * answers through DataCallback; on code 0 the matched company name and photo fill a message panel
 * that slides and fades in, and the stored id lets a tap on the panel open a detail screen.
 * shakeEnabled is shared by the shake callback and both load callbacks: cleared when a request
 * starts, and set again on code 0 or on error, so shakes are ignored while a request is pending.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.entity.MoreShake;

import unnamed.DataCallback;
import unnamed.ShakePresenter;
import unnamed.ToastUtil;

/**
 * 摇一摇页
 */
public class ShakeFragment extends BaseFragment implements DataCallback {

    //传感器管理类
    private SensorManager sensorManager;
    private Vibrator vibrator;

    //摇晃发生时播放的音乐
    private SoundPool soundPool;
    //两种摇晃音乐的id
    int shakeSoundId, matchSoundId;
    //摇晃检测的监听器
    private ShakeDetector shakeDetector;
    //摇晃后请求匹配结果的类
    private ShakePresenter shakePresenter;
    //摇晃功能是否可以运行(防止短时间内同时发射多个请求)
    private boolean shakeEnabled = true;

    private RelativeLayout messageLayout;
    private ImageView userPhoto;
    private TextView messageText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sensorManager = (SensorManager) getActivity().getSystemService(Service
                .SENSOR_SERVICE);
        vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        shakePresenter = new ShakePresenter(this);
        // Allows up to 10 sounds at once on the system stream; released in onDestroy, matching its
        // creation in onCreate.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

        //加载音乐
        shakeSoundId = soundPool.load(getActivity(), R.raw.shake_sound_male, 1);
        matchSoundId = soundPool.load(getActivity(), R.raw.shake_match, 1);

        //摇晃检测
        shakeDetector = new ShakeDetector();
        shakeDetector.setListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                // A shake while a request is pending does nothing: no sound, vibration or new
                // request.
                if (shakeEnabled) {
                    shakeEnabled = false;
                    soundPool.play(shakeSoundId, 1, 1, 0, 0, 1);
                    vibrator.vibrate(500);
                    shakePresenter.requestShake();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more_shake_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        messageLayout = (RelativeLayout) view.findViewById(R.id.setting_shake_message_linear);
        userPhoto = (ImageView) view.findViewById(R.id.setting_shake_userPhoto);
        messageText = (TextView) view.findViewById(R.id.setting_shake_TextView);
        // Hidden until the first successful match makes it visible.
        messageLayout.setVisibility(View.INVISIBLE);
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The detail activity is resolved by name; if the class is missing the
                    // exception is swallowed and the tap does nothing.
                    Intent intent = new Intent(getActivity(), Class.forName("com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseDetail2Activity"));
                    intent.putExtra("companyID", companyId);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sensor events reach the detector only between this registration and the unregister in
        // onStop.
        sensorManager.registerListener(shakeDetector, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onStop() {
        super.onStop();
        sensorManager.unregisterListener(shakeDetector);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    /**
     * Set from the match result's user id in onLoadComplete and sent as the "companyID" extra when
     * the panel is tapped.
     */
    private String companyId;

    @Override
    public void onLoadComplete(int code) {
        // Results that arrive after the view is gone are dropped before any view lookup.
        if (getView() == null) return;
        switch (code) {
            case 0:
                MoreShake shake = shakePresenter.getShakeResult();
                soundPool.play(matchSoundId, 1, 1, 0, 0, 1);
                com.beanu.arad.a.d.a("" + shake.getPhoto(), userPhoto, R.drawable.icon_default);
                companyId = shake.getUserid();
                messageText.setText(shake.getCompany());
                messageLayout.setVisibility(View.VISIBLE);
                playMessageAnimation();
                // Shaking is unblocked only after the panel has been filled and animated.
                shakeEnabled = true;
                break;
        }
    }

    @Override
    public void onLoadError(String msg) {
        // Re-enabled before the resumed check, so a failed request unblocks shaking even when the
        // toast is skipped.
        shakeEnabled = true;
        if(!isResumed()) return;
        ToastUtil.show(getActivity(), msg);
    }

    /**
     * 展示消息
     */
    private void playMessageAnimation() {
        // Fades from almost transparent to opaque while sliding up 150 px into place;
        // AnimationSet(true) gives both parts one interpolator, and setDuration applies 500 ms to
        // each.
        AlphaAnimation alphaAni = new AlphaAnimation(0.01f, 1.0f);
        TranslateAnimation transAnim = new TranslateAnimation(0, 0, 150f, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(transAnim);
        animationSet.addAnimation(alphaAni);
        animationSet.setDuration(500);
        messageLayout.startAnimation(animationSet);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.nav_indexK);
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        // Unlike SearchFragment, the back button is always wired and shown here.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return true;
    }
}
