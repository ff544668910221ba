/*
 * Runs the app for viewing rather than for assertions. It calls start(), then lays out the decor
 * view at the real screen size on every poll until three wallpaper thumbnails have drawables. It
 * then draws one frame into a bitmap, writes it to target/start-screen.png and prints the text of
 * every shown, non-empty TextView. collect walks the view tree depth-first, so the texts come out
 * in drawing order.
 */
package com.jalnolia.s8;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (mvn -q test -Dtest=StartApp): the content server with its sample data,
 * MainActivity under Robolectric until both pulls are stored, then a screenshot and the texts shown.
 */
public class StartApp extends AppTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void run() throws Exception {
        start();
        View root = activity.getWindow().getDecorView();
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        List<ImageView> thumbnails = new ArrayList<>();
        // Lays out again on every poll because RecyclerView creates and binds its item views only
        // during layout, so without a pass no thumbnails would exist.
        waitFor(() -> {
            layout(root, size);
            // Cleared each time because collect only appends.
            thumbnails.clear();
            collect(root, ImageView.class, thumbnails);
            return thumbnails.stream().filter(image -> image.getId() == R.id.paper_image && image.getDrawable() != null).count() == 3;
        });
        // One more pass after the images load, so the drawn frame includes them.
        layout(root, size);
        Bitmap screen = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress returns false when writing fails; PNG is lossless, so the quality value 100
            // has no effect.
            assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        for (TextView text : texts) {
            System.out.println("Shown: " + text.getText());
        }
    }

    private static void layout(View root, Point size) {
        root.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, size.x, size.y);
        // Runs the pre-draw listeners a real frame would run before drawing.
        root.getViewTreeObserver().dispatchOnPreDraw();
    }

    /** Adds each shown view of that type below view, in drawing order. */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // isShown is false when this view or any ancestor is not visible, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out, including Button and EditText, which are TextViews too;
        // views of other types are added whenever they match the type.
        if (type.isInstance(view) && (!(view instanceof TextView) || ((TextView) view).length() > 0)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
