/*
 * Shows an array of quakes as RecyclerView rows with place, magnitude and time, colouring the
 * magnitude background through QuakeColors. Tapping a row opens DetailActivity with the quake's id
 * and magnitude as extras.
 */
package app.ui.list

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.quake.model.Quake
import app.quake.util.QuakeColors
import com.prireria.app.wwquakes.R
import com.prireria.app.wwquakes.detail.DetailActivity
import java.text.SimpleDateFormat

internal class QuakeAdapter(private val context: Context, private val quakes: Array<Quake>) : RecyclerView.Adapter<QuakeViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val dateFormat: SimpleDateFormat = QuakeColors.dateFormat()

    override fun getItemCount(): Int {
        return quakes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuakeViewHolder {
        val view = inflater.inflate(R.layout.row_quake, parent, false)
        return QuakeViewHolder(view)
    }

    /**
     * Row views are recycled, so every text, background and click listener is set again on each
     * bind, and nothing is left over from an earlier quake.
     */
    override fun onBindViewHolder(holder: QuakeViewHolder, position: Int) {
        val quake = quakes[position]
        holder.regionText.text = quake.place
        val magnitude = quake.magnitude
        holder.magnitudeText.text = context.getString(R.string.magnitude_format, magnitude)
        holder.magnitudeText.setBackgroundResource(QuakeColors.backgroundFor(quake))
        holder.timeText.text = dateFormat.format(quake.time)

        // The listener captures the quake bound at this position; "quake_id" is the same key name
        // that QuakeDetailFragment reads from its arguments.
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context,
                    DetailActivity::class.java)
                    .putExtra("quake_id", quake.id)
                    .putExtra("quake_magnitude", quake.magnitude))
        }

    }
}
