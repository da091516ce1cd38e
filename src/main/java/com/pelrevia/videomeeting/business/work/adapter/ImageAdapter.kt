/*
 * Feeds a banner carousel. Each page is a full-size, center-cropped ImageView created in
 * onCreateHolder. onBindView has Glide load the BannerBean's imageUrl into it with the shared
 * whole-image request options. Glide is bound to the Activity passed to the constructor, so loads
 * follow that Activity's lifecycle.
 */
package com.pelrevia.videomeeting.business.work.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.allen.appframework.glide.GlideRequestOptions
import com.bumptech.glide.Glide
import com.pelrevia.videomeeting.bean.BannerBean
import com.youth.banner.adapter.BannerAdapter

class ImageAdapter(var context: Activity,  mDatas: ArrayList<BannerBean>) : BannerAdapter<BannerBean, ImageAdapter.BannerViewHolder>(mDatas) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: BannerBean, position: Int, size: Int) {
        // If the holder or its view is null, the load is skipped entirely and nothing else is
        // shown in its place.
        holder?.imageView?.let { Glide.with(context).load(data.imageUrl).apply(GlideRequestOptions.configWholeOptions()).into(it) }
    }

    inner class BannerViewHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view
    }
}
