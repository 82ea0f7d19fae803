/*
 * Exercises each user-facing job end to end under Robolectric. Activities are launched as a person
 * would, against the shared USGS replacement server, and assertions read the texts, colours,
 * toasts, analytics log lines and intents the screens produce. Results reach the screen through
 * the main looper, so every check that depends on a network answer first waits with waitFor, which
 * idles that looper. Helpers store a list type, open the detail screen on a page, hold back
 * LiveData posts to stage races, and find a page's fragment once it has a view.
 */
package app

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.di.AppGraph
import app.quake.ui.QuakeDetailFragment
import app.quake.ui.QuakeInfoFragment
import app.quake.ui.QuakeMapFragment
import app.quake.ui.QuakeViewModel
import app.ui.list.ListType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.prireria.app.wwquakes.QuakeApplication
import com.prireria.app.wwquakes.R
import com.prireria.app.wwquakes.detail.DetailActivity
import com.prireria.app.wwquakes.feed.FeedActivity
import com.sun.net.httpserver.HttpServer
import com.twitter.sdk.android.tweetui.SearchTimeline
import com.twitter.sdk.android.tweetui.Tweet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import usgs.UsgsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Date

/**
 * One test a job of the app, through the app as it joins itself, over the USGS replacement.
 */
@RunWith(RobolectricTestRunner::class)
class JobsTest {

    @Before
    fun setUp() {
        // Reading the lazy property starts the server once and sets usgs.baseUrl before any graph
        // builds its service.
        usgs
        // The graph, and so its preferences, outlive each test's application.
        AppGraph.instance.preferences.edit().clear().commit()
    }

    /**
     * Writes under the same key the app stores on a filter pick, which the filter test reads back.
     * commit() is synchronous, so the next launch already sees the value.
     */
    private fun listType(type: Int) = AppGraph.instance.preferences.edit().putInt("listTye", type).commit()

