/*
 * Walks the app's screens one after another under Robolectric. The launch intent gives the first
 * activity. Each turn of the loop runs the main looper, prints the screen the first time its class
 * is met, and builds the activity that the current screen started. texts collects the visible
 * strings of the view tree, depth first, for the printout.
 */
package launch

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start: does the phone's part only. The application comes from the manifest; the launcher
 * activity is started as the home screen would, the main looper runs, and every screen that the
 * app opens is created in turn. Each screen reached is printed with the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test at once if the manifest declares no launcher activity, since
        // getLaunchIntentForPackage then returns null.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity? = Robolectric.buildActivity(
            Class.forName(launch.component!!.className) as Class<out Activity>, launch,
        ).setup().get()
        val seen = HashSet<String>()
        while (activity != null) {
            // Posts delayed by up to twenty seconds run before the started intent is read, so a
            // screen that opens another after a delay is still followed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
            val name = activity.javaClass.simpleName
            // seen only keeps a screen from being printed twice; it does not stop the walk.
            if (seen.add(name)) println("screen: $name ${texts(activity.window.decorView)}")
            // nextStartedActivity takes the intent off Robolectric's queue; null means this screen
            // started nothing, and the walk ends.
            val next: Intent = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(
                Class.forName(next.component!!.className) as Class<out Activity>, next,
            ).setup().get()
        }
    }

    private fun texts(view: View): List<String> = when {
        // A view that is INVISIBLE or GONE drops out together with its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        // Buttons and EditTexts are TextViews too, so their text is listed as well; empty strings
        // are left out.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
