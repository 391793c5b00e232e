/*
 * Builds on TextListAdapter's rows. Binding the parent first lets it set the text and listeners,
 * and then this class replaces the click listener so the selection is recorded before the callback
 * runs.
 */
package com.valmerix.adapter

import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valmerix.callback.ItemClickListener
import com.valmerix.datamodels.Course

/** Courses as a list of at most [itemLimit] rows, or as grid cells; the selected course is highlighted. */
class CourseListAdapter(courses: List<Course>, callback: ItemClickListener?) : TextListAdapter(courses, callback) {
    var gridMode = false
    var itemLimit = Int.MAX_VALUE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val view = holder.itemView as TextView
        view.gravity = if (gridMode) Gravity.CENTER else Gravity.START
        view.setBackgroundColor(if (position == selectedPosition) Color.rgb(227, 242, 253) else Color.TRANSPARENT)
        view.setOnClickListener { selectedPosition = holder.adapterPosition; callback?.onItemClick(holder.adapterPosition, it) }
    }

    /**
     * Example: 12 courses with itemLimit 4 show 4 rows; the default shows them all.
     */
    override fun getItemCount() = minOf(items.size, itemLimit)

    companion object {
        // Lives in the companion, so every instance shares one selection and setSelectedPosition
        // sets it for all of them.
        private var selectedPosition = 0

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }
    }
}
