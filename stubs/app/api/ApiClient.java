// Stands in for Play Billing's QueryProductDetailsParams under the name the settings screen uses:
// built from an app.fetch.Dispatcher whose setProducts has run.
package app.api;

import app.fetch.Dispatcher;

import java.util.List;

public final class ApiClient extends w3.c_2 {
    // Object because Dispatcher's ContentInfo branch, which no job reaches, passes its own type.
    public ApiClient(Object builder) {
        super((List) ((Dispatcher) builder).target);
    }
}
