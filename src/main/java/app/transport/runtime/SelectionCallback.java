package app.transport.runtime;

/**
 * The model list's link back to its picker sheet: after a pick, GenericClickListener 5 reads the
 * sheet from here to refresh the chat screen and dismiss it.
 */
public final class SelectionCallback {
    public final Object sheet;

    public SelectionCallback(Object sheet) {
        this.sheet = sheet;
    }
}
