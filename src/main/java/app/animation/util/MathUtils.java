package app.animation.util;

import app.animation.content.NamedContent;
import app.animation.model.ContentPath;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Numeric and point helpers.
 */
public abstract class MathUtils {

    /** Shared scratch point. */
    public static final PointF scratchPoint = new PointF();

    /** Clamps {@code value} to the closed range {@code [min, max]}. */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Linearly interpolates between {@code start} and {@code end} by {@code fraction}.
     */
    public static float lerp(float start, float end, float fraction) {
        return com.google.android.material.datepicker.f_2.a(end, start, fraction, start);
    }

    /**
     * Returns the floored modulus of {@code value} modulo {@code modulus}: the result has
     * the sign of {@code modulus}.
     */
    public static int floorMod(float value, float modulus) {
        // Both arguments are truncated to int first, so floorMod(-3.7f, 10f) works on -3 and 10
        // and returns 7. A modulus between -1 and 1 truncates to 0 and throws ArithmeticException.
        int m = (int) value;
        int n = (int) modulus;
        int floor = m / n;
        // When the signs differ and there is a remainder, Java division rounds toward zero, so the
        // quotient is lowered by one to round down instead.
        int addend = ((m ^ n) >= 0) ? 0 : 1;
        int rem = m % n;
        return m - n * (addend != 0 && rem != 0 ? (floor - 1) : floor);
    }

    /** Returns {@code a + b} as a freshly-allocated point. */
    public static PointF addPoints(PointF a, PointF b) {
        return new PointF(a.x + b.x, a.y + b.y);
    }

    /**
     * If {@code path} matches the name of {@code content} at {@code depth}, extends
     * {@code currentPartialPath} by that name, resolves it to {@code content} and adds it to {@code accumulator}.
     */
    public static void resolvePath(ContentPath path, int depth, ArrayList accumulator, ContentPath currentPartialPath,
            NamedContent content) {
        // Content whose name does not match at this depth leaves accumulator unchanged.
        if (path.matches(depth, content.getName())) {
            String name = content.getName();
            ContentPath extendedPath = new ContentPath(currentPartialPath);
            extendedPath.keys.add(name);
            ContentPath resolvedPath = new ContentPath(extendedPath);
            resolvedPath.resolvedContent = content;
            accumulator.add(resolvedPath);
        }
    }

}
