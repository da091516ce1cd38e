/*
 * A tip bar that inflates its own content after layout inflation, then shows one of four tip
 * styles chosen by an int type. show(type) picks a default message from string resources and calls
 * show(type, desc). That method makes the bar visible and sets the background, the icon and which
 * of the close and click-to-check controls appear. The close control hides the bar, and
 * click-to-check goes to the Callback if one is set. show must not run before onFinishInflate,
 * because the child views are looked up there.
 */
package com.lanvilio.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.lanvilio.module.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description 提示信息条
 */
public class YTipsLayout extends FrameLayout implements View.OnClickListener {
    private View llTips;
    private ImageView mIvTipIcon;
    private TextView mTvDesc;
    private ImageView mIvClose;
    private TextView mTvClickToCheck;

    public static final int TYPE_HAND_UP = 0;//举手
    public static final int TYPE_SIGNAL_WEAK = 1;//信号弱
    public static final int TYPE_SIGNAL_HOME_DISABLE = 2;
    public static final int TYPE_SIGNAL_HOME_UNABLE_CONNECT_SERVER = 3;//无法连接服务器
    private int mCurrentState;
    /**
     * Source-only IntDef, so lint flags ints passed to show that are not among the four TYPE_
     * constants.
     */
    @IntDef(value={TYPE_HAND_UP,TYPE_SIGNAL_WEAK,TYPE_SIGNAL_HOME_DISABLE,TYPE_SIGNAL_HOME_UNABLE_CONNECT_SERVER})
    @Retention(value= RetentionPolicy.SOURCE)
    public @interface TipType{}

    private Callback mCallback;

    public YTipsLayout(Context context) {
        this(context, null);
    }

    public YTipsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YTipsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are inflated here rather than in a constructor, so the tip views exist only
        // for instances inflated from XML. The lookups below depend on include_com_tip being
        // attached to this frame.
        LayoutInflater.from(getContext()).inflate(R.layout.include_com_tip, this, true);
        llTips = findViewById(R.id.ll_tips);
        mIvTipIcon = findViewById(R.id.iv_tipIcon);
        mTvDesc = findViewById(R.id.tv_tipDesc);
        mIvClose = findViewById(R.id.iv_close);
        mTvClickToCheck = findViewById(R.id.tv_clickToCheck);
        mIvClose.setOnClickListener(this);
        mTvClickToCheck.setOnClickListener(this);
    }

    public void show(@TipType int type) {
        // TYPE_HAND_UP has no default string here, so desc stays null; a hand-up tip with text
        // goes through show(type, desc).
        String desc = null;
        if (type == TYPE_SIGNAL_WEAK) {
            desc = getContext().getString(R.string.signal_weak);
        }else if(type == TYPE_SIGNAL_HOME_DISABLE){
            desc = getContext().getString(R.string.schedule_network_offline);
        }else if(type == TYPE_SIGNAL_HOME_UNABLE_CONNECT_SERVER){
            desc = getContext().getString(R.string.schedule_account_offline);
        }
        show(type, desc);
    }

    public void show(@TipType int type, String desc) {
        setVisibility(VISIBLE);
        mTvDesc.setText(desc);
        // Each known type sets the visibility of both the close and click-to-check controls, so a
        // previous tip's controls do not linger. An unknown type keeps the previous style and only
        // changes the text.
        switch (type) {
            case TYPE_HAND_UP:
                llTips.setBackgroundResource(R.drawable.bg_tips_white);
                mIvTipIcon.setImageResource(R.drawable.ic_member_list_raise_hands);
                mIvClose.setVisibility(GONE);
                mTvClickToCheck.setVisibility(VISIBLE);
                break;
            case TYPE_SIGNAL_HOME_DISABLE:
            case TYPE_SIGNAL_HOME_UNABLE_CONNECT_SERVER:
                setVisibility(VISIBLE);
                llTips.setBackgroundResource(R.drawable.bg_tips_pink);
                mIvTipIcon.setImageResource(R.drawable.ic_tips_careful);
                mIvClose.setVisibility(GONE);
                mTvClickToCheck.setVisibility(GONE);
                break;
            case TYPE_SIGNAL_WEAK:
                llTips.setBackgroundResource(R.drawable.bg_tips_pink);
                mIvTipIcon.setImageResource(R.drawable.ic_tips_careful);
                mIvClose.setVisibility(VISIBLE);
                mTvClickToCheck.setVisibility(GONE);
                break;
            default:
                break;
        }
    }


    public void hide() {
        setVisibility(GONE);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views are told apart by id because this one listener serves both controls.
        if (id == R.id.iv_close) {
            hide();
        } else if (id == R.id.tv_clickToCheck) {
            if (mCallback != null) {
                mCallback.onClickToCheck();
            }
        }
    }

    public interface Callback {
        void onClickToCheck();
    }
}
