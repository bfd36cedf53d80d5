package com.ixvoza.missiongreen.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.ixvoza.missiongreen.MainActivity
import com.ixvoza.missiongreen.presentation.intro.SplashScreenActivity
import com.ixvoza.missiongreen.stubs.AndroidKeyStoreProvider
import com.ixvoza.missiongreen.stubs.StubServers
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start on this machine, with Robolectric as the Android host: Robolectric creates MissionGreenApp from
 * the manifest and runs its onCreate with the real Koin modules; this then starts the launcher activity, follows it
 * to MainActivity, prints the texts on the screen and saves a screenshot. The host's part only: the replacement
 * servers on 127.0.0.1 and the device keystore. Native graphics, so that the screenshot shows real pixels.
 *
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // The servers and keystore are in place before any activity is built, because setup()
        // already runs the activity's lifecycle.
        StubServers.start()
        AndroidKeyStoreProvider.install()
        // setup() runs onCreate through onResume, so by now the splash activity has started its
        // next activity.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // The intent the splash activity started, or null if it started none. MainActivity is
        // built from it as the app would open it.
        val intent = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Lets network and database work finish before the screen is read.
        Host.settle()
        println("== ${main.javaClass.simpleName} shows:")
        Host.screenTexts().forEach { println("  $it") }
        val png = Host.screenshot(main, File("target/start-screenshot.png"))
        println("== screenshot: ${png.absolutePath}")
    }
}

/** What the host does for the start and the tests: lets the app work, reads the screen, takes a picture of it. */
object Host {

    /** Runs the main looper while the app's background work (network, database) finishes. */
    fun settle(millis: Long = 3000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper clock by 50 ms and runs due tasks. The real 20 ms sleep
            // gives background threads time. With the default 3000 ms this loops at most about
            // 3000 / 70 ≈ 43 times.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Every window's root view, the activity's and the dialogs' alike. */
    fun rootViews(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        // mapNotNull drops names whose root view is no longer found.
        return global.viewRootNames.mapNotNull { global.getRootView(it) }
    }

    /** The texts and content descriptions of every Compose window, in screen order. */
    fun screenTexts(): List<String> = rootViews().flatMap { root -> composeRoots(root) }.flatMap { owner ->
        owner.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).flatMap { node ->
            val config = node.config
            // Text, editable text and content descriptions of each node. Nodes are unmerged, so
            // nested texts appear separately.
            config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) } +
                config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }
    }.filter { it.isNotBlank() }

    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        // The search stops at a Compose root and does not look for further roots inside it.
        view is ViewRootForTest -> listOf(view)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(activity: Activity, file: File): File {
        val view = activity.window.decorView
        // coerceAtLeast(1) because createBitmap rejects a zero width or height, as for a view not
        // yet laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Creates target/ if it is missing. If it still cannot be created, opening the stream
        // throws.
        file.parentFile?.mkdirs()
        // For PNG the quality value 100 is ignored, since the format is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
