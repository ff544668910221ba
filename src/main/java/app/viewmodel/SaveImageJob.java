/*
 * Copies one image file twice off the main thread and reports the outcome through the view model.
 * create builds a fresh job from the same captured values, bound to the coroutine's scope; invoke
 * runs that job at once, and invokeSuspend does all the work in one step with no suspension. The
 * MediaStore copy comes first, so a failure there skips the cache copy, while a failure in the
 * cache copy still reports failure even though the gallery entry was already written.
 */
package app.viewmodel;

import android.app.Activity;
import android.net.Uri;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Coroutine body that copies the downloaded image file into the inserted MediaStore entry and into
 * the cache file, then posts "Download Successful" or "Download Failed" to downloadResult.
 */
@DebugMetadata(
        c = "app.viewmodel.SaveImageJob",
        f = "SaveImageJob.java",
        l = {},
        m = "invokeSuspend")
public final class SaveImageJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create, never read by the body.
    public CoroutineScope scope;
    public final Uri uri;
    public final FullPaperViewModel viewModel;
    public final String id;
    // fileRef.element must hold the cache File by the time the job runs, since it is read only
    // then.
    public final Ref.ObjectRef fileRef;
    public final Activity activity;
    public final String path;

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // Every start gets a new instance, so the same job can be launched more than once without
        // the runs sharing a scope.
        SaveImageJob saveJob = new SaveImageJob(this.uri, completion, this.viewModel, this.id, this.fileRef, this.activity, this.path);
        saveJob.scope = (CoroutineScope) value;
        return (Continuation) saveJob;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SaveImageJob) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The suspend marker is fetched but unused, because the body never suspends.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // rethrows the failure of a failed result
        ResultKt.throwOnFailure(result);
        // Any failure, a missing activity or stream included, is reported as a failed download.
        try {
            // copy closes the stream it is given, so the MediaStore stream is closed on success
            // and on failure alike.
            copy(this.path, this.activity.getContentResolver().openOutputStream(this.uri));
            // The cache copy is what PaperActionListener checks to skip a second save.
            copy(this.path, new FileOutputStream((File) this.fileRef.element));
            this.viewModel.downloadResult.postValue("Download Successful");
        } catch (Exception e) {
            this.viewModel.downloadResult.postValue("Download Failed");
        }
        return Unit.INSTANCE;
    }

    /** Copies the file at path into out and closes both streams. */
    private static void copy(String path, OutputStream out) throws IOException {
        // out is declared first, so it is still closed when opening the input fails, for example
        // when path does not exist.
        try (OutputStream target = out; InputStream in = new FileInputStream(path)) {
            // read returns -1 only at end of file, and a short read writes only the bytes it
            // filled; an empty file writes nothing.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                target.write(buffer, 0, read);
            }
        }
    }

    public SaveImageJob(Uri uri, Continuation continuation, FullPaperViewModel viewModel, String id, Ref.ObjectRef fileRef, Activity activity, String path) {
        // 2 is the parameter count of the Function2 this job implements.
        super(2, continuation);
        this.uri = uri;
        this.viewModel = viewModel;
        this.id = id;
        this.fileRef = fileRef;
        this.activity = activity;
        this.path = path;
    }
}
