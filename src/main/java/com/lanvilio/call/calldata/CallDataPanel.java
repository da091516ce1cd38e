/*
 * A panel built on BasePanel whose content view is the tk_dtmf_pop layout, inflated with the
 * panel's activity into the given parent without being attached to it.
 */
package com.lanvilio.call.calldata;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.call.BasePanel;
import com.lanvilio.yltalk.R;

public class CallDataPanel extends BasePanel {

    public CallDataPanel(Activity activity) {
        super(activity);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(mActivity).inflate(R.layout.tk_dtmf_pop, parent, false);
    }
}
