/*
 * Caches one LiveData per quake id for the view model's life, so repeated observeQuake calls share
 * it. Each entry chains the details source through switchMap into one city source and writes the
 * cities onto the quake object.
 */
package app.quake.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.di.AppGraph
import app.net.Resource
import app.quake.model.City
import app.quake.model.Quake

/**
 * One quake by id: the quake from the detail feed, then its cities from the nearby-cities product
 * when it has that key, else from the geoserve product.
 */
class QuakeViewModel : ViewModel() {

    private val repositories = AppGraph.instance.repositoryProvider
    /**
     * Keyed by quake id; entries are never removed.
     */
    private val quakes = HashMap<String, LiveData<Resource<Quake>>>()

    fun loadIfAbsent(id: String) {
        if (!quakes.containsKey(id)) {
            // switchMap drops the previous inner source whenever the details source emits again,
            // so only the latest quake's cities feed the result.
            quakes[id] = Transformations.switchMap(repositories.quakeDetailsRepository.asLiveData(id)) { resource ->
                val quake = resource.data
                val cities: LiveData<Resource<Array<City>>>? = when {
                    quake == null -> null
                    quake.nearbyCitiesKey != null -> repositories.cityRepository.asLiveData(quake.nearbyCitiesKey)
                    quake.geoServeKey != null -> repositories.locationRepository.asLiveData(quake.geoServeKey)
                    else -> null
                }
                if (quake == null || cities == null) {
                    // Loading, errors and a quake with neither key pass through unchanged.
                    MutableLiveData(resource)
                } else {
                    // The status reported is the cities call's: while cities load, a known quake
                    // is still LOADING, and a failed cities call gives ERROR with the quake and an
                    // empty array.
                    Transformations.map(cities) { (status, data) ->
                        quake.cities = data ?: emptyArray()
                        Resource(status, quake)
                    }
                }
            }
        }
    }

    fun observeQuake(id: String): LiveData<Resource<Quake>> {
        loadIfAbsent(id)
        // The assertion holds because loadIfAbsent has just stored the entry.
        return quakes[id]!!
    }
}
