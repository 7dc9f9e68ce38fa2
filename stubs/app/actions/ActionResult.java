// Stand-in for a library internal (result type) that no job of the app reaches; compile-only.
package app.actions;

public interface ActionResult {
}
