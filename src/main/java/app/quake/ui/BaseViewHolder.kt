package app.quake.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The holder type of [DetailAdapter]'s rows.
 */
internal abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
