/*
 * Parses a JSON response listing images and replaces the stored image rows with it, as a coroutine
 * body run on the IO dispatcher. Entries of the "imgs" array become ImageItems built from their
 * "id" and "netUrl" and are collected in the list held by the listener's shared reference. A
 * non-empty list replaces the table in one transaction, after which the reference is emptied and
 * set to null. Whether the work succeeds or throws, the job then cancels the scope it was started
 * with.
 */
package app.viewmodel;

import app.model.ImageItem;

import com.jalnolia.s8.data.AppDatabase;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@DebugMetadata(
        c = "com.jalnolia.s8.viewmodels.PullDataViewModel$pullImage$stringRequest1$1$1",
        f = "PullDataViewModel.kt",
        l = {},
        m = "invokeSuspend")
public final class PullImagesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final PullDataViewModel.ImageListRef holder;
    public final String json;

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // The copy keeps the same holder, so every run works on one shared list reference.
        PullImagesJob pullImagesJob = new PullImagesJob(this.holder, this.json, completion);
        pullImagesJob.scope = (CoroutineScope) value;
        return (Continuation) pullImagesJob;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((PullImagesJob) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // rethrows the failure of a failed result
        ResultKt.throwOnFailure(result);
        // Read before the try so the catch block can cancel the same scope.
        CoroutineScope coroutineScope = this.scope;
        try {
            String response = this.json;
            if ((response != null) && (response.length() > 10)) {
                // An existing list is reused and cleared on the next line, so items left from an
                // earlier response are never inserted again.
                this.holder.listRef.element = this.holder.listRef.element != null ? this.holder.listRef.element : new ArrayList();
                if (this.holder.listRef.element != null) ((List) this.holder.listRef.element).clear();

                JSONArray entries = new JSONObject(this.json).getJSONArray("imgs");

                for (int i = 0; i <= entries.length() - 1; ++i) {
                    if (this.holder.listRef.element != null) {
                        String id = entries.getJSONObject(i).getString("id");
                        String netUrl = entries.getJSONObject(i).getString("netUrl");
                        // the mask 48 leaves the last two fields at their default values
                        ((List) this.holder.listRef.element).add(new ImageItem(id, 0, "", netUrl, null, null, 48));
                    }
                }

                // With no entries the list stays allocated and empty, the table keeps its rows,
                // and the reference is not reset.
                if (this.holder.listRef.element != null && ((List) this.holder.listRef.element).size() > 0) {
                    // The delete and the insert share one transaction, so a failed insert keeps the rows.
                    AppDatabase.Companion.getInstance().runInTransaction(() -> {
                        AppDatabase.Companion.getInstance().getImageDao().deleteAll();
                        AppDatabase.Companion.getInstance().getImageDao().insert((List) this.holder.listRef.element);
                    });
                    if (this.holder.listRef.element != null) ((List) this.holder.listRef.element).clear();
                    // Resetting to null makes the next response start with a new list.
                    this.holder.listRef.element = null;
                }
            }
            // the job cancels its own scope when it is done
            CoroutineScopeKt.cancel(coroutineScope, null);
        } catch (Exception ignored) {
            // A JSON or database error lands here; runInTransaction rolls back, so stored rows
            // stay unchanged.
            CoroutineScopeKt.cancel(coroutineScope, null);
        }
        return Unit.INSTANCE;
    }

    public PullImagesJob(PullDataViewModel.ImageListRef holder, String json, Continuation continuation) {
        super(2, continuation);
        this.holder = holder;
        this.json = json;
    }
}
