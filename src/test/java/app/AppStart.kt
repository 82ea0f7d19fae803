package app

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
        val rows = rows(activity)
        println(activity.title)
        if (rows.isEmpty()) println(texts(activity.findViewById(R.id.empty_list)!!).single())
        rows.forEach { println(it.joinToString(" | ")) }
    }
}
