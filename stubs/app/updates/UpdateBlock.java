// Stand-in for a DataStore update block that no job of the app reaches; compile-only.
package app.updates;

import kotlin.jvm.functions.Function2;

public final class UpdateBlock implements Function2 {
    public UpdateBlock(Function2 transform, Object continuation) {
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        return null;
    }
}
