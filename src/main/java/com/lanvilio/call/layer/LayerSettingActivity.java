/*
 * Lets the user pick a conference video layout during a call. On create it registers call and
 * conference listeners, closes itself unless the call status is 3, fills three options and
 * highlights the layout the call service reports. Tapping a row only records and highlights the
 * choice; the confirm button maps it to a VideoLayout, calls modifyLayout and finishes. A
 * conference view change re-highlights from the service, a call failure or finish closes the
 * screen, and onDestroy removes both listeners.
 */
package com.lanvilio.call.layer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vc.sdk.ConferenceView;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;
import com.vc.sdk.VideoLayout;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.call.CallActivity;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.List;

public class LayerSettingActivity extends YlTitleBarActivity {

    private static final String TAG = "LayerSettingActivity";

    private ListView     mListView;
    private LayerAdapter mAdapter;

    /**
     * Closes this screen as soon as the call fails or ends. onFinish does not call super, unlike
     * onFaild.
     */
    ICallListener callListener = new CallLsnrAdapter(){
        @Override
        public void onFaild(int callId) {
            super.onFaild(callId);
            LayerSettingActivity.this.finish();
        }

        @Override
        public void onFinish(int callId, List<SipReasonInfo> sipReasonInfos, FinishEventId finishEventId) {
            LayerSettingActivity.this.finish();
        }
    };

    private ListenerAdapter mListenerAdapter = new ListenerAdapter();
    /**
     * Set only by a row tap. update does not change it, so confirming without a tap leaves it at
     * -1, which matches no case and finishes without changing the layout.
     */
    private int    mLastSelectType    = -1;
    /**
     * Re-highlights the row for the service's current layout. After a tap that has not been
     * confirmed, the highlight can then differ from mLastSelectType, which is what confirm
     * applies.
     */
    private IConferenceListener conferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onConferenceViewChange(ConferenceView view) {
            LayerSettingActivity.this.update();
        }
    };

    /**
     * Turns off camera closing in CallActivity before leaving it. REORDER_TO_FRONT brings an
     * existing instance forward rather than stacking a new one, and the result returns under
     * requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        CallActivity.setAllowCloseCamera(false);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, LayerSettingActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_layer_setting_activity);
        mListView = findViewById(R.id.listview);
        mAdapter = new LayerAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mListenerAdapter);
        // Both listeners are registered before the status check. When the early finish runs,
        // onDestroy still follows and removes them.
        ServiceManager.getCallService().addConferenceListener(conferenceListener);
        ServiceManager.getCallService().addCallListener(callListener);
        // 3: talking
        if (ServiceManager.getCallService().getStatus() != 3) {
            YLog.i(TAG, "finish when not talking!");
            finish();
        }
        setTitleBar();
        // The rows are loaded before update selects one; select then redraws them through
        // notifyDataSetChanged.
        loadItem();
        update();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
        ServiceManager.getCallService().removeCallListener(callListener);
    }

    private void setTitleBar() {
        setTitle(R.string.tk_layer_title);
        // 2: right title bar button
        setTitleBarText(2, getString(R.string.bs_confirm));
        setTitleBarOnClickListener(2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the tapped type into its VideoLayout: TYPE_1_ADD_N goes to
                // SPEECH_EXCITATION, TYPE_EQUAL to EQUALITY and TYPE_SINGLE_FULLSCREEN to
                // EXCLUSIVE. The screen closes whichever case runs.
                switch (mLastSelectType) {
                    case LayerModel.TYPE_1_ADD_N:
                        ServiceManager.getCallService().modifyLayout(VideoLayout.VIDEO_LAYOUT_SPEECH_EXCITATION, 0, null);
                        break;
                    case LayerModel.TYPE_EQUAL:
                        ServiceManager.getCallService().modifyLayout(VideoLayout.VIDEO_LAYOUT_EQUALITY, 0, null);
                        break;
                    case LayerModel.TYPE_SINGLE_FULLSCREEN:
                        ServiceManager.getCallService().modifyLayout(VideoLayout.VIDEO_LAYOUT_EXCLUSIVE, 0, null);
                        break;
                }
                LayerSettingActivity.this.finish();
            }
        });
    }

    private void loadItem() {
        List<LayerModel> list = new ArrayList<>();

        LayerModel one = new LayerModel();
        one.setType(LayerModel.TYPE_1_ADD_N);
        one.setName(getString(R.string.tk_layer_1_add_N));
        one.setNormalDrawableRes(R.drawable.tk_icon_1_add_n_press);
        one.setSelectedDrawableRes(R.drawable.tk_icon_1_add_n);
        list.add(one);

        LayerModel two = new LayerModel();
        two.setType(LayerModel.TYPE_EQUAL);
        two.setName(getString(R.string.tk_layer_equal));
        two.setNormalDrawableRes(R.drawable.tk_icon_equal_press);
        two.setSelectedDrawableRes(R.drawable.tk_icon_equal);
        list.add(two);

        LayerModel three = new LayerModel();
        three.setType(LayerModel.TYPE_SINGLE_FULLSCREEN);
        three.setName(getString(R.string.tk_layer_single_fullscreen));
        three.setNormalDrawableRes(R.drawable.tk_icon_single_fullscreen_press);
        three.setSelectedDrawableRes(R.drawable.tk_icon_single_fullscreen);
        list.add(three);

        // Replaces the adapter's list. Row positions 0, 1 and 2 follow the order of insertion
        // above.
        mAdapter.setData(list);
    }

    private void update() {
        VideoLayout layout = ServiceManager.getCallService().getVideoLayout();
        // A layout other than these three leaves the current highlight unchanged.
        switch (layout) {
            case VIDEO_LAYOUT_SPEECH_EXCITATION:
                mAdapter.select(LayerModel.TYPE_1_ADD_N);
                break;
            case VIDEO_LAYOUT_EQUALITY:
                mAdapter.select(LayerModel.TYPE_EQUAL);
                break;
            case VIDEO_LAYOUT_EXCLUSIVE:
                mAdapter.select(LayerModel.TYPE_SINGLE_FULLSCREEN);
                break;
        }
    }

    private class ListenerAdapter implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LayerModel model = mAdapter.getItem(position);
            // A missing model is logged and ignored, so the recorded choice stays as it was.
            if (model == null) {
                YLog.e(TAG, "onItemClick LayerModel is null");
                return;
            }
            // The choice is only recorded and highlighted here; the call layout is not changed
            // until the confirm button is pressed.
            mLastSelectType = model.getType();
            mAdapter.select(model.getType());
        }
    }
}
