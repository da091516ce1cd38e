/*
 * Recycler adapter for share channels; each row is a ShareHolder built from the parent view group.
 */
package com.lanvilio.module.common.pop;

import android.view.ViewGroup;

import com.lanvilio.base.adapter.BaseRecyclerAdapter;

public class ShareAdapter extends BaseRecyclerAdapter<ShareBean, ShareHolder> {

    @Override
    protected ShareHolder createBaseViewHolder(ViewGroup parent) {
        return new ShareHolder(parent);
    }
}
