/*
 * Sets one prepared bitmap as the system wallpaper off the main thread and reports the result to
 * wallpaperResult. create copies the captured view model, manager and bitmap into a new job bound
 * to the coroutine's scope, invoke runs that job at once, and invokeSuspend finishes in a single
 * step with no suspension point. Every outcome posts exactly one text.
 */
package app.viewmodel;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that sets the prepared bitmap as the wallpaper and posts the outcome text to the
 * view model's wallpaperResult.
 */
@DebugMetadata(
        c = "app.viewmodel.SetWallpaperJob",
        f = "SetWallpaperJob.java",
        l = {},
        m = "invokeSuspend")
public final class SetWallpaperJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final FullPaperViewModel viewModel;
    public final WallpaperManager wallpaperManager;
    public final Bitmap bitmap;

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        SetWallpaperJob wallpaperJob = new SetWallpaperJob(this.viewModel, this.wallpaperManager, this.bitmap, completion);
        // The scope is stored but never read by the body.
        wallpaperJob.scope = (CoroutineScope) value;
        return (Continuation) wallpaperJob;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SetWallpaperJob) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The suspend marker is fetched but unused, because nothing here suspends.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // rethrows the failure of a failed result
        ResultKt.throwOnFailure(result);
        // The job runs off the main thread, so the text is posted rather than set.
        try {
            // setBitmap blocks while the image is stored, which is why it runs in a coroutine; an
            // IOException, or a SecurityException without the wallpaper permission, lands in the
            // catch.
            this.wallpaperManager.setBitmap(this.bitmap);
            // ActionObserver with kind 0 reacts to this value by closing the loading dialog before
            // it shows the text.
            this.viewModel.wallpaperResult.postValue("Set Wallpaper Successful");
        } catch (Exception e) {
            this.viewModel.wallpaperResult.postValue("Set Wallpaper Failed");
        }
        return Unit.INSTANCE;
    }

    public SetWallpaperJob(FullPaperViewModel viewModel, WallpaperManager wallpaperManager, Bitmap bitmap, Continuation continuation) {
        // 2 is the parameter count of the Function2 this job implements.
        super(2, continuation);
        this.viewModel = viewModel;
        this.wallpaperManager = wallpaperManager;
        this.bitmap = bitmap;
    }
}