    /**
     * Each message is an event name, followed by its Bundle when it has parameters, as in
     * "feed_filter_selected Bundle[{index=2}]".
     */
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    private fun detail(id: String, magnitude: Float, page: Int = 0): FragmentActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java)
            .putExtra("quake_id", id).putExtra("quake_magnitude", magnitude)
        // setup() takes the activity through create, start and resume before the pager is moved.
        // Page 0 is Info, 1 the tweets and 2 the map.
        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        activity.findViewById<ViewPager2>(R.id.pager)!!.currentItem = page
        return activity
    }

    /**
     * Runs the block with LiveData's posts to the main thread held back until the given number have
     * come, and returns them.
     */
    private fun heldPosts(count: Int, block: () -> Unit): List<Runnable> {
        // Runnables are stored instead of run. The lock matters because postValue may be called
        // from threads other than the test thread.
        val held = ArrayList<Runnable>()
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            // Disk work still runs inline, so only main-thread posts are held back.
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) {
                synchronized(held) { held += runnable }
            }
            // Answers truthfully, so setValue on the test thread keeps working while posts are
            // held.
            override fun isMainThread() = Looper.getMainLooper().isCurrentThread
        })
        try {
            block()
            // The wait succeeds only when exactly count posts are held. waitFor idles the main
            // looper meanwhile, so the block's own looper work goes on.
            waitFor { synchronized(held) { held.size == count } }
        } finally {
            // Restoring the default delegate in finally keeps later tests posting normally even
            // after a timeout. The caller runs the returned runnables itself, in the order they
            // were held.
            ArchTaskExecutor.getInstance().setDelegate(null)
        }
        return held
    }

    /**
     * ViewPager2 creates pages lazily, so this waits until a T has a view. single() throws if the
     * manager holds more than one T.
     */
    private inline fun <reified T> fragment(activity: FragmentActivity): T {
        waitFor { activity.supportFragmentManager.fragments.any { it is T && it.view != null } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun startOpensTheLauncherWithTheGraphBuilt() {
        // The launcher is looked up from the manifest, so this checks that its launch entry is the
        // feed.
        val activity = launch()
        assertTrue(activity is FeedActivity)
        assertTrue(activity.application is QuakeApplication)
        // Reading a repository throws if the graph cannot supply the provider.
        AppGraph.instance.repositoryProvider.quakeRepository
    }

    @Test
    fun feedListsTheSavedListTypeOrEmpty() {
        val activity = launch()
        // With cleared preferences the app's default list type applies. The sample data gives
        // these two rows of magnitude, place and time, the time formatted as yyyy-MM-dd HH:mm.
        assertEquals(listOf(
            listOf("7.2", "80 km SW of Valparaiso, Chile", "2025-12-10 21:36"),
            listOf("6.4", "35 km E of Hualien City, Taiwan", "2025-12-06 05:15")), rows(activity))
        val magnitude = activity.findViewById<RecyclerView>(R.id.quake_list)!!.getChildAt(0).findViewById<View>(R.id.magnitude)
        // 7.2 is at least 7, so the magnitude badge uses the major colour.
        assertEquals(activity.getColor(R.color.magnitude_major), (magnitude.background as ColorDrawable).color)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress)!!.visibility)
        assertTrue("feed_impression" in events())

        // The sample hour feed has no quakes, so the list stays childless and the empty view
        // shows.
        listType(ListType.ALL_HOUR)
        val empty = launch()
        assertEquals(emptyList<List<String>>(), rows(empty))
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.empty_list)!!.visibility)
    }

    @Test
    fun filterPicksAndSavesTheListType() {
        val activity = launch()
        rows(activity)
        shadowOf(activity).clickMenuItem(R.id.filter)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val items = dialog.listView as ListView
        // One entry per ListType constant, eight in all.
        assertEquals(8, items.adapter.count)
        // The constant is passed as the list position, so this relies on the dialog listing types
        // in constant order; the logged index=2 is that position.
        items.performItemClick(null, ListType.ALL_WEEK, 0)
        assertEquals(ListType.ALL_WEEK, AppGraph.instance.preferences.getInt("listTye", -1))
        // The week feed holds three quakes; only the place column is compared.
        assertEquals(listOf("80 km SW of Valparaiso, Chile", "12 km NNW of Ridgecrest, CA", "35 km E of Hualien City, Taiwan"),
            rows(activity).map { it[1] })
        assertTrue(events().containsAll(listOf("feed_filter_selection_impression", "feed_filter_selected Bundle[{index=2}]")))

        // A pick made while the previous type still loads shows nothing of that type.
        listType(ListType.SIGNIFICANT_MONTH)
        lateinit var picked: Activity
        // Two posts are held: the first type's late result and the picked type's. Running them in
        // order must still leave the list without an adapter.
        heldPosts(2) {
            picked = launch()
            shadowOf(picked).clickMenuItem(R.id.filter)
            ((ShadowDialog.getLatestDialog() as AlertDialog).listView as ListView).performItemClick(null, ListType.ALL_DAY, 0)
        }.forEach { it.run() }
        assertEquals(null, picked.findViewById<RecyclerView>(R.id.quake_list)!!.adapter)
    }

    @Test
    fun fetchErrorShowsToastAndEmptyView() {
        // In the sample data the day feed answers with an error. The feed shows a toast, shows the
        // empty view and hides the progress.
        listType(ListType.ALL_DAY)
        val activity = launch()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.fetch_error), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_list)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress)!!.visibility)

        // A return to the foreground while the feed loads still shows one toast for its error.
        ShadowToast.reset()
        // The load's single post is held across pause and resume. One toast is expected, so
        // resuming must not report the same error again.
        heldPosts(1) { Robolectric.buildActivity(FeedActivity::class.java).setup().pause().resume() }.forEach { it.run() }
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun tappingARowOpensItsDetail() {
        val feed = launch()
        rows(feed)
        // The first row is us6000aa03 at 7.2. Clicking it must start DetailActivity with the id
        // and the magnitude as extras.
        feed.findViewById<RecyclerView>(R.id.quake_list)!!.getChildAt(0).performClick()
        val intent = shadowOf(feed).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        assertEquals("us6000aa03", intent.getStringExtra("quake_id"))
        assertEquals(7.2f, intent.getFloatExtra("quake_magnitude", 0f))

        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        // The title arrives only with the loaded quake, so wait for it before checking the 7.2
        // status bar colour.
        waitFor { activity.supportActionBar!!.title == "80 km SW of Valparaiso, Chile" }
        assertEquals(activity.getColor(R.color.magnitude_major), activity.window.statusBarColor)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)!!
        assertEquals(listOf("Info", "Related tweets", "Map"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertTrue("details_impression" in events())
        activity.findViewById<ViewPager2>(R.id.pager)!!.currentItem = 2
        // The page event carries the tab name and its index.
        assertTrue("details_page_changed Bundle[{page=Map, index=2}]" in events())
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
        // Without a quake id the screen still resumes and pauses.
        Robolectric.buildActivity(DetailActivity::class.java).setup().pause()
    }

    /**
     * The tall h1000dp screen lets all eight rows be laid out at once, since RecyclerView only
     * creates the children that fit.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    fun infoPageShowsTheQuakeAndItsNearbyCities() {
        val list = fragment<QuakeInfoFragment>(detail("us6000aa01", 6.4f)).view as RecyclerView
        // Eight children give twelve texts. Six rows have one text each (magnitude, time header,
        // time, location header, location, cities header), and two city rows have three each:
        // name, direction and population.
        waitFor { list.childCount == 8 }
        assertEquals(listOf("Magnitude 6.4, depth 18.5 km", "Time", "2025-12-06 05:15", "Location",
            "23.99° N, 121.95° E, depth 18.5 km", "Nearby cities",
            "Hualien City, Taiwan", "35.2 km W", "Population 350,468",
            "Taipei, Taiwan", "120.4 km NW", "Population 7,871,900"), texts(list))
    }

    @Test
    fun tweetsPageListsTheMatchingTweets() {
        // Tweet times below are set relative to this quake time; day is 86,400,000 ms.
        val quakeTime = 1764998130000L
        val day = 24 * 3600 * 1000L
        SearchTimeline.tweets.clear()
        // Only the first tweet is expected. The second differs only in language, the third only by
        // coming a day and a minute later, and the fourth names another place.
        SearchTimeline.tweets += listOf(
            Tweet("Earthquake shakes Hualien City, Taiwan", Date(quakeTime + 60_000), "en"),
            Tweet("Earthquake in Hualien City, Taiwan", Date(quakeTime + 60_000), "zh"),
            Tweet("Earthquake in Hualien City, Taiwan, a day on", Date(quakeTime + day + 60_000), "en"),
            Tweet("Earthquake in Taipei", Date(quakeTime + 60_000), "en"))
        val tweets = fragment<QuakeDetailFragment>(detail("us6000aa01", 6.4f, page = 1))
        waitFor { tweets.listAdapter != null }
        val shown = (0 until tweets.listAdapter!!.count).map { (tweets.listAdapter!!.getItem(it) as Tweet).text }
        assertEquals(listOf("Earthquake shakes Hualien City, Taiwan"), shown)
        // Once its view is gone the page no longer observes the quake.
        tweets.parentFragmentManager.beginTransaction().detach(tweets).commitNow()
        assertFalse(ViewModelProvider(tweets).get(QuakeViewModel::class.java).observeQuake("us6000aa01").hasObservers())
    }

    @Test
    fun mapPageMarksTheQuakeAndItsCities() {
        // This quake has two nearby cities in the sample data, so three markers are expected: the
        // quake first, then the cities in order.
        val map = fragment<QuakeMapFragment>(detail("ci40000002", 4.6f, page = 2))
        lateinit var googleMap: GoogleMap
        map.getMapAsync { googleMap = it }
        waitFor { googleMap.markers.size == 3 }
        // Coordinates go through Float then Double, as showQuake converts them, so the LatLng
        // values compare exactly.
        val quake = LatLng(35.73f.toDouble(), (-117.72f).toDouble())
        assertEquals(listOf("12 km NNW of Ridgecrest, CA" to quake,
            "Ridgecrest, California" to LatLng(35.62f.toDouble(), (-117.67f).toDouble()),
            "Inyokern, California" to LatLng(35.65f.toDouble(), (-117.81f).toDouble())),
            googleMap.markers.map { it.title to it.position })
        assertEquals(quake, googleMap.cameraTarget)
    }

    @Test
    fun repeatWithinAMinuteIsAnsweredFromTheCache() {
        // A server of its own, so stopping it leaves the shared one running.
        val server = UsgsServer(File(UsgsServer.SAMPLE_DATA))
        val context = RuntimeEnvironment.getApplication()
        val service = serviceAt(server.baseUrl)
        assertEquals(2, service.getRecentQuakes("significant_month").execute().body()!!.features!!.size)
        server.stop()
        val repeat = service.getRecentQuakes("significant_month").execute()
        assertEquals(2, repeat.body()!!.features!!.size)
        // No network response means the repeat came wholly from the HTTP cache, which lives in the
        // responses folder of the cache dir.
        assertEquals(null, repeat.raw().networkResponse())
        assertTrue(File(context.cacheDir, "responses").list()!!.isNotEmpty())

        // Offline, a cached copy up to a day stale answers; this one came an hour old through a proxy.
        val proxy = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Serves the sample file at the request path with Age 3600, so the cached copy starts an
        // hour old.
        proxy.createContext("/") { exchange ->
            val body = File(UsgsServer.SAMPLE_DATA, exchange.requestURI.path).readBytes()
            exchange.responseHeaders.add("Age", "3600")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        proxy.start()
        val stale = serviceAt("http://127.0.0.1:${proxy.address.port}")
        stale.getRecentQuakes("significant_month").execute()
        proxy.stop(0)
        // With no active network, the request must be answered from that hour-old cached copy.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(2, stale.getRecentQuakes("significant_month").execute().body()!!.features!!.size)
    }
}
