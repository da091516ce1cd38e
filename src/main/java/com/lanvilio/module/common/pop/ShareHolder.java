/*
 * Binds one ShareBean to a text view, drawing the channel icon above the label; a null bean is
 * logged and binding is skipped.
 */
package com.lanvilio.module.common.pop;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.adapter.BaseViewHolder;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.module.common.R;

public class ShareHolder extends BaseViewHolder<ShareBean> {

	private static final String TAG = "ShareHolder";

	private AppCompatTextView mTvShare;

	public ShareHolder(ViewGroup parent) {
		super(parent, R.layout.item_share);
	}

	@Override
	protected void initView(View itemView) {
		super.initView(itemView);
		mTvShare = itemView.findViewById(R.id.tv_share);
	}

	@Override
	public void updateView(ShareBean shareBean, int position) {
		super.updateView(shareBean, position);

		if(shareBean == null) {
			YLog.i(TAG, "updateView: shareBean=" + shareBean + " position=" + position);
			return;
		}


		Drawable drawable = AppWrapper.getResources().getDrawable(shareBean.getImageRes());
		// setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
		// size first; with empty bounds the icon would be drawn at zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// The second slot is the top one, which places the icon above the text.
		mTvShare.setCompoundDrawables(null, drawable, null, null);

		mTvShare.setText(shareBean.getTextRes());
	}
}
