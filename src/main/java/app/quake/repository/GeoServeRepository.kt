/*
 * Loads a quake's GeoServe city list from the USGS service and turns it into City models.
 * fetchData passes the code, source and updateTime of the InfoKey to the service call and wraps
 * that call in a ResourceCall, which gives LiveData of a Resource; convertNetworkData maps each
 * received city in turn.
 */
package app.quake.repository

import androidx.lifecycle.LiveData
import app.net.Resource
import app.net.ResourceCall
import app.quake.model.City
import app.quake.model.InfoKey
import app.repository.NetworkRepository
import com.prireria.app.wwquakes.api.UsgsQuakeService
import com.prireria.app.wwquakes.json.GeoServe

/**
 * Repository implementation of [NetworkRepository].
 * Retrieves quake cities of interest as loadable data from USGS Quake API.
 */
class GeoServeRepository(private val service: UsgsQuakeService) :
  NetworkRepository<Array<City>, GeoServe, InfoKey>() {

  override fun fetchData(param: InfoKey): LiveData<Resource<GeoServe>> {
    return ResourceCall<GeoServe>().load(
      service.getGeoServe(param.code, param.source, param.updateTime))
  }

  override fun convertNetworkData(networkData: GeoServe): Array<City> {
    var cities = emptyArray<City>()
    // A missing city list gives an empty array instead of a failure.
    val networkCities = networkData.cities ?: emptyList()
    for(cityItem in networkCities) {
      cities += cityItem.toCity()
    }
    return cities
  }
}
