/*
 * Stand-in for Google Maps, which needs Google Play services and Google's map servers: only the
 * members the app calls. The map draws nothing; it keeps its markers and its camera target.
 */
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}

class CameraUpdate internal constructor(internal val target: LatLng)

object CameraUpdateFactory {
    fun newLatLng(latLng: LatLng) = CameraUpdate(latLng)
}

class GoogleMap internal constructor() {
    val markers = mutableListOf<MarkerOptions>()
    var cameraTarget: LatLng? = null
        private set

    fun addMarker(options: MarkerOptions) {
        markers += options
    }

    fun moveCamera(update: CameraUpdate) {
        cameraTarget = update.target
    }

    fun clear() {
        markers.clear()
    }
}

open class SupportMapFragment : Fragment() {
    private val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    fun getMapAsync(callback: OnMapReadyCallback) {
        callback.onMapReady(map)
    }
}
