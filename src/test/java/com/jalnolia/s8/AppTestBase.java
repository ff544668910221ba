/*
 * Base for Robolectric tests that run the whole app against a ContentServer over stubs/content.
 * The server starts once per class and stops after it, while each test may launch its own
 * MainActivity, which closeActivity always tears down along with Glide. Room rejects queries on
 * the main thread, so database reads go through one background executor, while waitFor keeps
 * idling the main looper so the app's posted work can finish. The remaining helpers read the
 * database and drive the UI the way a user would.
 */
package com.jalnolia.s8;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalnolia.s8.data.AppDatabase;
import com.jalnolia.s8.views.FramPaperFragment;
import com.jalnolia.s8.views.MainActivity;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Starts the content server of stubs/ with its sample data and MainActivity as the app does, and
 * waits for the work that runs off the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final File CONTENT = new File("stubs/content");
    protected static ContentServer server;
    /**
     * One thread for all database reads, so they never run on the main thread and they finish in
     * the order they were submitted.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(CONTENT, 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        server.pointCipherClient();
    }

    @After
    public void closeActivity() {
        if (controller != null) {
            // Takes the activity through the rest of its lifecycle so it cannot reach the next
            // test; controller stays null when a test never launched.
            controller.pause().stop().destroy();
        }
        // Glide.tearDown drops Glide's singleton, so each test starts with a new one and not one
        // bound to a destroyed activity.
        Glide.tearDown();
    }

    /** Launches MainActivity and waits until both pulls have stored their rows. */
    protected MainActivity start() {
        launch();
        // Both counts must reach 3, the rows the stub content yields for each table; if the
        // content changes, start fails with "timed out".
        waitFor(() -> rows("SELECT uid FROM images").size() == 3 && rows("SELECT name FROM ads_apps").size() == 3);
        return activity;
    }

    protected void launch() {
        // setup() takes the activity through create, start, postCreate, resume and visible, as a
        // real launch does.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Each pass idles the main looper first, so a condition that holds after one idle returns
        // without sleeping; otherwise it sleeps 20 ms and tries again until 10 000 ms have passed.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that becomes true on the last pass still
            // counts.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs work off the main thread, as Room asks, and returns its result. */
    protected static <T> T onIo(Callable<T> work) {
        try {
            // get blocks the test thread; any failure, including an exception thrown by the work,
            // becomes an AssertionError.
            return IO.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The first column of each row the query returns, joined by '|' where it has more. */
    protected static List<String> rows(String sql) {
        return onIo(() -> {
            List<String> rows = new ArrayList<>();
            // The query runs on the held database, so launch must have created it; the cursor is
            // closed even if reading fails.
            try (Cursor cursor = AppDatabase.Companion.getInstance().query(sql, null)) {
                while (cursor.moveToNext()) {
                    // The first column must not be NULL, because the builder cannot start from
                    // null; a NULL in a later column is appended as the text null. Example: SELECT
                    // uid, type FROM images gives entries of the form uid|type.
                    StringBuilder row = new StringBuilder(cursor.getString(0));
                    for (int i = 1; i < cursor.getColumnCount(); i++) {
                        row.append('|').append(cursor.getString(i));
                    }
                    rows.add(row.toString());
                }
            }
            return rows;
        });
    }

    /** The fragment that the navigation host shows now. */
    protected Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // NavHostFragment marks the current destination's fragment as its child manager's primary
        // navigation fragment, so this is the page on screen now.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The grid of the wallpaper page (0 New, 1 Collect). */
    protected RecyclerView grid(int page) {
        // The pager builds page views lazily, so the wait lasts until the page's view exists; the
        // cast fails unless the wallpaper host is the shown destination.
        waitFor(() -> ((FramPaperFragment) shown()).fragments.get(page).getView() != null);
        return ((FramPaperFragment) shown()).fragments.get(page).getView().findViewById(R.id.papers);
    }

    /** Navigates with the bottom bar, as a tap on its item does. */
    protected void selectBottom(int id) {
        // setSelectedItemId fires the same selection listener as a tap, and the idle runs the
        // navigation it queued.
        activity.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and taps the row at position. */
    protected static void tap(RecyclerView list, int position) {
        // Without a layout the list may have no view holders, and findViewHolderForAdapterPosition
        // would return null; a position that does not fit in the 2000-pixel height still does.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles so the click's work, such as setting the selected image and navigating, is done
        // before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
