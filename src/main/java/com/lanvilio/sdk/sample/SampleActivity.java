/*
 * Sample menu that walks the tree from DataSource. Each screen lists the children of the current
 * node. Tapping a node that has children descends into it, and tapping a leaf starts that leaf's
 * target activity. Back, by key or by the left button, climbs to the parent until the root, where
 * the activity closes. curDatas holds the shown node, and the adapter data and the title are
 * updated together whenever it changes.
 */
package com.lanvilio.sdk.sample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrevia.videomeeting.R;
import com.lanvilio.base.adapter.CommonAdapter;

public class SampleActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView mListView;
    private TextView mTitleView;
    private CommonAdapter mMainAdapter;
    private ItemData curDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root);
        // The list id comes from the SDK's R class, while the title and rows use the app's own R.
        mListView = (ListView) findViewById(com.lanvilio.sdk.api.R.id.listview);
        mTitleView = (TextView) findViewById(R.id.title);
        findViewById(com.lanvilio.yltalk.R.id.left_btn).setOnClickListener(this);
        mMainAdapter = new CommonAdapter<ItemData>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, so a row is inflated only when the list has none to
                // give.
                if (null == convertView) {
                    convertView = LayoutInflater.from(SampleActivity.this).inflate(R.layout.item, parent, false);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.item_text);
                textView.setText(getItem(position).getName());
                return convertView;
            }
        };
        mListView.setAdapter(mMainAdapter);
        curDatas = DataSource.instance().getDatas();
        mMainAdapter.setData(curDatas.getChildren());
        mTitleView.setText(curDatas.getName());

        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // At the root the parent is null, so the normal back handling closes the activity.
        if (null == curDatas || null == curDatas.getParent()) {
            super.onBackPressed();
        } else {
            curDatas = curDatas.getParent();
            mMainAdapter.setData(curDatas.getChildren());
            mTitleView.setText(curDatas.getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemData data = (ItemData) mMainAdapter.getItem(position);
        // A node whose children are null or empty counts as a leaf. For example, "通话" descends,
        // while "去电" opens DialCallActivity.
        if (null != data.getChildren() && data.getChildren().size() > 0) {
            curDatas = data;
            mMainAdapter.setData(curDatas.getChildren());
            mTitleView.setText(curDatas.getName());
        } else {
            Intent intent = new Intent();
            intent.setClass(this, data.getTargetActivity());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.lanvilio.yltalk.R.id.left_btn) {
            onBackPressed();
        }
    }
}
