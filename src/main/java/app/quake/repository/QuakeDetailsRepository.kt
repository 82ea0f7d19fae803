/*
 * Loads one quake's details from the USGS service by a string parameter and converts the returned
 * feature into a Quake. fetchData wraps the getDetails call as LiveData through ResourceCall, and
 * convertNetworkData hands the whole mapping to FeedFeature.toQuake.
 */
package app.quake.repository

import androidx.lifecycle.LiveData
import app.net.Resource
import app.net.ResourceCall
import app.quake.model.Quake
import app.repository.NetworkRepository
import com.prireria.app.wwquakes.api.UsgsQuakeService
import com.prireria.app.wwquakes.json.FeedFeature

/**
 * Repository implementation of [NetworkRepository].
 * Retrieve quake details as loadable data from USGS Quake API.
 */
class QuakeDetailsRepository(private val service: UsgsQuakeService) :
  NetworkRepository<Quake, FeedFeature, String>() {

  override fun fetchData(param: String):
    LiveData<Resource<FeedFeature>> {
    return ResourceCall<FeedFeature>().load(service.getDetails(param))
  }

  override fun convertNetworkData(networkData: FeedFeature): Quake {
    return networkData.toQuake()
  }
}
