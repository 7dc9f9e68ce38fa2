package app.animation.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import app.scratch.ScratchProvider;
import app.trace.TraceSection;

import java.io.Closeable;

/**
 * Path, canvas, matrix and stream helpers.
 */
public abstract class PathUtils {

    /**
     * Scratch {@link PathMeasure} reused by {@link #trimPathSegment}.
     */
    public static final ScratchProvider measureThreadLocal = new ScratchProvider(1);

    /**
     * Scratch {@link Path} receiving the fresh sub-segment from a single trim pass.
     */
    public static final ScratchProvider pathThreadLocal = new ScratchProvider(2);

    /**
     * Scratch {@link Path} used to splice the wrap-around half onto the trimmed segment.
     */
    public static final ScratchProvider tempPathThreadLocal = new ScratchProvider(3);

    /**
     * Four-element scratch array reused by {@link #getScale} for mapping points.
     */
    public static final ScratchProvider matrixPointsThreadLocal = new ScratchProvider(4);

    /** Cached 1/sqrt(2) constant used by {@link #getScale}. */
    public static final float halfSqrt2 = (float) (Math.sqrt(2) / 2.0);

    /** Returns the current Android display density; mirrors {@code android.content.res.Resources.getSystem().getDisplayMetrics().density}. */
    public static float getScreenDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Saves a new compositing layer on {@code canvas}, discarding the returned save count.
     *
     * @param canvas  the canvas receiving the new compositing layer.
     * @param bounds  layer bounds in current canvas coordinates.
     * @param paint   compositing paint (alpha, blend mode, color filter).
     */
    @SuppressWarnings({"ResultOfUnusedMethod", "ResultIgnored", "CheckResult"})
    public static void saveLayer(Canvas canvas, RectF bounds, Paint paint) {
        // The save count is discarded, so the caller has to balance this layer with a later
        // restore().
        canvas.saveLayer(bounds, paint);
        TraceSection.end();
    }

    /**
     * Null is ignored and checked exceptions from close() are swallowed, but runtime exceptions
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Measures the scale of a matrix by mapping a unit-length diagonal vector through it.
     *
     * @param matrix affine transform to measure.
     * @return length of the mapped vector.
     */
    public static float getScale(Matrix matrix) {
        float[] points = (float[]) matrixPointsThreadLocal.get();
        points[0] = 0f;
        points[1] = 0f;
        // The vector from (0,0) to (√2/2, √2/2) has length 1, so a uniform scale of 3 gives 3.
        points[2] = halfSqrt2;
        points[3] = halfSqrt2;
        matrix.mapPoints(points);
        // Subtracting the mapped origin cancels any translation in the matrix.
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    /**
     * Trims {@code path} to the [start, end] sub-segment (in normalized 0..1 coordinates), shifted by
     * {@code offset * pathLength} so closed paths join seamlessly, and writes the result back into {@code path}.
     *
     * @param path   path to trim in place.
     * @param start  one bound of the trimmed segment in [0, 1].
     * @param end    the opposite bound in [0, 1].
     * @param offset rotation applied to the resulting segment (used for closed paths).
     */
    @SuppressWarnings({"ReferenceEquality", "NumericOverflow", "UnnecessaryLocalVariable"})
    public static void trimPathSegment(Path path, float start, float end, float offset) {
        PathMeasure pathMeasure = (PathMeasure) measureThreadLocal.get();
        Path copy = (Path) pathThreadLocal.get();
        Path tempPath = (Path) tempPathThreadLocal.get();
        pathMeasure.setPath(path, false);
        float len = pathMeasure.getLength();
        // A start of 1 with an end of 0 leaves the path untouched.
        if (start == 1f && end == 0f) {
            TraceSection.end();
            return;
        }
        // The start and end values are in [0, 1] but it is represented by the length of the path in pixels.
        // If the length of the path is less than 1, then a change of 0.01 would modify the path by less than one pixel.
        // That small of a segment won't actually render any pixels.
        if (len < 1f || Math.abs(end - start - 1) < .01) {
            // This is also reached when end - start is within 0.01 of 1, which keeps the whole
            // path as it is.
            TraceSection.end();
            return;
        }
        // The bounds may arrive in either order. With len 200, start 0.75 and end 0.25 give
        // 50..150, and an offset of 0.5 then shifts them to 150..250.
        float s = start * len;
        float e = end * len;
        float newStart = Math.min(s, e);
        float newEnd = Math.max(s, e);
        float offsetLen = len * offset;
        newStart += offsetLen;
        newEnd += offsetLen;

        // If the trim path has rotated around the path, we need to shift it back.
        // We do this so that the length of the start to end is the same as the original trimmed path length.
        if (newStart >= len && newEnd >= len) {
            // floorMod works on whole pixels, so the fractional parts of both bounds are dropped.
            // With len 200, 250..350 becomes 50..150.
            newStart = MathUtils.floorMod(newStart, len);
            newEnd = MathUtils.floorMod(newEnd, len);
        }

        // A negative offset can push a bound below zero. Wrapping it may leave newStart above
        // newEnd, which the next step handles.
        if (newStart < 0) {
            newStart = MathUtils.floorMod(newStart, len);
        }
        if (newEnd < 0) {
            newEnd = MathUtils.floorMod(newEnd, len);
        }

        // If the start and end are equal, return an empty path.
        if (newStart == newEnd) {
            path.reset();
            TraceSection.end();
            return;
        }

        // A range that wraps past the end is expressed with a negative start, so 150..50 on len
        // 200 becomes -50..50.
        if (newStart >= newEnd) {
            newStart -= len;
        }

        // The scratch paths are reset before use so pieces from earlier calls are not carried
        // over.
        copy.reset();
        // getSegment clamps distances to [0, len], so only the in-range part is taken here. The
        // overflow is appended below: 150..250 adds 0..50, and -50..50 adds 150..200.
        pathMeasure.getSegment(newStart, newEnd, copy, true);
        if (newEnd > len) {
            tempPath.reset();
            pathMeasure.getSegment(0, newEnd % len, tempPath, true);
            copy.addPath(tempPath);
        } else if (newStart < 0) {
            tempPath.reset();
            pathMeasure.getSegment(newStart + len, len, tempPath, true);
            copy.addPath(tempPath);
        }

        // The result replaces the caller's path in place.
        path.set(copy);
        TraceSection.end();
    }
}
