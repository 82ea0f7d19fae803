package app

import android.view.View
import android.view.ViewGroup
import com.prireria.app.wwquakes.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start, outside the default test run: the app under Robolectric, its host here, over the USGS
 * replacement. It launches the launcher activity and prints the feed's rows as the screen shows them.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val activity = launch()
        val list = activity.findViewById<ViewGroup>(R.id.quake_list)!!
        val empty = activity.findViewById<View>(R.id.empty_list)!!
        waitFor { list.childCount > 0 || empty.visibility == View.VISIBLE }
        println(activity.title)
        if (list.childCount == 0) println(texts(empty).single())
        for (i in 0 until list.childCount) {
            println(texts(list.getChildAt(i)).joinToString(" | "))
        }
    }
}
