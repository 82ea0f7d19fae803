/*
 * Keeps the chosen list type in shared preferences and hands out one cached LiveData per type.
 * Each LiveData is created from the recent-quakes repository the first time its type is requested.
 */
package app.ui.list

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.net.Resource
import app.di.AppGraph
import app.quake.model.Quake
import app.quake.repository.RecentQuakesRepository

class QuakeListViewModel : ViewModel() {

    /**
     * Entries are never removed, so switching back to a type reuses its earlier LiveData.
     */
    private val quakesByType = HashMap<Int, LiveData<Resource<Array<Quake>>>>()

    private val preferences: SharedPreferences
    private val repository: RecentQuakesRepository

    init {
        val graph = AppGraph.instance
        preferences = graph.preferences
        repository = graph.repositoryProvider.quakeRepository
    }

    /**
     * Starts from the stored value, or SIGNIFICANT_MONTH if none is stored. The setter only saves
     * the change, and the next getQuakes call loads the new type.
     */
    var listType: Int = preferences.getInt("listTye", ListType.SIGNIFICANT_MONTH)
        set(@ListType type) {
            field = type
            preferences.edit().putInt("listTye", listType).apply()
        }

    private fun loadQuakes(@ListType type: Int) {
        quakesByType[type] = repository.asLiveData(
                ListType.getCollectionName(type)
        )
    }

    fun getQuakes(): LiveData<Resource<Array<Quake>>> {
        ensureLoaded()
        return quakesByType[listType]!!
    }

    fun ensureLoaded() {
        if (!quakesByType.containsKey(listType)) {
            loadQuakes(listType)
        }
    }

}
