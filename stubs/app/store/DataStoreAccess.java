// Stand-in for a DataStore that no job of the app reaches; compile-only.
package app.store;

import app.coroutines.Resumable;
import app.flows.DataFlow;

import kotlin.jvm.functions.Function2;

public interface DataStoreAccess {
    Object updateData(Function2 transform, Resumable continuation);

    DataFlow data();
}
