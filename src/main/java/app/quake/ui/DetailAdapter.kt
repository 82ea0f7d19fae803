/*
 * Lays out one quake's details as a RecyclerView list of six fixed rows followed by one row per
 * nearby city. getItemViewType maps each position to a row kind, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the row by position again. The position tables in
 * those two methods and getItemCount must stay in step.
 */
package app.quake.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.quake.model.Quake
import app.quake.util.QuakeColors
import com.prireria.app.wwquakes.R
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

/**
 * The quake is fixed at construction, and both the row count and every row's content come from it,
 * so showing another quake needs a new adapter.
 */
internal class DetailAdapter(private val context: Context, private val quake: Quake) : RecyclerView.Adapter<BaseViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val dateFormat: SimpleDateFormat = QuakeColors.dateFormat()

    override fun getItemCount(): Int {
        // six fixed rows come before the nearby cities
        return quake.cities.size + 6
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Positions 0, 2 and 4 are plain text rows and 1, 3 and 5 are headers; all other positions get
     * the city type, e.g. position 7 is the second city.
     */
    override fun getItemViewType(position: Int): Int {
        when (position) {
            0 -> return VIEW_TYPE_TEXT

            1 -> return VIEW_TYPE_HEADER

            2 -> return VIEW_TYPE_TEXT

            3 -> return VIEW_TYPE_HEADER

            4 -> return VIEW_TYPE_TEXT

            5 -> return VIEW_TYPE_HEADER

            99 -> return VIEW_TYPE_AD

            else -> return VIEW_TYPE_CITY
        }
    }

    /**
     * Chooses the layout from the view type only and leaves the text to onBindViewHolder, so text
     * and header rows share TextViewHolder and differ only in layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var holder: BaseViewHolder
        when (viewType) {
            VIEW_TYPE_AD -> {
                val adView = inflater.inflate(R.layout.row_advert, parent, false)
                holder = AdViewHolder(adView)
            }

            VIEW_TYPE_TEXT -> {
                val titleContentView = inflater.inflate(R.layout.row_text, parent, false)
                holder = TextViewHolder(titleContentView)
            }

            VIEW_TYPE_HEADER -> {
                val headerView = inflater.inflate(R.layout.row_header, parent, false)
                // The header colour is set once at inflation, which is enough because every header
                // in this adapter belongs to the same quake.
                headerView.setBackgroundColor(QuakeColors.colorFor(quake, context))
                holder = TextViewHolder(headerView)
            }

            else -> {
                val cityView = inflater.inflate(R.layout.row_city, parent, false)
                holder = CityViewHolder(cityView)
            }
        }
        return holder
    }

    /**
     * Dispatches on position rather than on holder type and casts accordingly; each cast holds
     * only while these positions match getItemViewType.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val textViewHolder: TextViewHolder
        when (position) {
            0 -> {
                textViewHolder = holder as TextViewHolder
                textViewHolder.textView.text = context.getString(R.string.strenth_and_depth,
                        quake.magnitude, quake.depth)
            }

            1 -> {
                textViewHolder = holder as TextViewHolder
                textViewHolder.textView.setText(R.string.time)
            }

            2 -> {
                textViewHolder = holder as TextViewHolder
                textViewHolder.textView.text = dateFormat.format(quake.time)
            }

            3 -> {
                textViewHolder = holder as TextViewHolder
                textViewHolder.textView.setText(R.string.location)
            }

            4 -> {
                textViewHolder = holder as TextViewHolder

                // This local shadows the adapter position inside the branch and holds the quake's
                // coordinates.
                val position = quake.position
                val latitude: Double
                val latSuffix: String
                // Signs become hemisphere letters: latitude -33.9 shows as 33.9 with the S string,
                // and exactly 0 also falls to the else branch and gets S.
                if (position.latitude > 0) {
                    latitude = position.latitude.toDouble()
                    latSuffix = context.getString(R.string.n)
                } else {
                    latitude = abs(position.latitude.toDouble())
                    latSuffix = context.getString(R.string.s)
                }

                val longitude: Double
                val lonSuffix: String
                // Longitude follows the same rule: 151.2 gets E, -118.2 shows as 118.2 with W, and
                // 0 gets W.
                if (position.longitude > 0) {
                    longitude = position.longitude.toDouble()
                    lonSuffix = context.getString(R.string.e)
                } else {
                    longitude = abs(position.longitude.toDouble())
                    lonSuffix = context.getString(R.string.w)
                }

                textViewHolder.textView.text = context.getString(R.string.location_value, latitude, latSuffix,
                        longitude, lonSuffix, quake.depth)
            }

            5 -> {
                textViewHolder = holder as TextViewHolder
                textViewHolder.textView.setText(R.string.nearby_cities)
            }

            99 -> {
                val viewHolder = holder as AdViewHolder
                viewHolder.loadAd()
            }

            else -> {
                val viewHolder = holder as CityViewHolder

                // City rows start after the six fixed rows, so position 6 shows cities[0] and
                // position 8 shows cities[2].
                val quakeCity = quake.cities[position - 6]
                val name = quakeCity.name
                val distance = quakeCity.distance
                val direction = quakeCity.direction
                val population = quakeCity.population

                viewHolder.nameView.text = name
                viewHolder.directionView.text = context.getString(R.string.direction, distance, direction)
                viewHolder.populationView.text = context.getString(R.string.population,
                        NumberFormat.getNumberInstance(Locale.getDefault()).format(population))
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_TEXT = 1
        private const val VIEW_TYPE_CITY = 2
        private const val VIEW_TYPE_AD = 3
    }
}
