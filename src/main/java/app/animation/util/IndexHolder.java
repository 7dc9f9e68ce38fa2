package app.animation.util;

/**
 * Single-field wrapper for a mutable {@code int}.
 */
public final class IndexHolder {

    /** Mutable value. */
    public int number;
}
