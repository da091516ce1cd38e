package com.pelrevia.videomeeting.business.msg.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.allen.appframework.glide.GlideRequestOptions
import com.allen.appframework.glide.GlideRoundTransform
import com.bumptech.glide.Glide
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.msg.bean.MsgBean
import com.pelrevia.videomeeting.utils.DateUtil

import java.util.ArrayList

class MsgAdapter(var context: Context, val layout: Int, var datas: ArrayList<MsgBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mClick: ((Int) -> Unit)? = null
    private var mLongClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        // Click callbacks are captured when the holder is created. setItemClick and
        // setLongItemClick must run before rows are laid out, because holders made earlier keep
        // the old, possibly null, callbacks.
        return MsgViewHolder(view, mClick, mLongClick)
    }

    override fun getItemCount() = datas.size

    override fun getItemViewType(position: Int): Int {
        var bean = datas[position]
        // The message type doubles as the view type. All types inflate the same layout but are
        // recycled in separate pools.
        return bean.type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MsgViewHolder) {
            val msg = datas[position]
            holder.msgContent.text = msg.content
            // This is set first so that types 1 and 5 below can override it.
            holder.msgTitle.text = msg.title
            // Only isRead == 0 shows the unread dot, and any other value hides it.
            if (msg.isRead == 0) {
                holder.msgTipsIv.visibility = View.VISIBLE
            } else {
                holder.msgTipsIv.visibility = View.GONE
            }
            if (msg.type == 1) {
                Glide.with(context).load(msg.headImg)
                    .apply(
                        GlideRequestOptions.configRoundOptions(15)
                    ).into(holder.msgIcon)
                //这里做一个显示的判断，当前登录人的用户id一致的时候，标题显示收件人
                if (msg.sendUserId == UserInfoManager.getUserInfo()?.session) {
                    holder.msgTitle.text = msg.receiveUserName
                } else {
                    holder.msgTitle.text = msg.sendUserName
                }
            } else if (msg.type == 2) {
                // Type 2 ignores the row's image and always shows the bundled drawable.
                Glide.with(context)
                    .load(R.drawable.zhengxieyaowen)
                    .transform(GlideRoundTransform(15))
                    .placeholder(R.drawable.zhengxieyaowen)
                    .error(R.drawable.zhengxieyaowen)
                    .into(holder.msgIcon)
            } else if (msg.type == 3) {
                Glide.with(context)
                    .load(msg.imgTitle)
                    .transform(GlideRoundTransform(15))
                    .placeholder(R.drawable.huiyihuodong)
                    .error(R.drawable.huiyihuodong)
                    .into(holder.msgIcon)
            } else if (msg.type == 4) {
                Glide.with(context)
                    .load(msg.imgTitle)
                    .transform(GlideRoundTransform(15))
                    .placeholder(R.drawable.shipinghuiyi)
                    .error(R.drawable.shipinghuiyi)
                    .into(holder.msgIcon)
            } else if (msg.type == 5) {
                Glide.with(context)
                    .load(msg.imgTitle)
                    .transform(GlideRoundTransform(15))
                    .placeholder(R.drawable.zhengxietian)
                    .error(R.drawable.zhengxietian)
                    .into(holder.msgIcon)
                holder.msgTitle.text = msg.fileName
            } else {
                // Types outside 1 to 5 load imgTitle with the same round options as type 1.
                Glide.with(context).load(msg.imgTitle)
                    .apply(
                        GlideRequestOptions.configRoundOptions(15)
                    ).into(holder.msgIcon)
            }


            // Type 1 shows sendTime, and every other type shows createTime.
            if (msg.type == 1) {
                // If the string is empty or 16 characters or fewer, timeTvMsg is not touched, so a
                // recycled holder keeps the previous row's time. A string that fails to parse
                // shows blank.
                if (!TextUtils.isEmpty(msg.sendTime) && msg.sendTime.length > 16) {
                    //时间字符串超过16位才解析
                    var dateToString = ""
                    val date = DateUtil.parseServerTime(msg.sendTime)
                    if (date != null) {
                        dateToString = DateUtil.getDateToString(date.time, "")
                    }
                    holder.timeTvMsg.text = dateToString
                }
            } else {
                if (!TextUtils.isEmpty(msg.createTime) && msg.createTime.length > 16) {
                    //时间字符串超过16位才解析
                    var dateToString = ""
                    val date = DateUtil.parseServerTime(msg.createTime)
                    if (date != null) {
                        dateToString = DateUtil.getDateToString(date.time, "")
                    }
                    holder.timeTvMsg.text = dateToString
                }
            }


        }
    }

    fun setItemClick(click: (Int) -> Unit) {
        mClick = click
    }

    fun setLongItemClick(click: (Int) -> Unit) {
        mLongClick = click
    }


    class MsgViewHolder(
        itemView: View,
        mClick: ((Int) -> Unit)?,
        mLongClick: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {
        val msgContent: TextView = itemView.findViewById(R.id.msg_content)
        val msgTitle: TextView = itemView.findViewById(R.id.msg_title)
        val msgTipsIv: ImageView = itemView.findViewById(R.id.msg_tips_iv)
        val msgIcon: ImageView = itemView.findViewById(R.id.msg_icon)
        val timeTvMsg: TextView = itemView.findViewById(R.id.time_tv_msg)
        val msgLayout: ConstraintLayout = itemView.findViewById(R.id.msg_layout)

        init {
            msgLayout.setOnClickListener {
                // adapterPosition is NO_POSITION (-1) while the row is being removed or awaits
                // layout, and that value is passed to the callback unchanged.
                mClick?.invoke(adapterPosition)
            }
            msgLayout.setOnLongClickListener {
                mLongClick?.invoke(adapterPosition)
                // Returning false leaves the long press unconsumed, so the click callback can also
                // fire when the finger lifts.
                false
            }
        }


    }
}
