/*
 * Loads the recent quake feed from the USGS service and converts it into an array of Quake models.
 * fetchData forwards its string parameter to getRecentQuakes and wraps the call as LiveData
 * through ResourceCall, and convertNetworkData hands the mapping to FeedCollection.toQuakeArray.
 */
package app.quake.repository

import androidx.lifecycle.LiveData
import app.net.Resource
import app.net.ResourceCall
import app.quake.model.Quake
import app.repository.NetworkRepository
import com.prireria.app.wwquakes.api.UsgsQuakeService
import com.prireria.app.wwquakes.json.FeedCollection

/**
 * Repository implementation of [NetworkRepository].
 * Retrieve recent quakes as loadable data from USGS Quake API.
 */
class RecentQuakesRepository(private val service: UsgsQuakeService) :
  NetworkRepository<Array<Quake>, FeedCollection, String>() {

  override fun fetchData(param: String):
    LiveData<Resource<FeedCollection>> {
    return ResourceCall<FeedCollection>().load(
      service.getRecentQuakes(param)
    )
  }

  override fun convertNetworkData(networkData: FeedCollection):
    Array<Quake> {
    return networkData.toQuakeArray()
  }
}
