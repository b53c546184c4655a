/*
 * Tests ViewScanner and ScrollTracker. Scanning a view tree hooks its scrollable views so their
 * scrolls reach ScrollReporter as "ClassName x,y" strings. takeReports returns the pending reports
 * and clears them, since later checks see only new entries. Both are singletons, so @After resets
 * the scanner and drains the reporter, keeping hooks and reports from leaking into the next test.
 */
package com.rennoria.sdk.view

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import com.rennoria.sdk.core.ScrollReporter
import com.rennoria.sdk.scroll.ScrollTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the view root does after a draw in which a view scrolled. */
fun scrolled(observer: android.view.ViewTreeObserver) {
    // dispatchOnScrollChanged is hidden, so it is called by reflection to fire every
    // scroll-changed listener on the tree.
    android.view.ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(observer)
}

@RunWith(RobolectricTestRunner::class)
class ViewScannerTest {
    /** An androidx RecyclerView whose scrollTo moves it, as a scrolled view does. */
    class Recycler(context: Context) : androidx.recyclerview.widget.RecyclerView(context) {
        /**
         * Writes the protected scroll offsets directly and then fires the tree's scroll-changed
         * listeners, so a tracker reading this view's offsets sees the move.
         */
        override fun scrollTo(x: Int, y: Int) {
            mScrollX = x
            mScrollY = y
            scrolled(viewTreeObserver)
        }
    }

    /**
     * setup takes the activity through its lifecycle so its window and decor view exist before
     * scanning.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = LinearLayout(activity).also { activity.setContentView(it) }

    @After
    fun reset() {
        ViewScanner.getInstance().reset()
        ScrollReporter.getInstance().takeReports()
    }

    /**
     * Reads the support RecyclerView's private listener list by reflection. The list can be null
     * before any listener is added, which counts as empty.
     */
    @Suppress("UNCHECKED_CAST")
    private fun supportListeners(view: android.support.v7.widget.RecyclerView) =
        (android.support.v7.widget.RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }
            .get(view) as List<android.support.v7.widget.RecyclerView.OnScrollListener>?) ?: emptyList()

    @Test
    fun scanHandsViewsToTheirTrackersAndReportsScrolls() {
        // A 2000-pixel child gives the ScrollView room to scroll.
        val scroll = ScrollView(activity).apply { addView(android.view.View(activity).apply { minimumHeight = 2000 }) }
        val recycler = Recycler(activity)
        val list = ListView(activity)
        // 200 items make the list long enough to fling.
        list.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, (1..200).map { "item $it" })
        val states = mutableListOf<Int>()
        var scrolls = 0
        val own = object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) { states.add(scrollState) }
            override fun onScroll(view: AbsListView, first: Int, visible: Int, total: Int) { scrolls++ }
        }
        // The app's own listener is set before the scan, so the test can later check that it still
        // receives callbacks and is back in place after reset.
        list.setOnScrollListener(own)
        root.addView(scroll)
        root.addView(recycler)
        root.addView(list)
        root.addView(EditText(activity))
        // Idling lays the views out before they are scanned.
        shadowOf(Looper.getMainLooper()).idle()
        ViewScanner.getInstance().scan(activity.window.decorView, root, activity.window)

        recycler.scrollTo(0, 60)
        // The recycler's move is reported right away, named by its class's simple name with its
        // new offsets.
        assertEquals(listOf("Recycler 0,60"), ScrollReporter.getInstance().takeReports())
        scrolled(root.viewTreeObserver)
        // A scroll-changed dispatch with no offset change adds no report.
        assertTrue(ScrollReporter.getInstance().takeReports().isEmpty())
        scroll.scrollTo(0, 40)
        scrolled(root.viewTreeObserver)
        // The ScrollView's move is reported only once the tree's scroll-changed listeners fire.
        assertEquals(listOf("ScrollView 0,40"), ScrollReporter.getInstance().takeReports())

        scrolls = 0
        list.fling(8000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The app's listener must still get the fling, then idle, state changes and several
        // onScroll calls while the scan watches the list.
        assertEquals(listOf(AbsListView.OnScrollListener.SCROLL_STATE_FLING, AbsListView.OnScrollListener.SCROLL_STATE_IDLE), states)
        assertTrue(scrolls > 1)
        // After the fling settles, exactly one report arrives, named after the root layout at 0,0.
        assertEquals(listOf("LinearLayout 0,0"), ScrollReporter.getInstance().takeReports())

        ViewScanner.getInstance().reset()
        recycler.scrollTo(0, 90)
        // After reset, a move of the recycler is no longer reported.
        assertTrue(ScrollReporter.getInstance().takeReports().isEmpty())
        // Reset leaves the list's scroll listener as the app's own one.
        assertSame(own, shadowOf(list).onScrollListener)
    }

    @Test
    fun supportRecyclerReportsOnIdleAndTwoAxisMoves() {
        val support = android.support.v7.widget.RecyclerView(activity)
        root.addView(support)
        ScrollTracker.getInstance().scan(support, root, activity.window)
        // The scan adds exactly one listener to the support RecyclerView, so single() fails if it
        // adds none or more.
        val listener = supportListeners(support).single()
        listener.onScrollStateChanged(support, android.support.v7.widget.RecyclerView.SCROLL_STATE_DRAGGING)
        listener.onScrolled(support, 0, 30)
        // A scroll while dragging is not reported.
        assertTrue(ScrollReporter.getInstance().takeReports().isEmpty())
        listener.onScrollStateChanged(support, android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE)
        listener.onScrolled(support, 5, 5)
        // Once the state is idle, a move of 5 on both axes gives two reports.
        assertEquals(2, ScrollReporter.getInstance().takeReports().size)

        ScrollTracker.getInstance().reset()
        // Reset removes the listener the scan added.
        assertFalse(supportListeners(support).contains(listener))
    }
}
