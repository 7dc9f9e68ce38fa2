// Stand-in for a Firebase delegating-future completer (not served) that no job of the app reaches; compile-only.
package concurrent;

public interface ResultFuture {
    void complete(Object value);

    void fail(Exception error);
}
