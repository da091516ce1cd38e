/*
 * Shows an audio output chooser for handset, speaker and Bluetooth as an overlay fragment placed
 * on the activity's content view. show adds the fragment with no container, onCreate pushes it on
 * BackStackManager, and initView attaches the inflated view to the content root, wires the rows
 * and subscribes to AudioDeviceManager. Tapping a row asks the manager to switch device. The check
 * marks follow whatever device the manager reports through onAudioDeviceChange. dismiss removes
 * the fragment and its back-stack entry, while onDestroyView detaches the view and unsubscribes.
 */
package com.lanvilio.call.pop;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.call.AudioDeviceManager;
import com.lanvilio.yltalk.R;

public class AudioDeviceMenu extends YlCompatFragment implements View.OnClickListener, View.OnTouchListener, AudioDeviceManager.AudioDeviceListener {

    private final static String TAG = "AudioDeviceMenu";
    protected ViewGroup mRootView;
    protected View mContentView;

    private View mHeadsetView, mSpeakerView, mBluetoothView;
    private AppCompatImageView mHeadsetImg, mSpeakerImg, mBluetoothImg;
    /**
     * Starts true so the first show proceeds; show and dismiss each flip it, so repeated calls of
     * either are ignored until the other runs.
     */
    private boolean mDismissed = true;

    public void show(FragmentManager fragmentManager) {

        if (!mDismissed) {
            return;
        }
        mDismissed = false;

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, "AudioDeviceMenu");
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        // The flag is already set at this point, so even when no manager is attached the menu
        // counts as dismissed and a later show can add it again.
        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops this menu from the shared back stack so a later back press is not routed to it.
        BackStackManager.getInstance().remove(this);
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.tk_audio_device_pop;
    }

    @Override
    protected void initView(View view) {

        view.setOnClickListener(this);
        view.setOnTouchListener(this);

        mContentView = view;
        // Because show adds the fragment without a container id, the fragment manager does not
        // place its view anywhere. It is added by hand to the content root here and removed again
        // in onDestroyView.
        mRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);

        mRootView.addView(mContentView);

        mHeadsetImg = (AppCompatImageView) mContentView.findViewById(R.id.handset_check_tag);
        mBluetoothImg = (AppCompatImageView) mContentView.findViewById(R.id.bluetooth_check_tag);
        mSpeakerImg = (AppCompatImageView) mContentView.findViewById(R.id.speaker_check_tag);

        mHeadsetView = mContentView.findViewById(R.id.handset_container);
        mHeadsetView.setOnClickListener(this);
        mBluetoothView = mContentView.findViewById(R.id.bluetooth_container);
        mBluetoothView.setOnClickListener(this);
        mSpeakerView = mContentView.findViewById(R.id.speaker_container);
        mSpeakerView.setOnClickListener(this);
        mContentView.setOnClickListener(this);

        // Subscribed here and removed in onDestroyView, so device updates reach updateUI only
        // while the views exist.
        AudioDeviceManager.getInstance().addAudioDeviceListener(this);

        updateUI(AudioDeviceManager.getInstance().getCurrentDevice());
    }

    private void updateUI(int device) {

        // The Bluetooth row is shown only when the manager reports Bluetooth enabled; the check
        // marks below are set independently of that row's visibility.
        if (AudioDeviceManager.getInstance().bluetoothEnable()) {
            mBluetoothView.setVisibility(View.VISIBLE);
        } else {
            mBluetoothView.setVisibility(View.GONE);
        }

        // 0: handset, 1: speaker, 2: bluetooth
        switch (device) {
            // Exactly one check mark becomes visible for 0, 1 or 2; any other value leaves all
            // three as they were.
            case 0:
                mBluetoothImg.setVisibility(View.GONE);
                mHeadsetImg.setVisibility(View.VISIBLE);
                mSpeakerImg.setVisibility(View.GONE);
                break;
            case 1:
                mBluetoothImg.setVisibility(View.GONE);
                mHeadsetImg.setVisibility(View.GONE);
                mSpeakerImg.setVisibility(View.VISIBLE);
                break;
            case 2:
                mBluetoothImg.setVisibility(View.VISIBLE);
                mHeadsetImg.setVisibility(View.GONE);
                mSpeakerImg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackStackManager.getInstance().push(this);
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        // dismiss runs first, so the fragment and its back-stack entry are removed before the base
        // class result is returned.
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        if (mRootView != null && mContentView != null) {
            mRootView.removeView(mContentView);
        }
        AudioDeviceManager.getInstance().removeAudioDeviceListener(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();

        // switchDevice receives the same codes that updateUI switches on. The menu stays open
        // after a row is picked, and only a click on the layer view dismisses it.
        if (vid == R.id.audiodevice_layer) {
            dismiss();
        } else if (vid == R.id.handset_container) {
            AudioDeviceManager.getInstance().switchDevice(0);
        } else if (vid == R.id.speaker_container) {
            AudioDeviceManager.getInstance().switchDevice(1);
        } else if (vid == R.id.bluetooth_container) {
            AudioDeviceManager.getInstance().switchDevice(2);
        }
    }

    @Override
    public void onAudioDeviceChange(int device, int extra) {
        updateUI(device);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the click listener on the same view
        // still fires.
        return false;
    }
}
