/*
 * Shows tweets about one quake as a list. onCreate asks the view model to load the quake named by
 * the "quake_id" argument. Once the view exists, the fragment observes that quake and, on success,
 * replaces the list adapter with a tweet search timeline. The fragment needs arguments, because
 * onViewCreated reads quakeId, which only onCreate sets.
 */
package app.quake.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.ListFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.net.Resource
import app.quake.model.Quake
import com.prireria.app.wwquakes.R
import com.twitter.sdk.android.tweetui.SearchTimeline
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter
import java.util.Calendar
import java.util.Locale

class QuakeDetailFragment : ListFragment() {

    private lateinit var viewModel: QuakeViewModel
    private lateinit var quakeId: String

    private var tweetSearch: TweetTimelineListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(QuakeViewModel::class.java)

        if (arguments != null) {
            // A missing id becomes the empty string, which is still passed to the view model.
            quakeId = arguments!!.getString("quake_id", "")
            viewModel.loadIfAbsent(quakeId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to the fragment's view. Each data change replaces the list
        // adapter.
        viewModel.observeQuake(quakeId).observe(viewLifecycleOwner, Observer<Resource<Quake>> { (status, data) ->
            when (status) {
                Resource.Status.LOADING -> hideLoading()
                Resource.Status.SUCCESS -> loadTweets(data!!)
                Resource.Status.ERROR -> showFetchError()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setEmptyText(getString(R.string.no_tweets))
    }

    private fun showFetchError() {
        Toast.makeText(context, R.string.fetch_error, Toast.LENGTH_SHORT).show()
    }

    private fun loadTweets(quake: Quake) {
        // Without a nearby city there is nothing to search for, so the list is left as it is.
        if (quake.cities.isEmpty()) return

        // Limits the search to one day past the quake's date in the device time zone, e.g. a
        // late-evening quake searches through the following day.
        val tomorrowCal = Calendar.getInstance()
        tomorrowCal.timeInMillis = quake.time.time
        tomorrowCal.add(Calendar.DATE, 1)

        // The query pairs the word earthquake with the first nearby city's name, in the device's
        // language.
        val query = SearchTimeline.Builder()
                .query("earthquake AND " + quake.cities[0].getCityName())
                .untilDate(tomorrowCal.time)
                .languageCode(Locale.getDefault().language)
                .build()

        tweetSearch = TweetTimelineListAdapter.Builder(activity)
                .setTimeline(query)
                .build()
        listAdapter = tweetSearch
    }

    private fun hideLoading() {

    }
}
