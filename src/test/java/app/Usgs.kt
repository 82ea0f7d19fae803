package app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prireria.app.wwquakes.R
import com.prireria.app.wwquakes.api.UsgsQuakeService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import usgs.UsgsServer
import java.io.File

/**
 * The USGS replacement over its sample data (or -Dusgs.data), started once per test JVM before the
 * first graph reads the service's base URL.
 */
val usgs: UsgsServer by lazy {
    UsgsServer(File(System.getProperty("usgs.data", UsgsServer.SAMPLE_DATA)))
        .also { System.setProperty("usgs.baseUrl", it.baseUrl) }
}

/**
 * A service of its own at the given base URL; the graph's service keeps the shared server's.
 */
fun serviceAt(baseUrl: String): UsgsQuakeService {
    val shared = System.setProperty("usgs.baseUrl", baseUrl)
    try {
        return UsgsQuakeService.createService(RuntimeEnvironment.getApplication())
    } finally {
        System.setProperty("usgs.baseUrl", shared)
    }
}

/**
 * Runs the main looper until the condition holds, for at most ten seconds.
 */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * Starts the launcher activity of the manifest, as a person does.
 */
fun launch(): Activity {
    usgs
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/**
 * The rows of the feed once loaded, each as the screen shows it: magnitude, place, time.
 */
fun rows(activity: Activity): List<List<String>> {
    val list = activity.findViewById<ViewGroup>(R.id.quake_list)!!
    waitFor { list.childCount > 0 || activity.findViewById<View>(R.id.empty_list)!!.visibility == View.VISIBLE }
    return (0 until list.childCount).map { texts(list.getChildAt(it)) }
}

/**
 * The texts a view group shows, depth first.
 */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
