/*
 * Checks the rules beneath the jobs directly: JSON adapter strictness, turning a feed feature into
 * a Quake, list type names, detail row text, magnitude bands and ResourceCall's error paths.
 * Adapters, rows and calls are built by hand instead of through screens, so each rule is tested on
 * its own inputs.
 */
package app

import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.net.Resource
import app.net.ResourceCall
import app.quake.model.City
import app.quake.model.InfoKey
import app.quake.model.LatLng
import app.quake.model.Quake
import app.quake.ui.DetailAdapter
import app.quake.util.QuakeColors
import app.ui.list.ListType
import com.prireria.app.wwquakes.R
import com.prireria.app.wwquakes.json.ContentInfo
import com.prireria.app.wwquakes.json.FeedFeature
import com.prireria.app.wwquakes.json.FeedGeometry
import com.prireria.app.wwquakes.json.FeedProperties
import com.prireria.app.wwquakes.json.GeoServe
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * The rules and error paths that the jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class RulesTest {

    private val moshi = Moshi.Builder().build()

    @Test
    fun jsonAdaptersTakeDefaultsRejectNullsAndSkipUnknownKeys() {
        // Unknown keys, even a nested object, are skipped, and missing keys take the constructor
        // defaults.
        val properties = moshi.adapter(FeedProperties::class.java).fromJson("""{"place":"P","extra":{"a":[1]},"net":"us"}""")!!
        assertEquals(FeedProperties(place = "P", net = "us"), properties)
        assertEquals(ContentInfo(code = "c"), moshi.adapter(ContentInfo::class.java).fromJson("""{"code":"c"}"""))
        assertEquals(1, moshi.adapter(GeoServe::class.java).fromJson("""{"cities":[{"name":"A"}],"region":{}}""")!!.cities!!.size)
        // An explicit null for a non-null property throws instead of falling back to its default.
        assertThrows(JsonDataException::class.java) { moshi.adapter(FeedProperties::class.java).fromJson("""{"mag":null}""") }
        assertThrows(JsonDataException::class.java) { moshi.adapter(ContentInfo::class.java).fromJson("""{"updateTime":null}""") }
        // A geometry without its coordinates is rejected.
        assertThrows(JsonDataException::class.java) { moshi.adapter(FeedGeometry::class.java).fromJson("""{"type":"Point"}""") }
    }

    @Test
    fun featureBecomesQuakeWithIdFromNetAndCodeAndCoordinatesInOrder() {
        // Coordinates follow the GeoJSON order of longitude, latitude, depth, so 10.5 becomes the
        // longitude.
        val feature = moshi.adapter(FeedFeature::class.java).fromJson("""{"properties":{"net":"us","code":"7a","mag":5.5,"time":1000,"tsunami":1,
            "products":{"geoserve":[{"code":"g","source":"us","updateTime":2}],"nearby-cities":[{"code":"n","source":"us","updateTime":3}]}},
            "geometry":{"coordinates":[10.5,-20.25,33.0]}}""")!!
        val quake = feature.toQuake()
        // The id joins net and code: "us" and "7a" give "us7a".
        assertEquals("us7a", quake.id)
        assertEquals(LatLng(latitude = -20.25f, longitude = 10.5f), quake.position)
        assertEquals(33.0f, quake.depth)
        assertEquals(Date(1000), quake.time)
        // The numeric tsunami flag 1 becomes true.
        assertEquals(true, quake.tsunami)
        // Each key holds the product's code, source and updateTime.
        assertEquals(InfoKey("g", "us", 2), quake.geoServeKey)
        assertEquals(InfoKey("n", "us", 3), quake.nearbyCitiesKey)
    }

    @Test
    fun listTypesNameTheirCollections() {
        // The constants form a contiguous range in this order, each naming its feed collection.
        assertEquals(listOf("all_hour", "all_day", "all_week", "all_month",
            "significant_hour", "significant_day", "significant_week", "significant_month"),
            (ListType.ALL_HOUR..ListType.SIGNIFICANT_MONTH).map { ListType.getCollectionName(it) })
    }

    /**
     * Magnitude 5 and depth 10 throughout, which is why rows read "depth 10.0 km".
     */
    private fun quake(latitude: Float, longitude: Float, cities: Array<City> = emptyArray()) =
        Quake("id", "P", 5f, 10f, Date(0), false, LatLng(latitude, longitude), null, null, cities)

    private fun row(quake: Quake, position: Int): android.view.View {
        // Builds and binds one row by hand, creating the holder for that position's view type
        // under a throwaway FrameLayout parent.
        val adapter = DetailAdapter(RuntimeEnvironment.getApplication(), quake)
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun detailRowsSuffixTheLocationAndGroupThePopulation() {
        // Position 4 is the location row and 6 the first city row, in the same order as the info
        // page.
        assertEquals("1.50° N, 2.50° E, depth 10.0 km", (row(quake(1.5f, 2.5f), 4) as TextView).text)
        assertEquals("1.50° S, 2.50° W, depth 10.0 km", (row(quake(-1.5f, -2.5f), 4) as TextView).text)
        // Zero takes S and W, so N and E appear only for positive values.
        assertEquals("0.00° S, 0.00° W, depth 10.0 km", (row(quake(0f, 0f), 4) as TextView).text)
        val city = City("C", 1f, "N", 1234567, LatLng())
        // Population is grouped in thousands with commas.
        assertEquals("Population 1,234,567", (row(quake(0f, 0f, arrayOf(city)), 6).findViewById<TextView>(R.id.city_population)).text)
    }

    @Test
    fun magnitudeBandsPickTheirColours() {
        // The boundaries are half-open: 3.9 is light, 4 and 5.9 moderate, 6 strong, 7 major.
        assertEquals(listOf(R.color.magnitude_light, R.color.magnitude_moderate, R.color.magnitude_moderate,
            R.color.magnitude_strong, R.color.magnitude_major),
            listOf(3.9f, 4f, 5.9f, 6f, 7f).map { QuakeColors.backgroundFor(quake(0f, 0f).copy(magnitude = it)) })
    }

    private fun <T> statuses(data: LiveData<Resource<T>>): List<Resource.Status> {
        val seen = mutableListOf<Resource.Status>()
        // observeForever delivers the current LOADING value at once and then each posted status;
        // the wait ends at the first other status.
        data.observeForever { seen += it.status }
        waitFor { seen.last() != Resource.Status.LOADING }
        return seen
    }

    @Test
    fun resourceCallGivesErrorForNon2xxAndFailedCalls() {
        val service = serviceAt(usgs.baseUrl)
        // The replacement server answers the unknown id with a non-2xx status, which onResponse
        // turns into ERROR.
        assertEquals(listOf(Resource.Status.LOADING, Resource.Status.ERROR), statuses(ResourceCall<FeedFeature>().load(service.getDetails("none"))))
        // Binding port 0 and closing it at once leaves a port nothing listens on, so the call ends
        // in onFailure.
        val closed = java.net.ServerSocket(0).use { it.localPort }
        val unreachable = serviceAt("http://127.0.0.1:$closed")
        assertEquals(listOf(Resource.Status.LOADING, Resource.Status.ERROR), statuses(ResourceCall<FeedFeature>().load(unreachable.getDetails("unreached"))))
    }
}
