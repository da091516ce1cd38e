/*
 * Shows chat messages in a RecyclerView, placing each ReplyBean as a right bubble when its
 * sendUserId equals UserInfoManager.sesstion and as a left bubble otherwise. getItemViewType picks
 * type 2 or 1, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills the text and loads a rounded avatar with Glide. Right bubbles use the current user's
 * headImg, while left bubbles use the row's own headImg, passed through the otherHeadImg field.
 */
package com.pelrevia.videomeeting.business.msg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allen.appframework.glide.GlideRequestOptions
import com.bumptech.glide.Glide
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.ReplyBean
import com.pelrevia.videomeeting.business.account.UserInfoManager

import java.util.ArrayList

/**
 * datas is read by position on every call, so a caller that changes the list must notify the
 * adapter before the next layout pass.
 */
class ChatAdapter(var context: Context, var datas: ArrayList<ReplyBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Written only in onBindViewHolder, for rows from the other side, just before a left bubble
     * reads it.
     */
    private var otherHeadImg = ""

    /**
     * Any type other than 2 falls to the left layout, so type 1 and any unexpected value both get
     * a receive holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.item_im_right_text_message, parent, false)
            ChatViewHolderSend(view)
        } else {
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.item_im_left_text_message, parent, false)
            ChatViewHolderReceive(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val bean = datas[position]
        // This comparison must match the one in onBindViewHolder, or a left bubble could show an
        // avatar left over from an earlier row.
        return if (bean.sendUserId == UserInfoManager.sesstion) {
            //消息右边的气泡
            2
        } else {
            //消息左边的气泡
            1
        }
    }

    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var bean = datas[position]
        // A left bubble is a row the other side sent (see getItemViewType), and a row's headImg is
        // its sender's avatar, so each left bubble takes otherHeadImg from its own row.
        if (bean.sendUserId != UserInfoManager.sesstion) {
            otherHeadImg = bean.headImg
        }
        // Holders are reused, so both branches set the text and the avatar on every bind.
        if (holder is ChatViewHolderReceive) {
            holder.imTvLeftTextContent.text = bean.content
            Glide.with(context).load(otherHeadImg)
                .apply(
                    GlideRequestOptions.headConfigRoundOptions(
                        100,
                        R.drawable.head_img,
                        R.drawable.head_img
                    )
                ).into(holder.imLeftCivTextImage)
        } else if (holder is ChatViewHolderSend) {
            holder.imDcrlRightText.text = bean.content
            // getUserInfo() can return null, and then the model passed to Glide is null.
            Glide.with(context).load(UserInfoManager.getUserInfo()?.headImg)
                .apply(
                    GlideRequestOptions.headConfigRoundOptions(
                        100,
                        R.drawable.head_img,
                        R.drawable.head_img
                    )
                ).into(holder.imTvRighIv)
        }
    }

    /**
     * Each view is looked up once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ChatViewHolderReceive(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imTvLeftTextContent: TextView = itemView.findViewById(R.id.im_tv_left_text_content)
        val imLeftCivTextImage: ImageView = itemView.findViewById(R.id.im_left_civ_text_image)
    }

    class ChatViewHolderSend(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imDcrlRightText: TextView = itemView.findViewById(R.id.im_tv_right_text_content)
        val imTvRighIv: ImageView = itemView.findViewById(R.id.im_right_civ_text_image)
    }
}
