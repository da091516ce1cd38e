/*
 * Loads the leader list through its presenter and shows it in a grid, with the first entry
 * featured on its own row and given a larger portrait. onCreate asks the presenter to load, and
 * the presenter calls back showMemberListSuc with the list. That method then builds the grid
 * layout manager, the adapter and the empty-state view.
 */
package com.pelrevia.videomeeting.business.work.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.glide.GlideRequestOptions
import com.bumptech.glide.Glide
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.LeaderMemberBean
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import kotlinx.android.synthetic.main.activity_leader_member.*

/**
 * 政协领导
 */
class LeaderMemberActivity :  BaseActivity<LeaderMemberActivity, LeaderMemberPresenter>(){
    // Supplies the presenter that onCreate uses to start loading.
    override fun createPresenter() {
        mPresenter= LeaderMemberPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_member)
        setTitle("政协领导")
        mPresenter.loadLeaderMembers()
    }

    // A null list leaves the screen untouched, so neither the grid nor the empty view changes.
    fun showMemberListSuc( t:List<LeaderMemberBean>?) {
        if(t!=null){
            val layoutManager= GridLayoutManager(this, 3)
            // With three spans, item 0 fills a whole row and every later item takes one column.
            // Seven items therefore lay out as one, then three, then three.
            layoutManager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    //只要position为0这个item的占用的布局大小为3
                    return if(position == 0){
                        3
                    }else{
                        1
                    }
                }
            }
            recycler_view.layoutManager=layoutManager

            recycler_view.adapter= object : CommonAdapter<LeaderMemberBean>(this, R.layout.adapter_item_leader_member, t){

                override fun convert(holder: ViewHolder?, bean: LeaderMemberBean?, i: Int) {
                   if(bean!=null){
                       val ivHeadImg= holder!!.getView<ImageView>(R.id.iv_headimg)
                       Glide.with(this@LeaderMemberActivity).load(bean.headImg).apply(GlideRequestOptions.configNormalOptions()).into(ivHeadImg)
                       val layoutParam = ivHeadImg.layoutParams as RelativeLayout.LayoutParams

                       // The first item uses the featured layout with a fixed 120 by 160 dp
                       // portrait. The others use the normal layout, filling their cell's width at
                       // 120 dp high. Both branches set the width, the height and both
                       // visibilities because holders are reused across positions.
                       if(i==0){
                           layoutParam.width = resources.getDimension(R.dimen.dp_120).toInt()
                           layoutParam.height = resources.getDimension(R.dimen.dp_160).toInt()
                           holder.setVisible(R.id.ll_normal_leader, false)
                           holder.setVisible(R.id.ll_top_leader, true)
                           holder.setText(R.id.tv_t_office, bean.title)
                           holder.setText(R.id.tv_name, bean.name)
                       }else{
                           layoutParam.width = -1
                           layoutParam.height = resources.getDimension(R.dimen.dp_120).toInt()
                           holder.setVisible(R.id.ll_normal_leader, true)
                           holder.setVisible(R.id.ll_top_leader, false)
                           holder.setText(R.id.tv_b_office, bean.title)
                           holder.setText(R.id.tv_b_name, bean.name)
                       }
                   }
                }
            }
            // A list that is empty but not null shows the no-data view instead of the grid.
            if(recycler_view.adapter?.itemCount==0){
                showNoDataView("暂无数据", R.drawable.icon_no_data,null)
            }else {
                hideEmptyView()
            }

        }
    }

    fun showMemberListFail() {

    }
}
