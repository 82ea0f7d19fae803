package app.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs a Retrofit call and reports it as a [Resource]: LOADING at once, then SUCCESS with the
 * body, or ERROR on a failed call or a non-2xx answer.
 */
class ResourceCall<T> {

  fun load(call: Call<T>): LiveData<Resource<T>> {
    val result = MutableLiveData(Resource<T>(Resource.Status.LOADING, null))
    call.enqueue(object : Callback<T> {
      override fun onResponse(call: Call<T>, response: Response<T>) {
        result.postValue(
          if (response.isSuccessful) Resource(Resource.Status.SUCCESS, response.body())
          else Resource(Resource.Status.ERROR, null)
        )
      }

      override fun onFailure(call: Call<T>, t: Throwable) {
        result.postValue(Resource(Resource.Status.ERROR, null))
      }
    })
    return result
  }
}
