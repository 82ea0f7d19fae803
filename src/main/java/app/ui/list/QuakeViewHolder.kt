/*
 * Looks up the region, magnitude and time views once per row view, so QuakeAdapter can refill them
 * on every bind without repeating the lookup.
 */
package app.ui.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prireria.app.wwquakes.R

internal class QuakeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val regionText: TextView
    val magnitudeText: TextView
    val timeText: TextView

    init {
        regionText = view.findViewById(R.id.region)
        magnitudeText = view.findViewById(R.id.magnitude)
        timeText = view.findViewById(R.id.time)
    }

}
