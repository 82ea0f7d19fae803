package app.quake.ui

import androidx.fragment.app.Fragment

/**
 * One page of the detail screen: its tab title and its fragment.
 */
data class PageInfo(val title: String, val fragment: Fragment)
