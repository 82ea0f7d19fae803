/*
 * Shows one quake in three tabbed ViewPager2 pages, each fragment receiving the launching intent's
 * extras as its arguments. The toolbar, status bar and tabs are first tinted from the magnitude
 * extra, then tinted again with QuakeColors.colorFor and retitled each time the view model
 * delivers the quake. Page selections are logged to Firebase Analytics through a callback that is
 * registered only between onResume and onPause. Without a quake id onCreate stops early, so later
 * lifecycle methods must not assume the pager exists.
 */
package com.prireria.app.wwquakes.detail

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.net.Resource
import app.base.quake.main.common.AdLoader
import app.quake.ui.PageInfo
import app.quake.ui.PagerAdapter
import app.quake.ui.QuakeDetailFragment
import app.quake.ui.QuakeInfoFragment
import app.quake.ui.QuakeMapFragment
import app.quake.ui.QuakeViewModel
import app.quake.model.Quake
import app.quake.util.QuakeColors
import com.prireria.app.wwquakes.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics

class DetailActivity : AppCompatActivity() {
    private lateinit var viewModel: QuakeViewModel
    private lateinit var tabs: TabLayout
    private lateinit var pager: ViewPager2
    private lateinit var infos: Array<PageInfo>

    /**
     * Example for the indicator: 0xFF4000 at alpha 128 over black gives about 0x802000, roughly
     * half brightness per channel; the status bar is only set from API 21, where
     * Window.statusBarColor exists.
     */
    private fun tintWithColor(@ColorInt color: Int) {
        // Half-transparent color composited onto black for the tab indicator
        val indicatorColor = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 128), Color.BLACK)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = color
        }
        tabs.setBackgroundColor(color)
        tabs.setSelectedTabIndicatorColor(indicatorColor)
    }

    private fun observeQuake(quakeId: String) {
        // Emissions whose data is null, such as loading or an error without data, change nothing,
        // so the magnitude tint from onCreate stays until a quake arrives.
        viewModel.observeQuake(quakeId).observe(this, Observer<Resource<Quake>> {
            val quake = it.data
            if (quake != null) {
                supportActionBar?.title = quake.place
                tintWithColor(QuakeColors.colorFor(quake, this))
            }
        })
    }

    /**
     * Reads infos, so it must only be registered after onCreate has filled that array; the logged
     * index matches the order of infos.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val params = Bundle()
            params.putString("page", infos[position].title)
            params.putInt("index", position)
            FirebaseAnalytics.getInstance(this@DetailActivity)
                .logEvent("details_page_changed", params)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quake_detail)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        tabs = findViewById(R.id.tabs)

        // A missing id returns after only the layout, toolbar and tabs are set up, leaving
        // viewModel, infos and pager uninitialised; onPause and onResume check pager for this
        // case.
        val quakeId = intent.extras?.getString(EXTRA_QUAKE_ID) ?: return
        // Bundle.getFloat returns 0 for a missing key, so a missing magnitude still tints with the
        // colour for 0. This tint lasts only until the quake loads and observeQuake recolours with
        // colorFor.
        val magnitude = intent.extras?.getFloat(EXTRA_QUAKE_MAGNITUDE)
        magnitude?.let {
            tintWithColor(QuakeColors.magnitudeColor(this, it))
        }

        // The load is requested before observeQuake subscribes, and the ViewModelProvider returns
        // the same QuakeViewModel across configuration changes of this activity.
        viewModel = ViewModelProvider(this).get(QuakeViewModel::class.java)
        viewModel.loadIfAbsent(quakeId)

        val infoFragment = QuakeInfoFragment()
        infoFragment.arguments = intent.extras

        val mapFragment = QuakeMapFragment()
        mapFragment.arguments = intent.extras

        val feedFragment = QuakeDetailFragment()
        feedFragment.arguments = intent.extras

        // Array order fixes tab order and page index: 0 is info, 1 is the QuakeDetailFragment
        // titled as related tweets, 2 is the map.
        infos = arrayOf(
            PageInfo(getString(R.string.quake_info), infoFragment),
            PageInfo(getString(R.string.related_tweets), feedFragment),
            PageInfo(getString(R.string.map), mapFragment)
        )

        val fbAnalytics = FirebaseAnalytics.getInstance(this)

        pager = findViewById(R.id.pager)
        pager.setAdapter(PagerAdapter(this, infos))

        // attach needs the pager's adapter, so this must come after setAdapter; tab titles are
        // read from the same infos array.
        TabLayoutMediator(tabs, pager) { tab, position ->
            tab.text = infos[position].title
        }.attach()

        observeQuake(quakeId)

        AdLoader.load(findViewById(R.id.advert))
        fbAnalytics.logEvent("details_impression", null)
    }

    override fun onPause() {
        // Unregistering here and registering in onResume keeps exactly one registration while the
        // activity is in front, so each page change is logged once.
        if (::pager.isInitialized) pager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (::pager.isInitialized) pager.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // This is called when the Home (Up) button is pressed
                // in the Action Bar.
                onBackPressed()
                true
            }
            else -> {
                // Otherwise, do nothing and use the core event handling
                // from the superclass.
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Intent extra keys that callers must set; the id is required, and the magnitude only feeds
     * the first tint.
     */
    companion object {
        const val EXTRA_QUAKE_ID = "quake_id"
        const val EXTRA_QUAKE_MAGNITUDE = "quake_magnitude"
    }
}
