/*
 * Loads the cities near a quake from the USGS service and maps them to City models. fetchData
 * forwards the code, source and updateTime of the InfoKey to getNearbyCities and wraps the call as
 * LiveData through ResourceCall.
 */
package app.quake.repository

import androidx.lifecycle.LiveData
import app.net.Resource
import app.net.ResourceCall
import app.quake.model.City
import app.quake.model.InfoKey
import app.repository.NetworkRepository
import com.prireria.app.wwquakes.api.UsgsQuakeService
import com.prireria.app.wwquakes.json.NearbyCity

/**
 * Repository implementation of [NetworkRepository].
 * Retrieves quake nearby cities as loadable data from USGS Quake API.
 */
class NearbyCitiesRepository(private val service: UsgsQuakeService) :
  NetworkRepository<Array<City>, Array<NearbyCity>, InfoKey>() {

  override fun fetchData(param: InfoKey):
    LiveData<Resource<Array<NearbyCity>>> {
    return ResourceCall<Array<NearbyCity>>().load(
      service.getNearbyCities(param.code, param.source, param.updateTime)
    )
  }

  override fun convertNetworkData(networkData: Array<NearbyCity>): Array<City> {
    // Each += builds a new array, so the result keeps the network order, and an empty input gives
    // an empty array.
    var cities = emptyArray<City>()
    for (cityItem in networkData) {
      cities += cityItem.toCity()
    }
    return cities
  }
}
