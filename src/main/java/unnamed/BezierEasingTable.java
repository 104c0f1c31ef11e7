/*
 * Precomputes 101 evenly spaced outputs of a cubic Bezier easing curve in a static initializer and
 * serves them by piecewise-linear lookup. For each input step i/100 the initializer bisects for
 * the curve parameter whose output lies within 1e-5 of the step, then evaluates the easing value
 * there. lookup clamps progress, picks the two bracketing table entries and returns an
 * interpolated value together with the local slope.
 */
package unnamed;

public abstract class BezierEasingTable {

    public static final float[] samples = new float[101];

    static {
        float[] xVals = new float[101];
        // minX and minY are never reset between steps, so each bisection starts from the previous
        // step's lower bound, which still lies below the next, larger target.
        float minX = 0.0f;
        float minY = 0.0f;
        for (int i = 0; i < 100; i++) {
            float targetX = i / 100.0f;

            // Bisect for the curve parameter whose output matches the sample position.
            float maxX = 1.0f;
            float currentX;
            float oneMinusX;
            float b1;
            float b3x;
            while (true) {
                currentX = ((maxX - minX) / 2.0f) + minX;
                oneMinusX = 1.0f - currentX;
                b1 = currentX * 3.0f * oneMinusX;
                float b2 = MathHelpers.scaledSum(currentX, 0.35000002f, oneMinusX * 0.175f, b1);
                b3x = (currentX * currentX) * currentX;
                float output = b2 + b3x;
                if (Math.abs(output - targetX) < 1.0e-05d) {
                    break;
                }
                if (output > targetX) {
                    maxX = currentX;
                    continue;
                }
                minX = currentX;
            }
            // Evaluates 3t(1-t)((1-t)*0.5 + t) + t^3 at the found parameter t, giving the easing
            // output for input i/100.
            samples[i] = ((oneMinusX * 0.5f) + currentX) * b1 + b3x;

            float maxY = 1.0f;
            float currentY;
            float oneMinusY;
            float b1y;
            float b3;
            while (true) {
                currentY = ((maxY - minY) / 2.0f) + minY;
                oneMinusY = 1.0f - currentY;
                b1y = currentY * 3.0f * oneMinusY;
                float b2y = MathHelpers.scaledSum(oneMinusY, 0.5f, currentY, b1y);
                b3 = (currentY * currentY) * currentY;
                float output = b2y + b3;
                if (Math.abs(output - targetX) < 1.0e-05d) {
                    break;
                }
                if (output > targetX) {
                    maxY = currentY;
                    continue;
                }
                minY = currentY;
            }
            xVals[i] = ((currentY * 0.35000002f) + (oneMinusY * 0.175f)) * b1y + b3;
        }
        xVals[100] = 1.0f;
        // The loop stops at i = 99, so the end point is set directly: input 1 maps to output 1.
        samples[100] = 1.0f;
    }

    public static SplineResult lookup(float progress) {
        float yValue = 0.0f;
        float blendedY = 1.0f;
        float clamped = ViewModelUtils.clamp(progress, 0.0f, 1.0f);
        // Example: progress 0.257 gives index 25, xValue 0.25 and slope (samples[26] -
        // samples[25]) / 0.01. Progress 1 gives index 100, which skips the branch, so the result
        // is value 1 with slope 0.
        int index = (int) (100.0f * clamped);
        if (index < 100) {
            float xValue = index / 100.0f;
            int nextIndex = index + 1;
            float[] table = BezierEasingTable.samples;
            float currentY = table[index];
            yValue = (table[nextIndex] - currentY) / (nextIndex / 100.0f - xValue);
            blendedY = MathHelpers.linearStep(clamped, xValue, yValue, currentY);
        }
        return new SplineResult(blendedY, yValue);
    }
}
