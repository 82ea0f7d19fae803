package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.net.Resource

/**
 * Fetches network data for a parameter and hands it on converted to the app's own model.
 */
abstract class NetworkRepository<Result, Network, Param> {

  abstract fun fetchData(param: Param): LiveData<Resource<Network>>

  abstract fun convertNetworkData(networkData: Network): Result

  fun asLiveData(param: Param): LiveData<Resource<Result>> {
    return Transformations.map(fetchData(param)) { resource ->
      Resource(resource.status, resource.data?.let { convertNetworkData(it) })
    }
  }
}
