/*
 * Maps a magnitude to one of four colour resources and resolves it to a colour int. The bands are
 * half-open: 4.0 is moderate, 6.0 strong and 7.0 major, and anything below 4, negatives included,
 * is light.
 */
package app.quake.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.quake.model.Quake
import com.prireria.app.wwquakes.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Colours by magnitude band, and the date format of the quake rows.
 */
object QuakeColors {

    /**
     * Builds a fresh formatter on each call, so callers never share a SimpleDateFormat, which is
     * not thread-safe.
     */
    fun dateFormat(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    @ColorRes
    private fun colorRes(magnitude: Float): Int = when {
        magnitude < 4 -> R.color.magnitude_light
        magnitude < 6 -> R.color.magnitude_moderate
        magnitude < 7 -> R.color.magnitude_strong
        else -> R.color.magnitude_major
    }

    /**
     * Returns the resource id; magnitudeColor resolves it to an actual colour.
     */
    @ColorRes
    fun backgroundFor(quake: Quake): Int = colorRes(quake.magnitude)

    fun magnitudeColor(context: Context, magnitude: Float): Int =
        ContextCompat.getColor(context, colorRes(magnitude))

    fun colorFor(quake: Quake, context: Context): Int = magnitudeColor(context, quake.magnitude)
}
