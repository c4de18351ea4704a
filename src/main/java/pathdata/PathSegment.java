/*
 * Replays parsed SVG path commands onto an android.graphics.Path. applyToPath tracks the current
 * point (x, y), the start of the current subpath for Z, and the last control point that the smooth
 * S and T commands need. A segment's params may hold several repeated argument groups, which are
 * consumed in a loop. Lowercase letters offset every coordinate by the current point, and
 * uppercase letters use absolute coordinates.
 */
package pathdata;

import android.graphics.Path;

/** One command of SVG path data: its letter and numbers. */
public class PathSegment {
    public char type;
    public float[] params;

    /** Adds the segments to path; relative commands start from the current point. */
    public static void applyToPath(PathSegment[] segments, Path path) {
        // ctrlX and ctrlY keep the last control point across segments so that S and T can reflect
        // it.
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        // Starting as 'm' means a leading S or T is not treated as smooth.
        char previous = 'm';
        for (PathSegment s : segments) {
            char c = s.type;
            float[] p = s.params;
            boolean rel = Character.isLowerCase(c);
            float ox, oy;
            switch (Character.toUpperCase(c)) {
                // Z sets the current point back to the subpath start, and the moveTo makes the
                // next command begin from there.
                case 'Z':
                    path.close();
                    x = startX;
                    y = startY;
                    path.moveTo(x, y);
                    break;
                default:
                    // Each case advances i by its group size; params whose length is not a
                    // multiple of that size read past the end and throw
                    // ArrayIndexOutOfBoundsException.
                    for (int i = 0; i < p.length; ) {
                        // The offset is recomputed for each group, so in "l 10 0 10 0" the second
                        // pair is relative to the point the first pair reached, ending 20 units to
                        // the right.
                        ox = rel ? x : 0;
                        oy = rel ? y : 0;
                        switch (Character.toUpperCase(c)) {
                            case 'M':
                                x = ox + p[i];
                                y = oy + p[i + 1];
                                // Only the first pair of an M starts a subpath and sets the Z
                                // target; later pairs draw lines, as SVG defines for an implicit
                                // lineto.
                                if (i == 0) {
                                    path.moveTo(x, y);
                                    startX = x;
                                    startY = y;
                                } else {
                                    path.lineTo(x, y);
                                }
                                i += 2;
                                break;
                            case 'L':
                                x = ox + p[i];
                                y = oy + p[i + 1];
                                path.lineTo(x, y);
                                i += 2;
                                break;
                            case 'H':
                                x = ox + p[i];
                                path.lineTo(x, y);
                                i += 1;
                                break;
                            case 'V':
                                y = oy + p[i];
                                path.lineTo(x, y);
                                i += 1;
                                break;
                            case 'C':
                                // Only the second control point is kept, because it is the one a
                                // following S reflects.
                                ctrlX = ox + p[i + 2];
                                ctrlY = oy + p[i + 3];
                                path.cubicTo(ox + p[i], oy + p[i + 1], ctrlX, ctrlY, x = ox + p[i + 4], y = oy + p[i + 5]);
                                i += 6;
                                break;
                            case 'S': {
                                // Reflection applies only after C or S; otherwise the first
                                // control point is the current point. Example: after a C that ends
                                // at (10,10) with second control (8,6), this S uses (12,14).
                                boolean smooth = "CcSs".indexOf(previous) >= 0;
                                float c1x = smooth ? 2 * x - ctrlX : x, c1y = smooth ? 2 * y - ctrlY : y;
                                ctrlX = ox + p[i];
                                ctrlY = oy + p[i + 1];
                                path.cubicTo(c1x, c1y, ctrlX, ctrlY, x = ox + p[i + 2], y = oy + p[i + 3]);
                                i += 4;
                                break;
                            }
                            case 'Q':
                                ctrlX = ox + p[i];
                                ctrlY = oy + p[i + 1];
                                path.quadTo(ctrlX, ctrlY, x = ox + p[i + 2], y = oy + p[i + 3]);
                                i += 4;
                                break;
                            case 'T': {
                                boolean smooth = "QqTt".indexOf(previous) >= 0;
                                // The reflected point is also stored, so a chain of T commands
                                // keeps reflecting the previous implied control point.
                                ctrlX = smooth ? 2 * x - ctrlX : x;
                                ctrlY = smooth ? 2 * y - ctrlY : y;
                                path.quadTo(ctrlX, ctrlY, x = ox + p[i], y = oy + p[i + 1]);
                                i += 2;
                                break;
                            }
                            case 'A':
                                // Arcs are drawn as a straight line to their end point.
                                x = ox + p[i + 5];
                                // p[i + 5] and p[i + 6] are the end point; the radii, rotation and
                                // flags in p[i] to p[i + 4] are not used.
                                y = oy + p[i + 6];
                                path.lineTo(x, y);
                                i += 7;
                                break;
                            default:
                                // An unknown letter consumes all its numbers and draws nothing.
                                i = p.length;
                        }
                        // Set for each group, so a second group inside one S sees 'S' and smooths
                        // against the first group.
                        previous = c;
                    }
            }
            // Also needed for Z and for segments without numbers, where the inner loop never runs.
            previous = c;
        }
    }
}
