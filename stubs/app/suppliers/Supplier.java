// Stand-in for a Play Integrity internal provider that no job of the app reaches; compile-only.
package app.suppliers;

public interface Supplier {
    Object get();
}
