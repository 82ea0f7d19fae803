/*
 * Holds the three text views of a nearby-city row, looked up once when the holder is created so
 * each bind can reuse them.
 */
package app.quake.ui

import android.view.View
import android.widget.TextView
import com.prireria.app.wwquakes.R

internal class CityViewHolder(view: View) : BaseViewHolder(view) {

    val nameView: TextView = view.findViewById(R.id.city_name)
    val directionView: TextView = view.findViewById(R.id.city_direction)
    val populationView: TextView = view.findViewById(R.id.city_population)

}
