/*
 * Keeps the given list by reference, so callers that change it must notify the adapter themselves.
 */
package com.valmerix.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valmerix.callback.ItemClickListener

/** Shows each item of a list as a line of text; a click hands its position to the callback. */
open class TextListAdapter(val items: List<*>, val callback: ItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set after construction, as ContentDisplayActivity does; bound rows read it at each long
     * press.
     */
    var onLongClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context).apply { setPadding(24, 24, 24, 24); textSize = 16f }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].toString()
        // adapterPosition is read at click time, giving the current position, or NO_POSITION (-1)
        // if the row has been removed.
        holder.itemView.setOnClickListener { callback?.onItemClick(holder.adapterPosition, it) }
        // The press is consumed only when a long-click handler is set.
        holder.itemView.setOnLongClickListener { onLongClick?.invoke(holder.adapterPosition); onLongClick != null }
    }

    override fun getItemCount() = items.size
}
