// Stand-in for a library internal that no job of the app reaches; compile-only.
package app.mapping;

import app.actions.ActionResult;

public interface ResultSupplier {
    ActionResult apply();
}
