/*
 * Tests the full view of a wallpaper, which is reached by tapping the New grid. Each button is
 * driven with performClick followed by an idle main looper. The tests check bar and button
 * visibility, the favourites table, the bitmap handed to WallpaperManager, a single MediaStore
 * insert and the share chooser's intents. open starts the app only when no activity exists yet, so
 * one test can open several wallpapers in the same activity.
 */
package com.jalnolia.s8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnolia.s8.views.FullPaperFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** The full view of a wallpaper and its actions. */
public class FullViewTest extends AppTestBase {

    /** Starts the app and taps the wallpaper at position (0 square, 1 tall, 2 wide) in the New grid. */
    private FullPaperFragment open(int position) {
        // The crop test calls open twice and goes back in between, so the second call reuses the
        // running activity.
        if (activity == null) {
            start();
        }
        // Grid 0 is the New tab, whose three items come from the start-up image pull.
        RecyclerView grid = grid(0);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        tap(grid, position);
        // The cast fails the test if the tap did not navigate to the full view.
        return (FullPaperFragment) shown();
    }

    private static void click(FullPaperFragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        // Runs the work the click posted to the main looper, so its effects are visible to the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(FullPaperFragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility();
    }

    @Test
    public void theFullViewHidesTheBarsTogglesItsButtonsAndGoesBack() {
        FullPaperFragment fragment = open(0);
        assertEquals(View.GONE, activity.findViewById(R.id.tools_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_navigation).getVisibility());
        // Tapping the image reveals the st button, the first tap on st shows the four action
        // buttons, and a second tap hides them again.
        click(fragment, R.id.full);
        assertEquals(View.VISIBLE, visibility(fragment, R.id.st));
        click(fragment, R.id.st);
        for (int id : new int[]{R.id.like, R.id.stwp, R.id.down, R.id.share}) {
            assertEquals(View.VISIBLE, visibility(fragment, id));
        }
        click(fragment, R.id.st);
        assertEquals(View.GONE, visibility(fragment, R.id.share));
        // goback must return to the wallpapers destination and make the toolbar and bottom
        // navigation visible again.
        click(fragment, R.id.goback);
        assertEquals(R.id.bottom_img, activity.getNavController().getCurrentDestination().getId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tools_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void likeAddsAndRemovesTheFavourite() {
        FullPaperFragment fragment = open(1);
        ImageView like = fragment.getView().findViewById(R.id.like);
        // The star reflects a favourites lookup that finishes asynchronously, so each state is
        // waited for; grey means not a favourite.
        waitFor(() -> star(like) == R.drawable.ic_star_grey);
        click(fragment, R.id.like);
        waitFor(() -> star(like) == R.drawable.ic_star_purple);
        // Position 1 is the tall wallpaper, so its uid is the one stored.
        assertEquals(java.util.List.of("tall"), rows("SELECT uid FROM favorites"));
        click(fragment, R.id.like);
        waitFor(() -> star(like) == R.drawable.ic_star_grey);
        assertEquals(0, rows("SELECT uid FROM favorites").size());
    }

    private static int star(ImageView like) {
        // getCreatedFromResId tells which drawable resource is set; 0 while no drawable exists
        // keeps waitFor polling.
        return like.getDrawable() == null ? 0 : shadowOf(like.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void setWallpaperCropsTallAndWideImagesToTheScreen() {
        Point screen = new Point();
        // Only tall (1) and wide (2) are checked, the two shapes that must be cropped to fit the
        // screen.
        for (int position : new int[]{1, 2}) {
            FullPaperFragment fragment = open(position);
            activity.getWindowManager().getDefaultDisplay().getRealSize(screen);
            click(fragment, R.id.stwp);
            // The loading dialog must be the latest dialog while the wallpaper is set.
            assertSame(fragment.getLoadingDialog(), ShadowDialog.getLatestDialog());
            waitFor(() -> !fragment.getLoadingDialog().isShowing());
            assertEquals("Set Wallpaper Successful", ShadowToast.getTextOfLatestToast());
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            // The stored system wallpaper must match the real screen size exactly, in both width
            // and height.
            assertEquals(screen.x, wallpaper.getWidth());
            assertEquals(screen.y, wallpaper.getHeight());
            // Going back returns to the grid so the next open can tap it again.
            activity.onBackPressed();
        }
    }

    @Test
    public void downloadSavesTheImageOnce() throws Exception {
        FullPaperFragment fragment = open(0);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The shadow resolver numbers inserts from one past this value, so the first MediaStore
        // insert gets …/1, the URI whose output stream is captured below.
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        click(fragment, R.id.down);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Download Successful", ShadowToast.getTextOfLatestToast());
        // The saved bytes must equal the served square.png exactly, so the image is written
        // without being re-encoded.
        assertArrayEquals(Files.readAllBytes(new File(CONTENT, "wallpapers/square.png").toPath()), saved.toByteArray());
        // A second download still reports success but must not insert a second MediaStore row.
        click(fragment, R.id.down);
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("Download Successful", ShadowToast.getTextOfLatestToast());
        assertEquals(1, resolver.getInsertStatements().size());
    }

    @Test
    public void shareOffersTheImageFromTheFileProvider() {
        FullPaperFragment fragment = open(0);
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "org.sample.share";
        sharer.activityInfo.name = "org.sample.share.Share";
        // Gives the package manager an app for image sends, so the share has a target to offer.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), sharer);
        click(fragment, R.id.share);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream must be a content URI from the app's FileProvider authority rather than a
        // file path.
        assertEquals("com.jalnolia.s8.fileprovider", stream.getAuthority());
    }
}
