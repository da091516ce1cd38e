/*
 * Shows meeting rows in a RecyclerView by inflating the given layout for each row and filling
 * title, content and creation time from the backing list by position. Tapping a row forwards its
 * adapter position to the callback set through setItemClick. That callback is handed to each
 * holder when the holder is created, so setItemClick must run before rows are first created.
 */
package com.pelrevia.videomeeting.business.work.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.MeetingListContentBean

/**
 * 会议列表item
 */
class MeetingListAdapter(
    var context: Context,
    val layout: Int,
    var  datas: ArrayList<MeetingListContentBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mClick: ((position: Int) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(layout, parent, false)
        // The current mClick is copied into the holder here, so holders made before a later
        // setItemClick keep the older callback, which may be null.
        return MeetingListHolder(view, mClick)
    }

    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
       when (viewHolder) {
           is MeetingListHolder -> {
               val  bean = datas.get(position)
               viewHolder.apply {
                   meetingContent.text = bean.content
                   meetingTime.text = bean.createTime
                   meetingTitle.text = bean.title
               }
           }
           else -> {}
       }
    }

    fun setItemClick(click: (position: Int) -> Unit) {
        this.mClick = click
    }

    class MeetingListHolder(itemView: View, mClick: ((position: Int) -> Unit)?) :
        RecyclerView.ViewHolder(itemView) {
        val meetingTitle: TextView = itemView.findViewById(R.id.meeting_title)
        val meetingContent: TextView = itemView.findViewById(R.id.meeting_content)
        val meetingTime: TextView = itemView.findViewById(R.id.meeting_time)
        val meetingListLayout: ConstraintLayout = itemView.findViewById(R.id.meeting_item)

        init {
            meetingListLayout.setOnClickListener {
                // adapterPosition is read at tap time, so it reflects the row's current place in
                // the list rather than the position it was bound at.
                mClick?.invoke(adapterPosition)
            }
        }
    }
}
