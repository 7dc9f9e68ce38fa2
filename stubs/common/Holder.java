// Stand-in for library internals (a parser context's delimiter list; an HTTP call holder) that no job of the app reaches; compile-only.
package common;

public final class Holder {
    public Object items;
    public Object call;
}
