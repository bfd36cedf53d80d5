/*
 * Starts MainActivity with intro and tutorial switched off and drives its Compose UI without a
 * test rule. nodes() gathers merged semantics nodes from every Compose root under Host's root
 * views, so dialogs in their own windows are found too. node, await and awaitGone poll through
 * waitFor, which settles Host in 100 ms steps and fails after 15 seconds with the texts then on
 * screen. click and slide call semantics actions directly, while touch sends MotionEvents to the
 * node's root view.
 */
package com.ixvoza.missiongreen.tasks

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.ixvoza.missiongreen.AppTest
import com.ixvoza.missiongreen.MainActivity
import com.ixvoza.missiongreen.R
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowIntroUseCase
import com.ixvoza.missiongreen.domain.usecases.intro.UpdateShowTutorialUseCase
import com.ixvoza.missiongreen.start.Host
import com.ixvoza.missiongreen.stubs.BackendServer
import com.ixvoza.missiongreen.stubs.StubServers
import com.ixvoza.missiongreen.util.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * MainActivity past intro and tutorial, run on the app's own dispatchers (no Compose test rule): nodes are read from
 * every window's semantics, clicks run the nodes' own click actions, a swipe and a tap are real touch events.
 */
abstract class TasksTestBase : AppTest() {

    /**
     * Keeps the root with the node because bounds are root coordinates, comparable only within one
     * root, as toggleOf checks.
     */
    class Node(val root: ViewRootForTest, val node: SemanticsNode) {
        /**
         * A node without text gives an empty list, never null.
         */
        val texts get() = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        val description get() = node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        val toggle get() = node.config.getOrNull(SemanticsProperties.ToggleableState) != null
        val bounds get() = Rect(node.positionInRoot, node.size.toSize())
    }

    /** Starts MainActivity on the mission screen; [tab] then opens the tasks tab. */
    fun startMain(tab: Boolean = true) {
        // Stored before the activity is built, so it opens past the intro and tutorial.
        runBlocking {
            get<UpdateShowIntroUseCase>()(UpdateShowIntroUseCase.Params(false))
            get<UpdateShowTutorialUseCase>()(UpdateShowTutorialUseCase.Params(false))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        if (tab) click(string(R.string.bottom_navigation_tasks))
        // With the tab, this waits for the tasks groups title; without it, for the bottom bar's
        // tasks label, which only shows that the main screen is up.
        await(string(if (tab) R.string.tasks_groups_title else R.string.bottom_navigation_tasks))
    }

    /**
     * mergingEnabled = true folds child texts into the clickable parent, so a card's title is
     * found on the node that has OnClick.
     */
    fun nodes(): List<Node> = Host.rootViews().flatMap(::composeRoots)
        .flatMap { root -> root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { Node(root, it) } }

    /**
     * Walks the views depth-first and stops at the first Compose root on each branch, without
     * looking inside it.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Every text must be on screen at the same time; the failure message lists them all.
     */
    fun await(vararg texts: String) = waitFor("${texts.toList()}") { Host.screenTexts().containsAll(texts.toList()) }

    fun awaitGone(text: String) = waitFor("$text gone") { text !in Host.screenTexts() }

    fun node(what: String, ok: (Node) -> Boolean): Node {
        waitFor(what) { nodes().any(ok) }
        return nodes().first(ok)
    }

    private fun waitFor(what: String, ok: () -> Boolean) {
        // The deadline is wall-clock time, 15 s from the call, checked before each 100 ms settle.
        val end = System.currentTimeMillis() + 15_000
        while (!ok()) {
            assertTrue("$what: ${Host.screenTexts()}", System.currentTimeMillis() < end)
            Host.settle(100)
        }
    }

    fun click(text: String) = click(node(text) { text in it.texts && SemanticsActions.OnClick in it.node.config })

    fun click(target: Node) {
        // Runs the click lambda without touch input; a node lacking OnClick, or with a null
        // action, throws here.
        target.node.config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle(300)
    }

    /** The heart (category card) or done toggle (favourite, done or mission card) on the first card titled [title]. */
    fun toggleOf(title: String): Node {
        val card = node(title) { title in it.texts && SemanticsActions.OnClick in it.node.config }
        // Takes the leftmost toggle in the card's window whose vertical centre lies within the
        // card and whose left edge is at or right of the card's. With a card at x 0..400 and
        // toggles at 320 and 360, this picks 320. minBy throws when none match.
        return nodes().filter { it.toggle && it.root === card.root && it.bounds.center.y in card.bounds.top..card.bounds.bottom &&
            it.bounds.left >= card.bounds.left }.minBy { it.bounds.left }
    }

    fun slide(to: Int) {
        // Uses the first node with SetProgress, and the Int becomes the float progress, so 12 is
        // sent as 12f.
        node("slider") { SemanticsActions.SetProgress in it.node.config }.node.config[SemanticsActions.SetProgress].action!!(to.toFloat())
        Host.settle(300)
    }

    /** A real touch gesture on [target]'s window (it must be on screen): from (x0, y) to (x1, y) in [steps] moves; one step is a tap. */
    fun touch(target: Node, x0: Float, x1: Float = x0, steps: Int = 1) {
        val view = target.root.view
        val y = target.bounds.center.y
        // Every event shares this down time, as one MotionEvent gesture needs.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, i: Int) {
            // x moves in even steps: with x0 = c + 60, x1 = c - 100 and 10 steps, move 5 sits at c
            // - 20 and UP at c - 100.
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x0 + (x1 - x0) * i / steps, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, 0)
        // With steps = 1, no MOVE is sent and UP lands on x0 again, which makes a tap.
        for (i in 1 until steps) send(MotionEvent.ACTION_MOVE, i)
        send(MotionEvent.ACTION_UP, steps)
        Host.settle(500)
    }

    /**
     * Throws when BackendServer has no such user; it creates one only on the first authorized
     * users/{id} request.
     */
    fun user(sub: String): BackendServer.User = StubServers.backend.user(sub)!!

    /**
     * Blocks until the first non-Loading state, which may be an error state; later states are not
     * read.
     */
    fun <T> result(flow: Flow<DataState<T>>) = runBlocking { flow.first { it !is DataState.Loading } }
}
