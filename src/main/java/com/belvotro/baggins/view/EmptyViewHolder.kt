/*
 * Declares an open RecyclerView holder that adds nothing to the base view holder.
 */
package com.belvotro.baggins.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class EmptyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
}
