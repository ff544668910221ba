/*
 * Parses a JSON response of recommended apps and replaces the stored app rows with it, as a
 * coroutine body. The response must be longer than ten characters. Each entry of its "mrecs" array
 * becomes an AppItem whose icon URI is a CipherClient prefix plus the entry's "recommendurl". A
 * non-empty list replaces the table inside one database transaction, and any exception ends the
 * job silently with the old rows kept.
 */
package app.viewmodel;

import app.data.AppDao;
import app.data.AppDaoImpl;
import app.model.AppItem;

import com.jalnolia.s8.data.AppDatabase;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;

@DebugMetadata(
        c = "com.jalnolia.s8.viewmodels.PullDataViewModel$pullApps$stringRequest1$1$1",
        f = "PullDataViewModel.kt",
        l = {},
        m = "invokeSuspend")
public final class PullAppsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create from the value the coroutine starts with; invokeSuspend does not read it.
    public CoroutineScope scope;
    public final String json;

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance carrying the same response text.
        PullAppsJob appsJob = new PullAppsJob(this.json, completion);
        appsJob.scope = (CoroutineScope) value;
        return (Continuation) appsJob;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((PullAppsJob) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // rethrows the failure of a failed result
        ResultKt.throwOnFailure(result);
        try {
            String response = this.json;
            // Null or short bodies, such as an empty array "[]" of length 2, do nothing and leave
            // stored rows unchanged.
            if (response != null && response.length() > 10) {
                List apps = new ArrayList();
                apps.clear();

                JSONArray entries = new JSONObject(response).getJSONArray("mrecs");
                String recicons = CipherClient.recicons();

                // Every entry is read before any database work, so a missing key in, say, the
                // fifth entry throws a JSONException that aborts the job with no rows changed.
                for (int i = 0; i <= entries.length() - 1; ++i) {
                    String packageId = entries.getJSONObject(i).getString("package");
                    String packageName = entries.getJSONObject(i).getString("package");
                    String name = entries.getJSONObject(i).getString("name");
                    String iconUri = recicons + entries.getJSONObject(i).getString("recommendurl");
                    apps.add(new AppItem(packageId, packageName, name, "", iconUri, ""));
                }

                // An empty "mrecs" array skips the transaction, so it never wipes the table.
                if (apps.size() > 0) {
                    AppDao dao = AppDatabase.Companion.getInstance().getDaoSource();
                    // The cast expects getDaoSource to return an AppDaoImpl; any other type throws
                    // a ClassCastException, caught below before the transaction begins.
                    AppDaoImpl writer = (AppDaoImpl) AppDatabase.Companion.getInstance().getDaoSource();
                    writer.db.assertNotSuspendingTransaction();
                    // endTransaction in finally always closes the transaction. If insert throws,
                    // setTransactionSuccessful is skipped and the delete and the insert are rolled back.
                    writer.db.beginTransaction();
                    try {
                        dao.deleteAll();
                        writer.insertAdapter.insert(apps);
                        writer.db.setTransactionSuccessful();
                    } finally {
                        writer.db.endTransaction();
                    }
                }

                apps.clear();
            }
        } catch (Exception ignored) { }
        return Unit.INSTANCE;
    }

    public PullAppsJob(String json, Continuation continuation) {
        // Arity 2 matches the two arguments of invoke.
        super(2, continuation);
        this.json = json;
    }
}
