/*
 * Feeds ViewPager2 one page per PageInfo: the count is the array's size, and each position gets
 * the fragment instance already stored in the array.
 */
package app.quake.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PagerAdapter(activity: FragmentActivity, private val infos: Array<PageInfo>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return infos.size
    }

    override fun createFragment(position: Int): Fragment {
        return infos[position].fragment
    }
}
