/*
 * Holds the helpers the screen tests share: polling a condition while running the main looper,
 * stepping drawer animations, clicking drawer rows, and one drawer check used by both the home
 * screen and the series screen. Robolectric runs main-thread work only when the looper is idled,
 * so waitFor and settle idle it themselves on each step.
 */
package zalnoto.s4rmdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting on the main looper, and the side drawer on either screen. */
abstract class Screens {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 30 seconds; the 5 ms sleep between passes lets background threads such as
        // downloads and image loads move on.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs what those threads have posted to the main thread, such as a task's result.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** DrawerLayout moves only while drawn: steps its animation frame by frame. */
    static void settle(DrawerLayout drawer) {
        // 40 steps of 20 ms make 800 ms of looper time, over which the drawer finishes opening or
        // closing.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    static Intent clickDrawerRow(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list_slidermenu);
        // A fresh row view is built through the adapter, and the position is passed as both
        // position and id, matching NavDrawerListAdapter.getItemId. The returned intent is null
        // when the click starts nothing.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The menu icon and the home item open and close the drawer; a page, a social and a heading row. */
    static void checkDrawer(final Activity activity, int drawerId, String contactUrl, String facebookUrl) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(drawerId);
        View slide = activity.findViewById(R.id.RelativeLayout_Slide);
        final View menu = activity.findViewById(R.id.ImageView_menu);
        // Both the menu icon and the action bar home item must toggle the drawer, each opening it
        // and then closing it.
        Runnable[] toggles = {
                new Runnable() {
                    public void run() {
                        menu.performClick();
                    }
                },
                new Runnable() {
                    public void run() {
                        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
                    }
                }};
        for (Runnable toggle : toggles) {
            toggle.run();
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(slide));
            toggle.run();
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(slide));
        }

        Intent page = clickDrawerRow(activity, 2);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(contactUrl, page.getStringExtra("URL"));
        assertEquals("اتصل بنا", page.getStringExtra("title"));

        // Row 19 is a social link opened straight through ACTION_VIEW rather than in WebActivity.
        Intent social = clickDrawerRow(activity, 19);
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertEquals(facebookUrl, social.getDataString());

        // The drawer is opened first so that the heading click can be seen to close it.
        menu.performClick();
        settle(drawer);
        ListView list = (ListView) activity.findViewById(R.id.list_slidermenu);
        // Row 3 is a heading: its icon is hidden, and clicking it starts nothing but closes the
        // drawer.
        assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.icon).getVisibility());
        assertNull(clickDrawerRow(activity, 3));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(slide));
    }
}
