/*
 * Holds the proportional split used for curved edges: Solver scales an angle by two weighted
 * shares of width, padding, inset and radius, and returns four floats in a fixed order. Both
 * methods compute the same divisor, so a zero divisor gives infinite or NaN results in float
 * arithmetic.
 */
package ly.img.android.pesdk.backend.text_design.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CurveGeometry {

    /**
     * Single shared instance; the public marker constructor only delegates to the private one.
     */
    public static final Solver Solver = new Solver(null);

    public static final class Solver {
        private Solver() {
        }

        public Solver(DefaultConstructorMarker marker) {
            this();
        }

        // Splits angle proportionally; returns {start, offset, start, angle - offset}.
        public final float[] computeTopEdge(float angle, float width, float padding, float inset, float radius) {
            // Example: angle 90, width 2, padding 1, inset 3, radius 4 gives divisor 11, start
            // 540/11 ≈ 49.09 and offset 270/11 ≈ 24.55, so the last entry is ≈ 65.45.
            float divisor = (radius * width) + (padding * inset);
            float topStart = (width * inset * angle) / divisor;
            float topHeight = (padding * inset * angle) / divisor;
            return new float[] {topStart, topHeight, topStart, angle - topHeight};
        }

        // Splits angle proportionally; returns {start, offset, angle - start, offset}.
        public final float[] computeLeftEdge(float angle, float width, float padding, float inset, float radius) {
            // Same divisor as computeTopEdge, but here both numerators carry radius instead of
            // inset.
            float divisor = (inset * padding) + (width * radius);
            float leftStart = (width * radius * angle) / divisor;
            float leftEnd = (padding * radius * angle) / divisor;
            return new float[] {leftStart, leftEnd, angle - leftStart, leftEnd};
        }
    }

}
