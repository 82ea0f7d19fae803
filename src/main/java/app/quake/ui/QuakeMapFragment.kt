/*
 * Puts the quake and its nearby cities on the map. Once the map is ready, it observes the shared
 * activity-scoped QuakeViewModel, and every emission carrying a quake redraws all markers and
 * recentres on the quake.
 */
package app.quake.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.net.Resource
import app.quake.model.Quake
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * The map page: a marker on the activity's quake and on each nearby city, the camera on the quake.
 */
class QuakeMapFragment : SupportMapFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val quakeId = requireArguments().getString("quake_id", "")
        val viewModel = ViewModelProvider(requireActivity()).get(QuakeViewModel::class.java)
        // Observation starts only inside the map callback, so showQuake always has a ready
        // GoogleMap.
        getMapAsync { map ->
            viewModel.observeQuake(quakeId).observe(viewLifecycleOwner, Observer<Resource<Quake>> { (_, quake) ->
                if (quake != null) {
                    showQuake(map, quake)
                }
            })
        }
    }

    private fun showQuake(map: GoogleMap, quake: Quake) {
        // Model coordinates are Floats while LatLng takes Doubles, latitude first.
        val position = LatLng(quake.position.latitude.toDouble(), quake.position.longitude.toDouble())
        // Clearing first keeps repeated emissions, such as the quake before and after its cities
        // arrive, from stacking duplicate markers.
        map.clear()
        map.addMarker(MarkerOptions().position(position).title(quake.place))
        for (city in quake.cities) {
            map.addMarker(MarkerOptions()
                .position(LatLng(city.position.latitude.toDouble(), city.position.longitude.toDouble()))
                .title(city.name))
        }
        // newLatLng recentres without changing the zoom level.
        map.moveCamera(CameraUpdateFactory.newLatLng(position))
    }
}
