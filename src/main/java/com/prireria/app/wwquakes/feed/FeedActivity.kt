/*
 * Shows the quake list from QuakeListViewModel in a RecyclerView, switching between a progress
 * view, an empty view and the list by the status of each Resource emitted. onCreate only wires
 * views and calls ensureLoaded; the observer is attached in loadFeed, which runs on every onResume
 * and after a list type is picked in the filter dialog. loadFeed removes earlier observers first,
 * so only one observer is active and each emission is handled once. Analytics events mark the
 * screen impression, the dialog being shown and the filter choice.
 */
package com.prireria.app.wwquakes.feed

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.net.Resource
import app.base.quake.main.common.AdLoader
import app.ui.list.QuakeAdapter
import app.ui.list.QuakeListViewModel
import app.quake.model.Quake
import com.prireria.app.wwquakes.R
import com.google.firebase.analytics.FirebaseAnalytics

class FeedActivity : AppCompatActivity() {
    private lateinit var viewModel: QuakeListViewModel

    private lateinit var listView: RecyclerView
    private lateinit var progressView: View
    private lateinit var emptyView: View

    private fun handleFetchError() {
        Toast.makeText(this, R.string.fetch_error, Toast.LENGTH_SHORT).show()
        // The adapter was cleared in loadFeed, so an error leaves the empty view showing, not the
        // previous list.
        emptyView.visibility = View.VISIBLE
        progressView.visibility = View.GONE
    }

    private fun populateList(quakes: Array<Quake>) {
        // A new adapter is built on each success; an empty array leaves the adapter null from
        // loadFeed and shows the empty view, and progress is hidden in both cases.
        if (quakes.isNotEmpty()) {
            listView.adapter = QuakeAdapter(this, quakes)
            emptyView.visibility = View.GONE
        }
        else {
            emptyView.visibility = View.VISIBLE
        }
        progressView.visibility = View.GONE
    }

    private fun showProgress() {
        progressView.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
    }

    private fun loadFeed() {
        progressView.visibility = View.VISIBLE

        // Cleared so rows from the previous list type are not shown while the new data loads.
        this.listView.adapter = null
        // Without this, each onResume would add another observer and every result would be handled
        // several times.
        viewModel.getQuakes().removeObservers(this)
        viewModel.getQuakes().observe(this, Observer<Resource<Array<Quake>>> { result ->
            when (result.status) {
                Resource.Status.LOADING -> {
                    showProgress()
                }
                Resource.Status.SUCCESS -> {
                    // Assumes a SUCCESS resource always carries data; a null here would throw.
                    populateList(result.data!!)
                }
                Resource.Status.ERROR -> {
                    handleFetchError()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quake_list)

        listView = this.findViewById(R.id.quake_list)
        progressView = this.findViewById(R.id.progress)
        emptyView = this.findViewById(R.id.empty_list)

        viewModel = ViewModelProvider(this).get(QuakeListViewModel::class.java)
        viewModel.ensureLoaded()

        AdLoader.load(findViewById(R.id.advert))
        FirebaseAnalytics.getInstance(this).logEvent("feed_impression", null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.quake_list, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.filter -> {
                val builder = AlertDialog.Builder(this)
                val analytics = FirebaseAnalytics.getInstance(this)

                builder.setTitle(R.string.pick_quake_list)
                // which is the tapped index in R.array.quake_list and becomes listType directly,
                // set before loadFeed so the new subscription sees it.
                builder.setItems(R.array.quake_list) { _, which ->
                    viewModel.getQuakes().removeObservers(this)
                    viewModel.listType = which
                    loadFeed()

                    val params = Bundle()
                    params.putInt("index", which)
                    analytics.logEvent("feed_filter_selected", params)
                }
                builder.show()

                // Logged when the dialog opens, separate from feed_filter_selected, which only
                // fires when an item is tapped.
                analytics.logEvent("feed_filter_selection_impression", null)
                return true
            }
            else -> {
                // Otherwise, do nothing and use the core event handling
                // from the superclass.
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribing here re-attaches the observer on every return to the screen, and the list
        // shows the latest result again.
        loadFeed()
    }
}
