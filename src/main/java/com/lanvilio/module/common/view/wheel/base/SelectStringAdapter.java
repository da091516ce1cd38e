/*
 * Adapts a list of strings to wheel rows, placing each string in the wheel_item_name text view of
 * the wheel_selected_item layout. WheelMainYMDHM passes its shared hour and minute lists here, and
 * the adapter keeps those references. A null list gives zero rows, and notifyDataChanged()
 * refreshes the wheel after the list changes.
 */
package com.lanvilio.module.common.view.wheel.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.module.common.R;

import java.util.List;

/**
 * Wheel adapter for a list of strings.
 */
public class SelectStringAdapter extends AbstractWheelTextAdapter {

  //list datas
  private List<String> mListDatas;

  /**
   * Constructor
   */
  public SelectStringAdapter(Context context, List<String> listDatas) {
    super(context, R.layout.wheel_selected_item, 0);
    this.mListDatas = listDatas;
    setItemTextResource(R.id.wheel_item_name);
  }


  @Override
  public View getItem(int index, View convertView, ViewGroup parent) {
    return super.getItem(index, convertView, parent);
  }

  @Override
  public int getItemsCount() {
    return mListDatas == null ? 0 : mListDatas.size();
  }

  @Override
  protected CharSequence getItemText(int index) {
    return mListDatas.get(index);
  }

  public void notifyDataChanged() {
    notifyDataChangedEvent();
  }

}
