// Stand-in for a Firebase optional provider (not served) that no job of the app reaches; compile-only.
package components;

import providers.ProviderHandler;

public final class DeferredValue {
    public static Object EMPTY;
    public Object delegate;
    public ProviderHandler handler;
}
