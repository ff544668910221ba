/*
 * Acts on an image file that Glide has downloaded, in one of three ways chosen by the action code:
 * setting it as the wallpaper, sharing it, or saving it to the device's image collection. The
 * wallpaper path scales the bitmap to cover the screen, crops the centre and hands it to
 * SetWallpaperJob. The save path inserts a MediaStore row and hands the work to SaveImageJob. Both
 * of these paths store their outcome in a LiveData on FullPaperViewModel and observe it with an
 * ActionObserver tied to the fragment's view lifecycle.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.model.ImageItem;
import app.viewmodel.FullPaperViewModel;
import app.viewmodel.SaveImageJob;
import app.viewmodel.SetWallpaperJob;

import com.jalnolia.s8.views.FullPaperFragment;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.jalnolia.s8.views.ActionObserver;

import java.io.File;
import java.io.IOException;

/**
 * Glide listener for the downloaded image file. action 0 sets it as the wallpaper.
 * viewModel.shareMode shares it, and viewModel.downloadMode saves it to the gallery.
 */
public final class PaperActionListener implements RequestListener<File> {
    /**
     * 0 selects the wallpaper path; any other value is matched against the view model's shareMode
     * and downloadMode, and a value matching neither does nothing.
     */
    public final int action;
    /**
     * Supplies the view models, the activity and the view lifecycle owner that the observers bind
     * to.
     */
    public final FullPaperFragment fragment;

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        // Returning false lets Glide handle the failure as it would without this listener.
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> glideTarget, DataSource dataSource, boolean isFirstResource) {
        File file = resource;
        // A null file leaves every view model untouched.
        if (file != null) {
            FullPaperViewModel viewModel = fragment.getFileViewModel();
            if (action == 0) {
                String absolutePath = file.getAbsolutePath();

                // A new LiveData per attempt, so observers from earlier attempts stay on the old
                // object and never see this result.
                viewModel.wallpaperResult = new MutableLiveData<>();
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(fragment.getActivity());
                Point point = new Point();
                Activity activity = fragment.getActivity();

                // If the activity, window manager or display is missing, point stays 0 by 0.
                if (activity != null) {
                    WindowManager windowManager = activity.getWindowManager();
                    if (windowManager != null) {
                        Display display = windowManager.getDefaultDisplay();
                        if (display != null)
                            display.getRealSize(point);
                    }
                }
                // The wallpaper is sized to the real display size, which includes the system bar
                // areas.
                wallpaperManager.suggestDesiredDimensions(point.x, point.y);

                // The full-size image is decoded into memory before any scaling.
                Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);

                double height = bitmap.getHeight();
                double width = bitmap.getWidth();

                Double.isNaN(height);
                Double.isNaN(width);
                Double.isNaN(height);
                Double.isNaN(width);
                Double.isNaN(height);
                Double.isNaN(width);
                Double.isNaN(height);
                Double.isNaN(width);
                Double.isNaN(height);
                Double.isNaN(width);
                // Aspect ratio as height over width; a 2000 by 1500 image gives 0.75.
                double ratio = height / width;

                int scaledHeight = point.y;
                double screenHeight = scaledHeight;
                int scaledWidth = point.x;
                double screenWidth = scaledWidth;

                Double.isNaN(screenHeight);
                Double.isNaN(screenWidth);
                Double.isNaN(screenHeight);
                Double.isNaN(screenWidth);
                Double.isNaN(screenHeight);
                Double.isNaN(screenWidth);
                Double.isNaN(screenHeight);
                Double.isNaN(screenWidth);
                Double.isNaN(screenHeight);
                Double.isNaN(screenWidth);
                // Scales to cover the screen: if the screen is relatively taller than the image,
                // height matches the screen and width overflows, otherwise width matches and
                // height overflows. A 1080 by 2400 screen (2.22) against ratio 0.75 takes this
                // branch, giving 3200 by 2400.
                if ((screenHeight / screenWidth > ratio)) {
                    Double.isNaN(screenHeight);
                    Double.isNaN(screenHeight);
                    Double.isNaN(screenHeight);
                    Double.isNaN(screenHeight);
                    Double.isNaN(screenHeight);
                    scaledWidth = (int) (screenHeight / ratio);
                } else {
                    Double.isNaN(screenWidth);
                    Double.isNaN(screenWidth);
                    Double.isNaN(screenWidth);
                    Double.isNaN(screenWidth);
                    Double.isNaN(screenWidth);
                    // For a 1000 by 4000 image (ratio 4) on the same screen this gives 1080 by
                    // 4320.
                    scaledHeight = (int) (screenWidth * ratio);
                }

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                // Cuts a point.x by point.y window from the middle of the overflowing side: the
                // 3200-wide bitmap is cut from x = 1060, the 4320-tall one from y = 960.
                Bitmap croppedBitmap = scaledBitmap.getWidth() > point.x ?
                        Bitmap.createBitmap(scaledBitmap, (scaledBitmap.getWidth() - point.x) / 2, 0, point.x, point.y)
                        : Bitmap.createBitmap(scaledBitmap, 0, (scaledBitmap.getHeight() - point.y) / 2, point.x, point.y);

                try {
                    // launching declares no checked exception; this keeps the IOException handler valid
                    if (false) {
                        throw new IOException();
                    }
                    // launches the job with the default start mode
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SetWallpaperJob(viewModel, wallpaperManager, croppedBitmap, null));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Observing after the launch still receives a value the job has already set,
                // because LiveData hands its latest value to a newly active observer.
                if (viewModel.wallpaperResult != null)
                    viewModel.wallpaperResult.observe(fragment.getViewLifecycleOwner(), new ActionObserver(0, this));

            } else {
                if (action == viewModel.shareMode) {
                    String absolutePath = file.getAbsolutePath();

                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri contentUri = null;
                        Activity activity = fragment.getActivity();

                        if (activity != null) {
                            String provider = activity.getPackageName() + ".fileprovider";
                            contentUri = FileProvider.getUriForFile(activity, provider, new File(absolutePath));
                        }
                        // Without an activity the URI stays null, and the share below is skipped
                        // as well.
                        uri = contentUri;

                        // 3 combines the read (1) and write (2) URI permission grant flags for the
                        // receiving app.
                        shareIntent.addFlags(3);
                    } else {
                        uri = Uri.parse("file://" + absolutePath);
                    }

                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.STREAM", uri);

                    Activity activity = fragment.getActivity();

                    // resolveActivity avoids an ActivityNotFoundException when no app accepts the
                    // share.
                    if (activity != null && shareIntent.resolveActivity(activity.getPackageManager()) != null)
                        activity.startActivity(Intent.createChooser(shareIntent, "Share to:"));
                } else if (action == viewModel.downloadMode) {
                    String absolutePath = file.getAbsolutePath();
                    ImageItem selectedImage = fragment.getPaperViewModel().selectedImage;
                    // When no image is selected, id is null, and the file name becomes "null.jpeg".
                    String id = selectedImage != null ? selectedImage.uid : null;
                    Activity activity = fragment.getActivity();

                    // The LiveData of an earlier attempt is dropped, so its observers and its value
                    // never reach this attempt. A new one is created below.
                    viewModel.downloadResult = null;
                    MutableLiveData<String> existingResult = viewModel.downloadResult;
                    if (existingResult == null) {
                        existingResult = new MutableLiveData<>();
                    }
                    viewModel.downloadResult = existingResult;

                    // The copy lives in the view model's cache directory as the id plus ".jpeg",
                    // so image abc becomes abc.jpeg; the Ref passes the same File on to
                    // SaveImageJob.
                    final Ref.ObjectRef<File> fileRef = new Ref.ObjectRef<>();
                    fileRef.element = new File(viewModel.cacheDir, id + ".jpeg");

                    // A cached copy over ten bytes counts as already saved and reports success
                    // without touching MediaStore.
                    if (((File) fileRef.element).exists() && ((File) fileRef.element).length() > 10) {
                        MutableLiveData<String> result = viewModel.downloadResult;
                        if (result != null) {
                            result.setValue("Download Successful");
                        }
                    } else {
                        Uri insertedUri;
                        ContentValues contentValues = new ContentValues();

                        contentValues.put("_display_name", id + ".jpeg");
                        contentValues.put("mime_type", "image/jpeg");

                        // From API 29 the row names the Pictures folder through relative_path;
                        // earlier versions set the DATA column to the cache file's absolute path.
                        String column = "relative_path", directory;
                        if (Build.VERSION.SDK_INT >= 29) {
                            directory = Environment.DIRECTORY_PICTURES;
                        } else {
                            directory = ((File) fileRef.element).getAbsolutePath();
                            column = MediaStore.MediaColumns.DATA;
                        }
                        contentValues.put(column, directory);

                        try {
                            if (activity != null) {
                                ContentResolver contentResolver = activity.getContentResolver();
                                if (contentResolver != null) {
                                    // insert returns the new row's URI or null; with null no job
                                    // starts and no result is posted here.
                                    insertedUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                } else {
                                    insertedUri = null;
                                }
                            } else {
                                insertedUri = null;
                            }

                            // SaveImageJob receives the new row URI, the cache file reference and
                            // the downloaded file's path, and runs on the IO dispatcher.
                            if (insertedUri != null)
                                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveImageJob(insertedUri, null, viewModel, id, fileRef, activity, absolutePath));
                        } catch (Exception e) {
                            // An insert that throws reports failure at once.
                            MutableLiveData<String> result = viewModel.downloadResult;
                            if (result != null) {
                                result.setValue("Download Failed");
                            }
                        }
                    }

                    MutableLiveData<String> result = viewModel.downloadResult;
                    if (result != null) {
                        // This path observes with code 1, the wallpaper path with code 0.
                        result.observe(fragment.getViewLifecycleOwner(), new ActionObserver(1, this));
                    }
                }
            }
        }

        // Returning false lets Glide also pass the file on to its target.
        return false;
    }

    public PaperActionListener(FullPaperFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }
}
