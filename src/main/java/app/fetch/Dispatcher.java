package app.fetch;

import android.content.ClipData;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import app.actions.ActionResult;
import app.analytics.EventFilters;
import app.api.ApiClient;
import app.assets.AssetFetcher;
import app.assets.DataFetcher;
import app.billing.Product;
import app.cache.NetworkCacheProvider;
import app.content.ContentBuilder;
import app.content.ContentInfoApi;
import app.content.ContentInfoHolder;
import app.content.ViewRegistry;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.collections.builders.MapBuilder;
import kotlin.collections.builders.SetBuilder;
import kotlin.io.CloseableKt;
import app.coroutines.Resumable;
import app.crash.CrashController;
import app.duration.TimeSpan;
import kotlin.time.DurationUnit;
import app.factory.InstanceFactory;
import app.flows.DataFlow;
import app.focus.ViewTask;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import app.handlers.HandlerOptions;
import app.handlers.ViewHandler;
import app.immutable.FixedList;
import app.immutable.FixedListIterator;
import app.integrity.IntegrityResult;
import app.integrity.IntegrityResultHolder;
import integrity.TokenCallback;
import app.loaders.AssetLoader;
import app.loaders.FetcherFactory;
import app.loaders.Loader;
import app.loaders.LoaderFactory;
import app.loaders.LoaderRegistry;
import app.loading.LoadJob;
import app.loading.LoadTarget;
import app.logging.EventLogger;
import app.logging.EventSink;
import app.mapping.ResultSupplier;
import app.maps.lifecycle.LifecycleStep;
import kotlin.time.DurationKt;
import app.providers.ValueProvider;
import app.receivers.EventReceiver;
import androidx.room.util.TableInfo;
import app.settings.SessionSettingsSource;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.store.DataStoreAccess;
import app.store.ErrorHandler;
import app.store.StoreFailure;
import app.suppliers.Supplier;
import app.timing.TimeWindow;
import app.updates.UpdateBlock;
import androidx.room.RoomOpenHelper.ValidationResult;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.cyvalia.queen.ai.utils.TokenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Shared adapter for many callbacks; each method treats {@link #target} as the object it needs.
 */
public class Dispatcher implements ViewHandler, Supplier, TokenCallback, ContentBuilder, OnDelegateCreatedListener,
        SessionSettingsSource, EventReceiver, ErrorHandler, SuccessContinuation, ValueProvider, DataStoreAccess,
        Continuation, OnSuccessListener, OnFailureListener, OnCanceledListener, ResultSupplier, LoaderFactory,
        FetcherFactory, InstanceFactory {
    /**
     * Holds whichever object the current method expects. A value of another runtime type fails at
     * that method's cast. After the no-argument constructor it is null, which only focusView
     * checks for.
     */
    public Object target;

    public Dispatcher(int mode) {
        // Mode 22 is the only special value: it gives a CountDownLatch of count 1 for the task
        // listeners below. Every other mode, such as 0, gets a TimeWindow in minutes.
        switch (mode) {
            case 22:
                this.target = new CountDownLatch(1);
                return;
            default:
                this.target = new TimeWindow(TimeUnit.MINUTES);
        }
    }

    /**
     * setFlags, setExtras, setLinkUri and build later cast target to the builder made here from
     * the clip and source.
     */
    public Dispatcher(ClipData clip, int source) {
        this.target = ContentInfoApi.newBuilder(clip, source);
    }

    public Dispatcher(boolean flag, Object target) {
        this.target = target;
    }


    public Dispatcher() {

    }


    public static String cacheFileName(String fileName, FileType format, boolean isTemp) {
        return "lottie_cache_" + fileName.replaceAll("\\W+", "") + (isTemp ? ".temp" + format.extension : format.extension);
    }

    /** Checks the ChatMessage table in the database against the expected schema. */
    public static ValidationResult validateChatMessage(SupportSQLiteDatabase db) {
        // Expected schema: sixteen columns, with id as the only primary-key column (position 1),
        // no foreign keys and no indices. The last Column argument is 1 here and 2 for the columns
        // read back from the database below.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(16);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        columns.put("discId", new TableInfo.Column("discId", "INTEGER", true, 0, null, 1));
        columns.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, 1));
        columns.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        columns.put("thinkContent", new TableInfo.Column("thinkContent", "TEXT", false, 0, null, 1));
        columns.put("thinkTime", new TableInfo.Column("thinkTime", "INTEGER", true, 0, null, 1));
        columns.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        columns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        columns.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        columns.put("formUser", new TableInfo.Column("formUser", "INTEGER", true, 0, null, 1));
        columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        columns.put("ignore", new TableInfo.Column("ignore", "INTEGER", true, 0, null, 1));
        columns.put("error", new TableInfo.Column("error", "INTEGER", true, 0, null, 1));
        columns.put("limitRequest", new TableInfo.Column("limitRequest", "INTEGER", true, 0, null, 1));
        columns.put("approved", new TableInfo.Column("approved", "INTEGER", false, 0, null, 1));
        HashSet foreignKeys = new HashSet<>(0);
        HashSet indices = new HashSet<>(0);
        TableInfo expected = new TableInfo("ChatMessage", columns, foreignKeys, indices);

        Cursor columnCursor = db.query("PRAGMA table_info(`ChatMessage`)");
        Map foundColumns;
        try {
            if (columnCursor.getColumnCount() <= 0) {
                foundColumns = MapsKt.emptyMap();
            } else {
                int nameIndex = columnCursor.getColumnIndex("name");
                int typeIndex = columnCursor.getColumnIndex("type");
                int notNullIndex = columnCursor.getColumnIndex("notnull");
                int primaryKeyIndex = columnCursor.getColumnIndex("pk");
                int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                MapBuilder columnMap = new MapBuilder();
                while (columnCursor.moveToNext()) {
                    String name = columnCursor.getString(nameIndex);
                    String type = columnCursor.getString(typeIndex);
                    boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                    int primaryKeyPosition = columnCursor.getInt(primaryKeyIndex);
                    String defaultValue = columnCursor.getString(defaultValueIndex);
                    columnMap.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                }
                columnMap.build();
                foundColumns = columnMap;
            }
        } catch (Throwable e) {
            // The throwable is rethrown only after the cursor is closed with it passed along; on
            // the normal path the cursor is closed after the block with null. The same pattern
            // guards every cursor in this method.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(columnCursor, e);
            }
        }
        CloseableKt.closeFinally(columnCursor, null);

        Cursor keyCursor = db.query("PRAGMA foreign_key_list(`ChatMessage`)");
        SetBuilder foundForeignKeys;
        try {
            int idIndex = keyCursor.getColumnIndex("id");
            int seqIndex = keyCursor.getColumnIndex("seq");
            int tableIndex = keyCursor.getColumnIndex("table");
            int onDeleteIndex = keyCursor.getColumnIndex("on_delete");
            int onUpdateIndex = keyCursor.getColumnIndex("on_update");
            int rowIdIndex = keyCursor.getColumnIndex("id");
            int rowSeqIndex = keyCursor.getColumnIndex("seq");
            int fromIndex = keyCursor.getColumnIndex("from");
            int toIndex = keyCursor.getColumnIndex("to");
            ListBuilder rows = new ListBuilder();
            while (keyCursor.moveToNext()) {
                int rowId = keyCursor.getInt(rowIdIndex);
                int rowSeq = keyCursor.getInt(rowSeqIndex);
                String from = keyCursor.getString(fromIndex);
                String to = keyCursor.getString(toIndex);
                rows.add(new TableInfo.ForeignKeyWithSequence(rowId, rowSeq, from, to));
            }
            rows.build();
            List sortedRows;
            // With zero or one row there is nothing to sort, so the list is copied as is.
            if (rows.size() <= 1) {
                sortedRows = CollectionsKt.toList(rows);
            } else {
                Comparable[] sorted = (Comparable[]) rows.toArray(new Comparable[0]);
                if (sorted.length > 1) {
                    Arrays.sort(sorted);
                }
                sortedRows = ArraysKt.asList(sorted);
            }
            // The cursor is rewound to before its first row so it can be walked a second time, now
            // building the ForeignKey objects.
            keyCursor.moveToPosition(-1);
            foundForeignKeys = new SetBuilder();
            while (keyCursor.moveToNext()) {
                // one foreign key per id, taken from its first row
                if (keyCursor.getInt(seqIndex) != 0) {
                    continue;
                }
                int id = keyCursor.getInt(idIndex);
                // Example: id 0 with rows seq 0 (a to x) and seq 1 (b to y) gives from [a, b] and
                // to [x, y]. The table and both actions come from the seq 0 row under the cursor.
                ArrayList fromColumns = new ArrayList<>();
                ArrayList toColumns = new ArrayList<>();
                ArrayList<TableInfo.ForeignKeyWithSequence> matching = new ArrayList<>();
                for (Object row : sortedRows) {
                    if (((TableInfo.ForeignKeyWithSequence) row).getId() == id) {
                        matching.add((TableInfo.ForeignKeyWithSequence) row);
                    }
                }
                for (TableInfo.ForeignKeyWithSequence row : matching) {
                    fromColumns.add(row.getFrom());
                    toColumns.add(row.getTo());
                }
                String table = keyCursor.getString(tableIndex);
                String onDelete = keyCursor.getString(onDeleteIndex);
                String onUpdate = keyCursor.getString(onUpdateIndex);
                foundForeignKeys.add(new TableInfo.ForeignKey(table, onDelete, onUpdate, fromColumns, toColumns));
            }
            SetsKt.build(foundForeignKeys);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(keyCursor, e);
            }
        }
        CloseableKt.closeFinally(keyCursor, null);

        Cursor indexCursor = db.query("PRAGMA index_list(`ChatMessage`)");
        SetBuilder foundIndices;
        try {
            int nameIndex = indexCursor.getColumnIndex("name");
            int originIndex = indexCursor.getColumnIndex("origin");
            int uniqueIndex = indexCursor.getColumnIndex("unique");
            // If index_list lacks any of the three needed columns, the found indices are null
            // rather than an empty set.
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                foundIndices = null;
            } else {
                SetBuilder indexSet = new SetBuilder();
                while (indexCursor.moveToNext()) {
                    // SQLite marks indices made by CREATE INDEX with origin "c". Those coming from
                    // UNIQUE or PRIMARY KEY constraints are skipped.
                    if (!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                    }
                    String indexName = indexCursor.getString(nameIndex);
                    boolean unique = indexCursor.getInt(uniqueIndex) == 1;
                    // index_xinfo gives one row per index entry by seqno. Rows with a negative cid
                    // do not name a table column and are dropped. The TreeMaps keep names and
                    // orders sorted by seqno, e.g. seqno 1 "b" and seqno 0 "a" give [a, b]. A
                    // positive desc gives "DESC".
                    Cursor infoCursor = db.query("PRAGMA index_xinfo(`" + indexName + "`)");
                    TableInfo.Index index;
                    try {
                        int seqnoIndex = infoCursor.getColumnIndex("seqno");
                        int cidIndex = infoCursor.getColumnIndex("cid");
                        int columnNameIndex = infoCursor.getColumnIndex("name");
                        int descIndex = infoCursor.getColumnIndex("desc");
                        if (seqnoIndex == -1 || cidIndex == -1 || columnNameIndex == -1 || descIndex == -1) {
                            index = null;
                        } else {
                            TreeMap<Integer, String> columnsBySeq = new TreeMap<>();
                            TreeMap<Integer, String> ordersBySeq = new TreeMap<>();
                            while (infoCursor.moveToNext()) {
                                if (infoCursor.getInt(cidIndex) < 0) {
                                    continue;
                                }
                                int seq = infoCursor.getInt(seqnoIndex);
                                String columnName = infoCursor.getString(columnNameIndex);
                                String order = infoCursor.getInt(descIndex) > 0 ? "DESC" : "ASC";
                                columnsBySeq.put(seq, columnName);
                                ordersBySeq.put(seq, order);
                            }
                            List columnNames = CollectionsKt.toList(columnsBySeq.values());
                            List orders = CollectionsKt.toList(ordersBySeq.values());
                            index = new TableInfo.Index(indexName, unique, columnNames, orders);
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(infoCursor, e);
                        }
                    }
                    CloseableKt.closeFinally(infoCursor, null);
                    // an unreadable index makes the whole index set unknown
                    if (index == null) {
                        indexSet = null;
                        break;
                    }
                    indexSet.add(index);
                }
                // When the set was dropped to null, there is nothing to build.
                if (indexSet != null) {
                    SetsKt.build(indexSet);
                }
                foundIndices = indexSet;
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(indexCursor, e);
            }
        }
        CloseableKt.closeFinally(indexCursor, null);

        // The table passes only when the read-back TableInfo equals the expected one. Otherwise
        // the result carries a message listing both for comparison.
        TableInfo found = new TableInfo("ChatMessage", foundColumns, foundForeignKeys, foundIndices);
        if (!expected.equals(found)) {
            String message = "ChatMessage(com.cyvalia.queen.ai.model.ChatMessage).\n Expected:\n" + expected + "\n Found:\n" + found;
            return new ValidationResult(false, message);
        }
        return new ValidationResult(true, null);
    }

    @Override
    public TimeSpan sessionRestartTimeout() {
        Bundle b = (Bundle) target;
        if (!b.containsKey("firebase_sessions_sessions_restart_timeout")) { return null;}
        // The value is stored as whole seconds in an int, so 1800 becomes a 30-minute TimeSpan. A
        // missing key gives null, not a zero duration.
        long timeout = DurationKt.toDuration(b.getInt("firebase_sessions_sessions_restart_timeout"), DurationUnit.SECONDS);

        return new TimeSpan(timeout);
    }

    @Override
    public ActionResult apply() {
        return (ActionResult) target;
    }

    @Override
    public Object get() {
        // Asks the Supplier held in target for its value and wraps it. A value that is not an
        // IntegrityResult fails the cast.
        Object value = ((Supplier) target).get();
        return new IntegrityResultHolder((IntegrityResult) value);
    }


    @Override
    public boolean perform(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) target;
        // A view the behavior would not dismiss is left untouched and reported as not handled.
        if (!swipeDismissBehavior.canSwipeDismissView(view)) { return false; }

        WeakHashMap weakHashMap = ViewRegistry.views;
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        boolean rtl = view.getLayoutDirection() == 1;
        // swipeDirection has no public getter in the served Material; ANY (2) is its default.
        int direction = SwipeDismissBehavior.SWIPE_DIRECTION_ANY;

        // With direction 2, neither case holds, so invert is false and the view moves right by its
        // own width, e.g. 300 px. Only direction 0 under RTL or 1 under LTR would flip the sign
        // and send it left.
        boolean invert = direction == 0 && rtl || direction == 1 && !rtl;
        int width = view.getWidth();
        if (invert) { width = -width; }
        view.offsetLeftAndRight(width);
        // The shifted view is also made fully transparent before the action reports success.
        view.setAlpha(0.0f);

        return true;
    }

    @Override
    public ContentInfoHolder build() {
        // Builds the platform ContentInfo from the builder in target, then wraps it in an
        // ApiClient and a ContentInfoHolder.
        return new ContentInfoHolder(new ApiClient(ContentInfoApi.build((ContentInfo.Builder) target)));
    }


    @Override
    public Boolean sessionsEnabled() {
        Bundle b = (Bundle) target;
        // Returns a boxed Boolean so that a missing key (null) stays distinct from false.
        if (!b.containsKey("firebase_sessions_enabled")) { return null; }

        return b.getBoolean("firebase_sessions_enabled");
    }

    @Override
    public Object updateSettings(Resumable continuation) {
        // Completes at once with Unit, without reading target or suspending.
        return Unit.INSTANCE;
    }

    @Override
    public Double samplingRate() {
        Bundle b = (Bundle) target;
        // null marks a missing key, distinct from a stored rate of 0.0.
        if (!b.containsKey("firebase_sessions_sampling_rate")) { return null; }

        return b.getDouble("firebase_sessions_sampling_rate");
    }

    @Override
    public void setLinkUri(Uri uri) {
        // setLinkUri, setFlags and setExtras each change the builder in target in place, before
        // build is called.
        ContentInfoApi.setLinkUri((ContentInfo.Builder) target, uri);
    }

    @Override
    public Loader create(LoaderRegistry res) {
        // The loader gets target as its AssetManager and this as its third argument. This class
        // also implements FetcherFactory, and its buildFetcher returns AssetFetcher(res, path, 1).
        return new AssetLoader(0,(AssetManager)target,this);
    }

    @Override
    public Object updateData(Function2 transform, Resumable continuation) {
        // The transform is wrapped in an UpdateBlock, with null as its second argument, before the
        // call goes to the DataStoreAccess held in target. Its result is returned as is.
        UpdateBlock block = new UpdateBlock(transform, null);
        return ((DataStoreAccess)target).updateData(block, continuation);
    }

    @Override
    public Object handle(StoreFailure cardResponse) {
        // The failure is passed to the Function1 in target, and whatever that returns becomes the
        // result.
        return ((Function1)target).invoke(cardResponse);
    }

    @Override
    public void onEvent(Bundle bundle) {
        EventLogger logger = (EventLogger)(EventSink) target;
        // Nothing is logged while the origin "clx" is blocked.
        if (EventFilters.blockedOrigins.contains("clx")) {
            return;
        }
        // Logged only when "_ae" is not blocked and the bundle has none of the blocked parameters.
        boolean shouldLog = false;
        if (!EventFilters.blockedEvents.contains("_ae")) {
            shouldLog = true;
            // Example: if blockedParams holds "x" and the bundle has a key "x", the loop stops
            // with shouldLog false. An empty blockedParams lets the event through.
            Iterator iterator = EventFilters.blockedParams.iterator();

            while (iterator.hasNext()) {
                String param = (String) iterator.next();
                if (bundle.containsKey(param)) {
                    shouldLog = false;
                    break;
                }
            }
        }

        if (shouldLog) {
            // The caller's bundle itself gains "_r" = 1 before it is sent under origin "clx" as
            // event "_ae".
            bundle.putLong("_r", 1L);
            logger.connector.logEvent("clx", "_ae", bundle);
        }


    }



    @Override
    public Object construct() {
        try {
            // For a constructor with no parameters, Constructor.newInstance accepts a null
            // argument array.
            return ((Constructor)target).newInstance((Object[]) null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + target + " with no args", e);
        } catch (InvocationTargetException e) {
            // The cause passed on is the exception the constructor itself threw, not the
            // reflective wrapper around it.
            throw new RuntimeException("Failed to invoke " + target + " with no args", e.getTargetException());
        } catch (IllegalAccessException e) {
            // An access failure surfaces as an AssertionError rather than being wrapped in a
            // RuntimeException.
            throw new AssertionError(e);
        }
    }

    @Override
    public DataFlow data() {
        return ((DataStoreAccess) target).data();
    }

    @Override
    public void onToken(String s) {
        System.out.println("RECEIVED TOKEN");
        TokenUtils tokenUtils = (TokenUtils) target;
        // Posts the TokenUtils runnable on its handler 5 × 60 × 1000 = 300000 ms (five minutes)
        // after a token arrives.
        tokenUtils.handler.postDelayed(tokenUtils.runnable, 5 * 60 * 1000L);
    }

    /**
     * onCanceled, onFailure and onSuccess each count the latch down, so the latch opens however
     * the task ends. With a count of 1, the first call reaches zero and later calls change
     * nothing.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onDelegateCreated(LifecycleDelegate delegate) {
        DeferredLifecycleHelper helper = (DeferredLifecycleHelper) target;
        // The delegate is stored before the steps held in helper.c are dispatched in iteration
        // order. The collection is then cleared, so a later call does not run them again, and
        // helper.b is set to null.
        helper.a = delegate;
        Iterator it = helper.c.iterator();

        while (it.hasNext()) {
            ((LifecycleStep)it.next()).dispatch();
        }
        helper.c.clear();
        helper.b = null;
    }

    @Override
    public void onFailure(Exception exception) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onSuccess(Object object) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onError(Exception e) {
        TokenUtils tokenUtils = (TokenUtils) target;
        // An error posts the same runnable after only 30 × 1000 = 30000 ms.
        tokenUtils.handler.postDelayed(tokenUtils.runnable, 30 * 1000L);
    }

    @Override
    public DataFetcher buildFetcher(AssetManager res, String path) {
        // Does not read target: each call makes a new AssetFetcher for res and path, with third
        // argument 1.
        return new AssetFetcher(res, path, 1);
    }

    @Override
    public Object provide() {
        // target must be a Pair whose first part is a LoadTarget and whose second is
        // HandlerOptions. They become the LoadJob's two arguments in that order.
        Pair pair = (Pair)target;
        return new LoadJob((LoadTarget)pair.getFirst(), (HandlerOptions)pair.getSecond());
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoApi.setFlags((ContentInfo.Builder)target,flags);
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoApi.setExtras((ContentInfo.Builder)target,extras);
    }

    @Override
    public com.google.android.gms.tasks.Task then(Object appSettingsData) {
        com.google.android.gms.tasks.Task task;
        // A null settings value only logs a warning. The returned task is still one already
        // completed with a null result, so anything chained on it goes on.
        if (appSettingsData == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports",null);
            task = Tasks.forResult(null);

        } else {
            RetryScheduler scheduler = (RetryScheduler) target;

            // Order matters here: prepare runs on the controller first, then the pending reports
            // are sent for the app id, and only then is reportsReady given a null result.
            CrashController.prepare((CrashController) scheduler.controller);
            CrashController controller = (CrashController) scheduler.controller;
            controller.reportManager.send(controller.appInfo.appId, null);
            controller.reportsReady.trySetResult(null);
            task = Tasks.forResult(null);
        }

        return task;
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        ArrayList<Object> results = new ArrayList<>();
        // Results come from the task collection in target, in iteration order: tasks yielding "a"
        // then "b" give [a, b]. Task.getResult throws for a task that has not completed or has
        // failed, so this must run only after every task in the collection has succeeded.
        Iterator<com.google.android.gms.tasks.Task<Object>> resultsIterator = ((Collection<com.google.android.gms.tasks.Task<Object>>) target).iterator();

        while (resultsIterator.hasNext()) {
            results.add(resultsIterator.next().getResult());
        }
        return results;
    }

    public File networkCacheDir() {
        NetworkCacheProvider provider = (NetworkCacheProvider) target;

        File file =  new File(provider.context.getCacheDir(), "lottie_network_cache");
        // A plain file with the directory's name would block mkdirs, so it is deleted first. The
        // File is returned whether or not the directory could be made.
        if(file.isFile()) file.delete();
        if(!file.exists()) file.mkdirs();

        return file;
    }

    public void requestContentPermission() {
        ((InputContentInfo) target).requestPermission();
    }

    public void setProducts(FixedList products) {
        if (products == null || products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }

        // Collects the distinct product types, leaving out "play_pass_subs". Types [subs,
        // play_pass_subs, subs] pass as {subs}, while [inapp, subs] throws.
        Set<String> productTypes = new HashSet<>();
        FixedListIterator iterator = products.listIterator(0);
        while (iterator.hasNext()) {
            Product product = (Product) iterator.next();
            if (!"play_pass_subs".equals(product.productType)) {
                productTypes.add(product.productType);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException(
                    "All products should be of the same product type.");
        }

        // target is replaced only after both checks pass, so a rejected list leaves the old value
        // in place.
        this.target = zzu.zzj(products);
    }

    public void focusView() {
        View view = (View) target;
        if(view == null) return;
        View viewToFocus;
        // A view that is neither shown in edit mode nor a text editor defers to whatever view
        // already has focus in its window. Otherwise the view requests focus and is used itself.
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            viewToFocus = view.getRootView().findFocus();
        } else {
            view.requestFocus();
            viewToFocus = view;
        }

        // With nothing focused, the root's android.R.id.content view is used instead.
        if (viewToFocus == null) {
            viewToFocus = view.getRootView().findViewById(android.R.id.content);
        }

        // No task is posted when there is no view to use or its window does not have focus.
        if (null == viewToFocus || !viewToFocus.hasWindowFocus()) {
            return;
        }

        // View.post queues the ViewTask with argument 3 to run later on the UI thread, not during
        // this call.
        viewToFocus.post(new ViewTask(3,viewToFocus));
    }

    public File writeCacheFile( String cacheKey, InputStream stream, FileType format) throws IOException {
        // With isTemp true, the name ends in ".temp" plus the format's extension. The file sits in
        // networkCacheDir, which is created if it does not exist.
        String cacheFileName = Dispatcher.cacheFileName(cacheKey, format, true);
        // Written under the temporary cache name.
        File temporaryFile = new File(networkCacheDir(), cacheFileName);

        try {
            // FileOutputStream truncates an existing file with the same name, so an earlier
            // download under this key is overwritten.
            OutputStream output = new FileOutputStream(temporaryFile);
            try {
                // Copies in 1024-byte chunks until read returns -1. The inner finally closes the
                // output and the outer one closes the input stream, so both are closed even when a
                // read or write fails.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            stream.close();
        }


        return temporaryFile;
    }

}
