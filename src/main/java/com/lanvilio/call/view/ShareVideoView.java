/*
 * A deprecated container that fills its area with a fixed background color and holds a single
 * centred wrap_content child. The three-argument constructor chooses between a WhiteBoardView and
 * a ShareVideoSurface based on isWhiteBoard. onPause, onResume and unbind forward to whichever
 * board views are non-null, and release frees the renderer before unbinding.
 */
package com.lanvilio.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvilio.ylservice.utils.PUtils;

@Deprecated
public class ShareVideoView extends FrameLayout {

    public final String TAG = "RemoteVideoView";
    private ShareVideoSurface mShareVideoView;
    private WhiteBoardView mWhiteBoardView;
    private ShareCoopView mShareCoopView;
    private boolean mIsMinimize = false;
    private int mBackground = 0xFF252B41;

    public ShareVideoView(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(mBackground);
    }

    public ShareVideoView(Context context,
                          AttributeSet attrs, boolean isWhiteBoard) {
        // Delegating to the two-argument constructor keeps the background color applied in every
        // construction path.
        this(context, attrs);
        //布局参数
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        //Page Type
        if(isWhiteBoard){
            PUtils.coop("ShareVideoView_page_type_【white_board】");
            mWhiteBoardView = new WhiteBoardView(context, attrs);
            addView(mWhiteBoardView,params);
        }else {
            PUtils.coop("ShareVideoView_page_type_【screen_share】");
            mShareVideoView = new ShareVideoSurface(context, attrs);
            addView(mShareVideoView,params);
        }
    }

    /**
     * Returns null in white-board mode, because only the screen-share branch creates the surface.
     */
    public SurfaceView getSurface() {
        return mShareVideoView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void onPause() {
        if (mWhiteBoardView != null) {
            mWhiteBoardView.onPause();
        }
        if (mShareCoopView != null) {
            mShareCoopView.onPause();
        }
    }

    public void onResume(){
        if (mWhiteBoardView != null) {
            mWhiteBoardView.onResume();
        }
        if(mShareCoopView != null) {
            mShareCoopView.onResume();
        }
    }
    /**
     * Releases the renderer first, then unbinds any board views.
     */
    public void release() {
        if (mShareVideoView != null) {
            mShareVideoView.release();
        }
        unbind();
    }

    public void unbind() {
        if (mWhiteBoardView != null) {
            mWhiteBoardView.unbind();
        }
        if(mShareCoopView != null){
            mShareCoopView.unbind();
        }
    }


}
