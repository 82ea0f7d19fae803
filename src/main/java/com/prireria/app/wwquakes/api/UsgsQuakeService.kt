/*
 * Declares Retrofit GET endpoints for a summary feed of recent quakes, the detail of one quake,
 * and geoserve and nearby-city products addressed by code, source and update time, and builds the
 * client that serves them. createService wires a disk cache under the app's cache directory into
 * OkHttp, with one interceptor that rewrites Cache-Control on both the request and the response.
 * While a network is reachable, cached responses count as fresh for 60 seconds; offline, only
 * cached copies up to a day stale are used. Bodies are parsed with Moshi, and every method here
 * returns a plain Call.
 */
package com.prireria.app.wwquakes.api

import android.content.Context
import android.net.ConnectivityManager
import com.prireria.app.wwquakes.json.FeedCollection
import com.prireria.app.wwquakes.json.FeedFeature
import com.prireria.app.wwquakes.json.GeoServe
import com.prireria.app.wwquakes.json.NearbyCity
import app.quake.util.ApiConfig
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface UsgsQuakeService {

    @GET("/earthquakes/feed/v1.0/summary/{collection}.geojson")
    fun getRecentQuakes(@Path("collection") collection: String): Call<FeedCollection>

    @GET("/earthquakes/feed/v1.0/detail/{id}.geojson")
    fun getDetails(@Path("id") id: String): Call<FeedFeature>

    @GET("/realtime/product/geoserve/{code}/{source}/{updateTime}/geoserve.json")
    fun getGeoServe(@Path("code") id: String, @Path("source") source: String, @Path("updateTime") updateTime: Long): Call<GeoServe>

    @GET("/realtime/product/nearby-cities/{code}/{source}/{updateTime}/nearby-cities.json")
    fun getNearbyCities(@Path("code") id: String, @Path("source") source: String, @Path("updateTime") updateTime: Long): Call<Array<NearbyCity>>

    companion object ServiceFactory {
        fun createService(context: Context): UsgsQuakeService {
            // Cache limit is 1024 * 1024 = 1,048,576 bytes; .toLong() binds only to the second
            // operand, and Int times Long gives the Long that Cache expects.
            val cache = Cache(File(context.cacheDir, "responses"), 1024 * 1024.toLong())
            val interceptor: Interceptor = object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    // Chosen again on every request, so the policy follows connectivity at call
                    // time; 86400 seconds is one day, and with only-if-cached OkHttp answers from
                    // the cache or fails with a 504 instead of going to the network.
                    val cacheHeaderValue = if (isNetworkAvailable(context)) "public, max-age=60" else "public, only-if-cached, max-stale=86400"
                    val original = chain.request()
                    val modified = original.newBuilder()
                        .header("Cache-Control", cacheHeaderValue)
                        .build()
                    val response: Response = chain.proceed(modified)
                    return response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", cacheHeaderValue)
                        .build()
                }
            }

            // The same interceptor is registered twice: as a network interceptor it only sees real
            // fetches and rewrites the headers that get cached, and as an application interceptor
            // it sees every call, so the offline only-if-cached header reaches the cache layer.
            val okHttpClient = OkHttpClient.Builder()
                .cache(cache)
                .addNetworkInterceptor(interceptor)
                .addInterceptor(interceptor)
                .build()

            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create())
                .baseUrl(ApiConfig.baseUrl())
                .client(okHttpClient)
                .build()
            return retrofit.create(UsgsQuakeService::class.java)
        }

        // Returns false when there is no active network at all, otherwise whether that network
        // reports itself connected.
        private fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }
    }
}
