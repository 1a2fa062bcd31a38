/*
 * Finds the real roots of a polynomial inside a bounded interval, where each end can be included
 * or excluded, and refines single roots by bracketing. Each isolateRoots method scales the
 * coefficients so their absolute values sum to one and drops negligible leading terms. It solves
 * degree one directly; otherwise it splits the interval at the derivative's roots into monotonic
 * pieces, records zeros at the piece ends, and hands each sign change to Mode3.brentSolve with a
 * Polynomial wrapping the scaled coefficients. The brentRoot methods run a secant,
 * inverse-quadratic and bisection iteration on such a Polynomial, reading its degree back from the
 * scaled field. Coefficient arrays are ordered by power, so index k holds the x^k term.
 */
package unnamed;

public class Polynomial
{
    // Stored scaled by an odd multiplier; read back through the matching inverse factor.
    int degree;
    float[] coefficients;
    
    /**
     * Returns -1 when the coefficients are negligible against the interval's scale, and otherwise
     * the count of roots written to the front of roots. coeffs needs degree+1 entries and is only
     * read, never written.
     */
    public static int isolateRoots(float[] coeffs, int degree, float lower, boolean lowerInclusive, float upper,
            boolean upperInclusive, float[] roots)
    {
        // The sum of absolute coefficients serves both as the test for a near-zero polynomial and
        // as the divisor that normalizes the coefficients.
        float sum = 0.0f;
        for (int j = 0; j < 1 + degree; j++)
        {
            sum += Math.abs(coeffs[j]);
        }
        // tol grows with the size of the bounds and the number of terms; for example, lower -2,
        // upper 3 and degree 2 give 5 * 3 * CurveUtils.epsilon. It is the threshold for a
        // negligible leading term, for a value counted as zero, and for merging nearby roots.
        float tol = (Math.abs(lower) + Math.abs(upper)) * (degree + 1) * CurveUtils.epsilon;
        if (sum <= tol)
        {
            // -1 marks a polynomial that is effectively zero everywhere, which is distinct from
            // one that has no roots.
            return -1;
        }
        // Example: coeffs {2, -3, 1}, which is x^2 - 3x + 2, give sum 6 and normalized {1/3, -1/2,
        // 1/6}. Scaling leaves the roots where they are.
        float[] normalized = new float[degree + 1];
        for (int j = 0; j < 1 + degree; j++)
        {
            normalized[j] = coeffs[j] * (1.0f / sum);
        }
        // Lowers the degree while the leading normalized coefficient is below tol, so a near-zero
        // top term cannot act as a real one. The normalized magnitudes sum to 1, so the largest of
        // them is at least 1/(degree+1).
        do
        {
            if (Math.abs(normalized[degree]) >= tol)
            {
                break;
            }
            degree--;
        }
        while (true);
        int nroots = 0x0;
        // After trimming, a nonzero constant remains, which has no roots.
        if (degree == 0)
        {
            return nroots;
        }
        if (1 == degree)
        {
            // Degree one is solved directly; coeffs {-1, 2} normalize to {-1/3, 2/3} and give root
            // 0.5.
            roots[0] = -normalized[0] / normalized[1];
            // An inclusive end accepts a root up to tol outside it, while an exclusive end needs
            // the root to be more than tol inside it.
            int lowervalid;
            if (lowerInclusive)
            {
                lowervalid = (lower < (tol + roots[0]) ? 0x1 : 0x0);
            }
            else
            {
                lowervalid = (lower < (roots[0] - tol) ? 0x1 : 0x0);
            }
            int uppervalid;
            if (upperInclusive)
            {
                uppervalid = (upper > (roots[0] - tol) ? 0x1 : 0x0);
            }
            else
            {
                uppervalid = (upper > (tol + roots[0]) ? 0x1 : 0x0);
            }
            nroots = ((lowervalid != 0 && uppervalid != 0) ? 0x1 : 0x0);
            // A root accepted within tol outside an inclusive end is clamped onto that end. With
            // lower 0 inclusive, root -tol/2 passes because 0 < tol - tol/2, and it is returned as
            // 0.
            if (nroots > 0)
            {
                if (lowerInclusive && roots[0] < lower)
                {
                    roots[0] = lower;
                }
                else if (upperInclusive && roots[0] > upper)
                {
                    roots[0] = upper;
                }
            }
            return nroots;
        }
        // Wraps the normalized array itself, not a copy, for the refinement of bracketed roots
        // below.
        Polynomial poly = new Polynomial(normalized, degree);
        // The x^k term differentiates to k*a_k*x^(k-1), so it lands at index k-1 and the top slot
        // stays 0. For {1/3, -1/2, 1/6} this gives {-1/2, 1/3}. Its root 1.5 splits [0, 3] into
        // [0, 1.5] and [1.5, 3], holding roots 1 and 2.
        float[] derivative = new float[degree + 1];
        for (int k = 1; k <= degree; ++k)
        {
            derivative[k - 1] = k * normalized[k];
        }
        // The extremes split the interval into monotonic pieces, each holding at most one root.
        float[] derivroots = new float[1 + degree];
        // The derivative is solved one degree lower with both ends exclusive; entries 0 to
        // nextremes-1 of derivroots are then read as the split points between lower and upper.
        int nextremes = BoundsSettings.solveRoots(derivative, degree - 1, lower, false, upper, false, derivroots, 560714634);
        // A -1 from the derivative solve makes this method report zero roots rather than -1.
        if (nextremes == -1)
        {
            return 0;
        }
        float fprev = 0.0f;
        boolean exacthit = false;
        float prev = 0.0f;
        float next = 0.0f;
        float fnext = 0.0f;
        // Iteration i covers the piece from prev to next. The first piece starts at lower, each
        // later one starts where the last ended, and the final one ends at upper, so nextremes
        // split points give nextremes+1 pieces.
        for (int i = 0; i <= nextremes; ++i)
        {
            // Stops the walk once more roots than the degree have been recorded.
            if (nroots > degree)
            {
                return nroots;
            }
            if (0 == i)
            {
                float v = lower;
                float fv = OnDemandLoader.evaluatePolynomial(normalized, degree, v, (byte) -76);
                // The lower end counts as a root only if it is inclusive and its value is within
                // tol of zero; this test runs once, on the first piece.
                if (Math.abs(fv) <= tol && lowerInclusive)
                {
                    roots[nroots++] = lower;
                }
                prev = v;
                fprev = fv;
            }
            else
            {
                prev = next;
                fprev = fnext;
            }
            // On the final piece the flag is cleared before the test below, so the upper end is
            // always examined, even right after a split-point root.
            if (i == nextremes)
            {
                next = upper;
                exacthit = false;
            }
            else
            {
                next = derivroots[i];
            }
            fnext = OnDemandLoader.evaluatePolynomial(normalized, degree, next, (byte) 51);
            // Once a split point has been recorded as a root, the end test of the next piece is
            // skipped once, so the piece that starts at that root adds nothing.
            if (exacthit)
            {
                exacthit = false;
            }
            else if (Math.abs(fnext) < tol)
            {
                // A near-zero value at a split point is a touching root; at upper it counts only
                // when upper is inclusive.
                if (i != nextremes || upperInclusive)
                {
                    roots[nroots++] = next;
                    exacthit = true;
                }
            }
            else if ((fprev < 0.0f && fnext > 0.0f) || (fprev > 0.0f && fnext < 0.0f))
            {
                // Strictly opposite signs at the two ends of a monotonic piece bracket its root,
                // which the solver refines between prev and next.
                roots[nroots++] = Mode3.brentSolve(poly, prev, next, 0.0f, 1605540913);
                // A refined root no more than tol above the previous one is merged into their
                // midpoint and the count drops by one; 0.5 and 0.5 + tol/2 become 0.5 + tol/4.
                if (nroots > 1 && roots[nroots - 2] >= roots[nroots - 1] - tol)
                {
                    roots[nroots - 2] = 0.5f * (roots[nroots - 2] + roots[nroots - 1]);
                    nroots--;
                }
            }
        }
        return nroots;
    }
    
    // Horner evaluation.
    static float evaluatePolynomial(float[] coeffs, int degree, float x)
    {
        // Example: {2, -3, 1} at x = 3 starts at 1, then gives -3 + 3*1 = 0, then 2 + 3*0 = 2,
        // matching 9 - 9 + 2. Degree 0 returns coeffs[0], and entries above degree are ignored.
        float result = coeffs[degree];
        for (int j = degree - 1; j >= 0; j--)
        {
            result = coeffs[j] + x * result;
        }
        return result;
    }
    
    /**
     * Takes the same steps and gives the same results as isolateRoots; only the trailing int
     * arguments to the solver calls and the byte arguments to the evaluation calls differ.
     */
    public static int isolateRootsSeedB(float[] coeffs, int degree, float lower, boolean lowerInclusive, float upper,
            boolean upperInclusive, float[] roots)
    {
        float sum = 0.0f;
        for (int j = 0; j < 1 + degree; j++)
        {
            sum += Math.abs(coeffs[j]);
        }
        // Same bound-scaled threshold as in isolateRoots; it drives the trimming, the zero tests
        // and the root merging below.
        float tol = (Math.abs(lower) + Math.abs(upper)) * (degree + 1) * CurveUtils.epsilon;
        if (sum <= tol)
        {
            return -1;
        }
        float[] normalized = new float[degree + 1];
        for (int j = 0; j < 1 + degree; j++)
        {
            normalized[j] = coeffs[j] * (1.0f / sum);
        }
        // The normalized magnitudes sum to 1, so at least one coefficient is at least 1/(degree+1)
        // before trimming.
        do
        {
            if (Math.abs(normalized[degree]) >= tol)
            {
                break;
            }
            degree--;
        }
        while (true);
        int nroots = 0x0;
        if (degree == 0)
        {
            return nroots;
        }
        if (1 == degree)
        {
            // The linear root is accepted with tol slack at inclusive ends and then clamped onto
            // them.
            roots[0] = -normalized[0] / normalized[1];
            int lowervalid;
            if (lowerInclusive)
            {
                lowervalid = (lower < (tol + roots[0]) ? 0x1 : 0x0);
            }
            else
            {
                lowervalid = (lower < (roots[0] - tol) ? 0x1 : 0x0);
            }
            int uppervalid;
            if (upperInclusive)
            {
                uppervalid = (upper > (roots[0] - tol) ? 0x1 : 0x0);
            }
            else
            {
                uppervalid = (upper > (tol + roots[0]) ? 0x1 : 0x0);
            }
            nroots = ((lowervalid != 0 && uppervalid != 0) ? 0x1 : 0x0);
            if (nroots > 0)
            {
                if (lowerInclusive && roots[0] < lower)
                {
                    roots[0] = lower;
                }
                else if (upperInclusive && roots[0] > upper)
                {
                    roots[0] = upper;
                }
            }
            return nroots;
        }
        Polynomial poly = new Polynomial(normalized, degree);
        float[] derivative = new float[degree + 1];
        for (int k = 1; k <= degree; ++k)
        {
            derivative[k - 1] = k * normalized[k];
        }
        float[] derivroots = new float[1 + degree];
        // Split points come from the derivative, so each piece between them is monotonic.
        int nextremes = BoundsSettings.solveRoots(derivative, degree - 1, lower, false, upper, false, derivroots, 198421486);
        if (nextremes == -1)
        {
            return 0;
        }
        float fprev = 0.0f;
        boolean exacthit = false;
        float prev = 0.0f;
        float next = 0.0f;
        float fnext = 0.0f;
        // The walk runs from lower, through each split point, to upper.
        for (int i = 0; i <= nextremes; ++i)
        {
            if (nroots > degree)
            {
                return nroots;
            }
            if (0 == i)
            {
                float v = lower;
                float fv = OnDemandLoader.evaluatePolynomial(normalized, degree, v, (byte) 5);
                if (Math.abs(fv) <= tol && lowerInclusive)
                {
                    roots[nroots++] = lower;
                }
                prev = v;
                fprev = fv;
            }
            else
            {
                prev = next;
                fprev = fnext;
            }
            if (i == nextremes)
            {
                next = upper;
                exacthit = false;
            }
            else
            {
                next = derivroots[i];
            }
            fnext = OnDemandLoader.evaluatePolynomial(normalized, degree, next, (byte) -39);
            // The flag set by a split-point root suppresses one end test; the final piece clears
            // it first.
            if (exacthit)
            {
                exacthit = false;
            }
            else if (Math.abs(fnext) < tol)
            {
                if (i != nextremes || upperInclusive)
                {
                    roots[nroots++] = next;
                    exacthit = true;
                }
            }
            else if ((fprev < 0.0f && fnext > 0.0f) || (fprev > 0.0f && fnext < 0.0f))
            {
                roots[nroots++] = Mode3.brentSolve(poly, prev, next, 0.0f, 1844739968);
                // Near-equal successive roots collapse into their midpoint.
                if (nroots > 1 && roots[nroots - 2] >= roots[nroots - 1] - tol)
                {
                    roots[nroots - 2] = 0.5f * (roots[nroots - 2] + roots[nroots - 1]);
                    nroots--;
                }
            }
        }
        return nroots;
    }
    
    /**
     * Another copy of the isolateRoots steps that differs only in its trailing int and byte
     * arguments.
     */
    public static int isolateRootsSeedC(float[] coeffs, int degree, float lower, boolean lowerInclusive, float upper,
            boolean upperInclusive, float[] roots)
    {
        float sum = 0.0f;
        for (int j = 0; j < 1 + degree; j++)
        {
            sum += Math.abs(coeffs[j]);
        }
        // Example: lower 0, upper 1 and degree 3 give tol = 4 * CurveUtils.epsilon.
        float tol = (Math.abs(lower) + Math.abs(upper)) * (degree + 1) * CurveUtils.epsilon;
        if (sum <= tol)
        {
            return -1;
        }
        float[] normalized = new float[degree + 1];
        for (int j = 0; j < 1 + degree; j++)
        {
            normalized[j] = coeffs[j] * (1.0f / sum);
        }
        do
        {
            if (Math.abs(normalized[degree]) >= tol)
            {
                break;
            }
            degree--;
        }
        while (true);
        int nroots = 0x0;
        if (degree == 0)
        {
            return nroots;
        }
        if (1 == degree)
        {
            // With coeffs {-1, 2} this yields 0.5, which is kept when it lies within the bounds.
            roots[0] = -normalized[0] / normalized[1];
            int lowervalid;
            if (lowerInclusive)
            {
                lowervalid = (lower < (tol + roots[0]) ? 0x1 : 0x0);
            }
            else
            {
                lowervalid = (lower < (roots[0] - tol) ? 0x1 : 0x0);
            }
            int uppervalid;
            if (upperInclusive)
            {
                uppervalid = (upper > (roots[0] - tol) ? 0x1 : 0x0);
            }
            else
            {
                uppervalid = (upper > (tol + roots[0]) ? 0x1 : 0x0);
            }
            nroots = ((lowervalid != 0 && uppervalid != 0) ? 0x1 : 0x0);
            if (nroots > 0)
            {
                if (lowerInclusive && roots[0] < lower)
                {
                    roots[0] = lower;
                }
                else if (upperInclusive && roots[0] > upper)
                {
                    roots[0] = upper;
                }
            }
            return nroots;
        }
        Polynomial poly = new Polynomial(normalized, degree);
        float[] derivative = new float[degree + 1];
        for (int k = 1; k <= degree; ++k)
        {
            derivative[k - 1] = k * normalized[k];
        }
        float[] derivroots = new float[1 + degree];
        // A -1 here yields 0 from this method, not -1.
        int nextremes = BoundsSettings.solveRoots(derivative, degree - 1, lower, false, upper, false, derivroots, 1713811421);
        if (nextremes == -1)
        {
            return 0;
        }
        float fprev = 0.0f;
        boolean exacthit = false;
        float prev = 0.0f;
        float next = 0.0f;
        float fnext = 0.0f;
        for (int i = 0; i <= nextremes; ++i)
        {
            if (nroots > degree)
            {
                return nroots;
            }
            if (0 == i)
            {
                float v = lower;
                float fv = OnDemandLoader.evaluatePolynomial(normalized, degree, v, (byte) -70);
                if (Math.abs(fv) <= tol && lowerInclusive)
                {
                    roots[nroots++] = lower;
                }
                prev = v;
                fprev = fv;
            }
            else
            {
                prev = next;
                fprev = fnext;
            }
            if (i == nextremes)
            {
                next = upper;
                exacthit = false;
            }
            else
            {
                next = derivroots[i];
            }
            // A value below tol at a split point records that point as a root; otherwise a strict
            // sign change starts refinement.
            fnext = OnDemandLoader.evaluatePolynomial(normalized, degree, next, (byte) -75);
            if (exacthit)
            {
                exacthit = false;
            }
            else if (Math.abs(fnext) < tol)
            {
                if (i != nextremes || upperInclusive)
                {
                    roots[nroots++] = next;
                    exacthit = true;
                }
            }
            else if ((fprev < 0.0f && fnext > 0.0f) || (fprev > 0.0f && fnext < 0.0f))
            {
                roots[nroots++] = Mode3.brentSolve(poly, prev, next, 0.0f, 668041222);
                // Merging keeps two refinements that land within tol of each other from being
                // counted twice.
                if (nroots > 1 && roots[nroots - 2] >= roots[nroots - 1] - tol)
                {
                    roots[nroots - 2] = 0.5f * (roots[nroots - 2] + roots[nroots - 1]);
                    nroots--;
                }
            }
        }
        return nroots;
    }
    
    // Brent's method on a bracketing interval.
    static float brentRoot(Polynomial poly, float lowerbound, float upperbound, float tolerance)
    {
        // An end whose value is within CurveUtils.epsilon of zero is returned at once. The
        // iteration relies on fLower and fUpper having opposite signs, so that b and c bracket a
        // root.
        float fLower = OnDemandLoader.evaluatePolynomial(poly.coefficients, poly.degree * -1195198825, lowerbound, (byte) 49);
        if (Math.abs(fLower) < CurveUtils.epsilon)
        {
            return lowerbound;
        }
        float fUpper = OnDemandLoader.evaluatePolynomial(poly.coefficients, poly.degree * -1195198825, upperbound, (byte) 38);
        if (Math.abs(fUpper) < CurveUtils.epsilon)
        {
            return upperbound;
        }
        // b is the current estimate, a the previous estimate and c the contrapoint, whose value
        // has the opposite sign from fb. d is the last step and e the step before it.
        float a = lowerbound;
        float fa = fLower;
        float b = upperbound;
        float fb = fUpper;
        float c = 0;
        float d = 0;
        float e = 0;
        float fc = 0;
        boolean resetBracket = true;
        boolean iterate;
        do
        {
            iterate = false;
            // A reset makes the previous estimate the new contrapoint and sets both step lengths
            // to the full bracket width.
            if (resetBracket)
            {
                c = a;
                fc = fa;
                d = b - a;
                e = d;
                resetBracket = false;
            }
            // Swapping keeps b at the end with the smaller residual, so the returned b is the
            // better end of the bracket.
            if (Math.abs(fc) < Math.abs(fb))
            {
                a = b;
                b = c;
                c = a;
                fa = fb;
                fb = fc;
                fc = fa;
            }
            // tol1 joins a term relative to |b| with half the caller's tolerance; with tolerance 0
            // only the relative term remains.
            float tol1 = CurveUtils.doubleEpsilon * Math.abs(b) + 0.5f * tolerance;
            float m = (c - b) * 0.5f;
            // The loop ends only when half the bracket width m is within tol1 or fb is exactly
            // zero.
            if (Math.abs(m) > tol1 && fb != 0.0f)
            {
                // Interpolation is tried only when the step before last exceeded tol1 and the last
                // step reduced the residual; otherwise the method bisects.
                if (!(Math.abs(e) < tol1) && !(Math.abs(fa) <= Math.abs(fb)))
                {
                    float s = fb / fa;
                    float p;
                    float q;
                    // Two distinct points give a secant step and three give inverse quadratic
                    // interpolation. For f(x) = x - 0.25 on [0, 1], the swap gives b 0, c = a = 1,
                    // fb -0.25, fa 0.75, m 0.5, s -1/3, p -1/3 and q 4/3. p flips to 1/3, d =
                    // 0.25, and the new b = 0.25 has fb 0, which ends the loop.
                    if (a == c)
                    {
                        p = s * (2.0f * m);
                        q = 1.0f - s;
                    }
                    else
                    {
                        float ratioA = fa / fc;
                        float ratioB = fb / fc;
                        p = ((ratioA - ratioB) * (ratioA * (2.0f * m)) - (b - a) * (ratioB - 1.0f)) * s;
                        q = (s - 1.0f) * ((ratioA - 1.0f) * (ratioB - 1.0f));
                    }
                    // Signs are normalized so that p is not negative and the step direction is
                    // carried by q.
                    if (p > 0.0)
                    {
                        q = -q;
                    }
                    else
                    {
                        p = -p;
                    }
                    float ed = e;
                    e = d;
                    // The interpolated step is kept only if it stays under three quarters of the
                    // way toward c and under half the step before last; otherwise the step falls
                    // back to half the bracket width.
                    if (2.0f * p < q * (3.0f * m) - Math.abs(q * tol1) && p < Math.abs(q * (ed * 0.5f)))
                    {
                        d = p / q;
                    }
                    else
                    {
                        d = m;
                        e = d;
                    }
                }
                else
                {
                    d = m;
                    e = d;
                }
                a = b;
                fa = fb;
                // A step shorter than tol1 is lengthened to tol1 toward c, so each new estimate
                // differs from the last by at least tol1.
                if (Math.abs(d) > tol1)
                {
                    b += d;
                }
                else if (m > 0.0)
                {
                    b += tol1;
                }
                else
                {
                    b -= tol1;
                }
                fb = OnDemandLoader.evaluatePolynomial(poly.coefficients, poly.degree * -1195198825, b, (byte) 48);
                // fc/|fc| is the sign of fc; a positive product means fb and fc now share a sign,
                // so the bracket is rebuilt from a, the previous estimate.
                if (fb * (fc / Math.abs(fc)) > 0.0)
                {
                    resetBracket = true;
                    iterate = true;
                }
                else
                {
                    iterate = true;
                }
            }
        }
        while (iterate);
        return b;
    }
    
    /**
     * This is the same iteration as brentRoot. Only the byte arguments to the evaluation calls differ.
     */
    static float brentRootB(Polynomial poly, float lowerbound, float upperbound, float tolerance)
    {
        // Ends close enough to zero short-cut the iteration, as in brentRoot.
        float fLower = OnDemandLoader.evaluatePolynomial(poly.coefficients, poly.degree * -1195198825, lowerbound, (byte) -13);
        if (Math.abs(fLower) < CurveUtils.epsilon)
        {
            return lowerbound;
        }
        float fUpper = OnDemandLoader.evaluatePolynomial(poly.coefficients, poly.degree * -1195198825, upperbound, (byte) -16);
        if (Math.abs(fUpper) < CurveUtils.epsilon)
        {
            return upperbound;
        }
        float a = lowerbound;
        float fa = fLower;
        float b = upperbound;
        float fb = fUpper;
        float c = 0;
        float d = 0;
        float e = 0;
        float fc = 0;
        boolean resetBracket = true;
        boolean iterate;
        do
        {
            iterate = false;
            if (resetBracket)
            {
                c = a;
                fc = fa;
                d = b - a;
                e = d;
                resetBracket = false;
            }
            // Keeps b at the end with the smaller residual before any step is taken.
            if (Math.abs(fc) < Math.abs(fb))
            {
                a = b;
                b = c;
                c = a;
                fa = fb;
                fb = fc;
                fc = fa;
            }
            float tol1 = CurveUtils.doubleEpsilon * Math.abs(b) + 0.5f * tolerance;
            float m = (c - b) * 0.5f;
            if (Math.abs(m) > tol1 && fb != 0.0f)
            {
                if (!(Math.abs(e) < tol1) && !(Math.abs(fa) <= Math.abs(fb)))
                {
                    float s = fb / fa;
                    float p;
                    float q;
                    if (a == c)
                    {
                        p = s * (2.0f * m);
                        q = 1.0f - s;
                    }
                    else
                    {
                        float ratioA = fa / fc;
                        float ratioB = fb / fc;
                        p = ((ratioA - ratioB) * (ratioA * (2.0f * m)) - (b - a) * (ratioB - 1.0f)) * s;
                        q = (s - 1.0f) * ((ratioA - 1.0f) * (ratioB - 1.0f));
                    }
                    if (p > 0.0)
                    {
                        q = -q;
                    }
                    else
                    {
                        p = -p;
                    }
                    float ed = e;
                    e = d;
                    // Accepts the interpolated step only when it stays well inside the bracket and
                    // shrinks fast enough; otherwise it bisects.
                    if (2.0f * p < q * (3.0f * m) - Math.abs(q * tol1) && p < Math.abs(q * (ed * 0.5f)))
                    {
                        d = p / q;
                    }
                    else
                    {
                        d = m;
                        e = d;
                    }
                }
                else
                {
                    d = m;
                    e = d;
                }
                a = b;
                fa = fb;
                if (Math.abs(d) > tol1)
                {
                    b += d;
                }
                else if (m > 0.0)
                {
                    b += tol1;
                }
                else
                {
                    b -= tol1;
                }
                fb = OnDemandLoader.evaluatePolynomial(poly.coefficients, poly.degree * -1195198825, b, (byte) -44);
                // If fb now has the same sign as fc, the next pass rebuilds the bracket from the
                // previous estimate.
                if (fb * (fc / Math.abs(fc)) > 0.0)
                {
                    resetBracket = true;
                    iterate = true;
                }
                else
                {
                    iterate = true;
                }
            }
        }
        while (iterate);
        return b;
    }
    
    /**
     * Puts nodeId and nodeOffset into slot 0 of cursor.pathX and cursor.pathY and sets pathLength
     * to 0; other slots keep their values. Both arrays need at least one element.
     */
    public static void initCursor(Actor2 cursor, int nodeId, int nodeOffset)
    {
        cursor.pathX[0] = nodeId;
        cursor.pathY[0] = nodeOffset;
        cursor.pathLength = 0;
    }
    
    /**
     * Keeps the given array itself, so later writes to it change this polynomial's coefficients.
     */
    Polynomial(float[] coefficients, int degree)
    {
        super();
        this.coefficients = coefficients;
        this.degree = -391632601 * degree;
    }
    
    /**
     * This is the same iteration as brentRoot. Only the byte arguments to the evaluation calls differ.
     */
    static float brentRootC(Polynomial poly, float lowerbound, float upperbound, float tolerance)
    {
        // Returns an end directly when its value is within CurveUtils.epsilon of zero.
        float fLower = OnDemandLoader.evaluatePolynomial(poly.coefficients, poly.degree * -1195198825, lowerbound, (byte) 30);
        if (Math.abs(fLower) < CurveUtils.epsilon)
        {
            return lowerbound;
        }
        float fUpper = OnDemandLoader.evaluatePolynomial(poly.coefficients, poly.degree * -1195198825, upperbound, (byte) 33);
        if (Math.abs(fUpper) < CurveUtils.epsilon)
        {
            return upperbound;
        }
        float a = lowerbound;
        float fa = fLower;
        float b = upperbound;
        float fb = fUpper;
        float c = 0;
        float d = 0;
        float e = 0;
        float fc = 0;
        boolean resetBracket = true;
        boolean iterate;
        do
        {
            iterate = false;
            if (resetBracket)
            {
                c = a;
                fc = fa;
                d = b - a;
                e = d;
                resetBracket = false;
            }
            if (Math.abs(fc) < Math.abs(fb))
            {
                a = b;
                b = c;
                c = a;
                fa = fb;
                fb = fc;
                fc = fa;
            }
            // With tolerance 0, only the term relative to |b| sets the stopping width.
            float tol1 = CurveUtils.doubleEpsilon * Math.abs(b) + 0.5f * tolerance;
            float m = (c - b) * 0.5f;
            if (Math.abs(m) > tol1 && fb != 0.0f)
            {
                if (!(Math.abs(e) < tol1) && !(Math.abs(fa) <= Math.abs(fb)))
                {
                    float s = fb / fa;
                    float p;
                    float q;
                    if (a == c)
                    {
                        p = s * (2.0f * m);
                        q = 1.0f - s;
                    }
                    else
                    {
                        float ratioA = fa / fc;
                        float ratioB = fb / fc;
                        p = ((ratioA - ratioB) * (ratioA * (2.0f * m)) - (b - a) * (ratioB - 1.0f)) * s;
                        q = (s - 1.0f) * ((ratioA - 1.0f) * (ratioB - 1.0f));
                    }
                    if (p > 0.0)
                    {
                        q = -q;
                    }
                    else
                    {
                        p = -p;
                    }
                    float ed = e;
                    e = d;
                    if (2.0f * p < q * (3.0f * m) - Math.abs(q * tol1) && p < Math.abs(q * (ed * 0.5f)))
                    {
                        d = p / q;
                    }
                    else
                    {
                        d = m;
                        e = d;
                    }
                }
                else
                {
                    d = m;
                    e = d;
                }
                a = b;
                fa = fb;
                // Moves b by the chosen step, or by tol1 toward c when the step is shorter than
                // that.
                if (Math.abs(d) > tol1)
                {
                    b += d;
                }
                else if (m > 0.0)
                {
                    b += tol1;
                }
                else
                {
                    b -= tol1;
                }
                fb = OnDemandLoader.evaluatePolynomial(poly.coefficients, poly.degree * -1195198825, b, (byte) -52);
                // A sign match between fb and fc triggers a bracket reset on the next pass.
                if (fb * (fc / Math.abs(fc)) > 0.0)
                {
                    resetBracket = true;
                    iterate = true;
                }
                else
                {
                    iterate = true;
                }
            }
        }
        while (iterate);
        return b;
    }
    
    /**
     * This is the same iteration as brentRoot. Only the byte arguments to the evaluation calls differ.
     */
    static float brentRootD(Polynomial poly, float lowerbound, float upperbound, float tolerance)
    {
        // The two end values must have opposite signs for b and c to bracket a root.
        float fLower = OnDemandLoader.evaluatePolynomial(poly.coefficients, poly.degree * -1195198825, lowerbound, (byte) -35);
        if (Math.abs(fLower) < CurveUtils.epsilon)
        {
            return lowerbound;
        }
        float fUpper = OnDemandLoader.evaluatePolynomial(poly.coefficients, poly.degree * -1195198825, upperbound, (byte) 16);
        if (Math.abs(fUpper) < CurveUtils.epsilon)
        {
            return upperbound;
        }
        float a = lowerbound;
        float fa = fLower;
        float b = upperbound;
        float fb = fUpper;
        float c = 0;
        float d = 0;
        float e = 0;
        float fc = 0;
        boolean resetBracket = true;
        boolean iterate;
        do
        {
            iterate = false;
            if (resetBracket)
            {
                c = a;
                fc = fa;
                d = b - a;
                e = d;
                resetBracket = false;
            }
            if (Math.abs(fc) < Math.abs(fb))
            {
                a = b;
                b = c;
                c = a;
                fa = fb;
                fb = fc;
                fc = fa;
            }
            float tol1 = CurveUtils.doubleEpsilon * Math.abs(b) + 0.5f * tolerance;
            // m is half the signed distance from b to c; its sign gives the direction of the
            // bisection and minimum steps.
            float m = (c - b) * 0.5f;
            if (Math.abs(m) > tol1 && fb != 0.0f)
            {
                if (!(Math.abs(e) < tol1) && !(Math.abs(fa) <= Math.abs(fb)))
                {
                    float s = fb / fa;
                    float p;
                    float q;
                    if (a == c)
                    {
                        p = s * (2.0f * m);
                        q = 1.0f - s;
                    }
                    else
                    {
                        float ratioA = fa / fc;
                        float ratioB = fb / fc;
                        p = ((ratioA - ratioB) * (ratioA * (2.0f * m)) - (b - a) * (ratioB - 1.0f)) * s;
                        q = (s - 1.0f) * ((ratioA - 1.0f) * (ratioB - 1.0f));
                    }
                    if (p > 0.0)
                    {
                        q = -q;
                    }
                    else
                    {
                        p = -p;
                    }
                    float ed = e;
                    e = d;
                    // The acceptance test bounds the interpolated step both by the bracket and by
                    // half the step before last.
                    if (2.0f * p < q * (3.0f * m) - Math.abs(q * tol1) && p < Math.abs(q * (ed * 0.5f)))
                    {
                        d = p / q;
                    }
                    else
                    {
                        d = m;
                        e = d;
                    }
                }
                else
                {
                    d = m;
                    e = d;
                }
                a = b;
                fa = fb;
                if (Math.abs(d) > tol1)
                {
                    b += d;
                }
                else if (m > 0.0)
                {
                    b += tol1;
                }
                else
                {
                    b -= tol1;
                }
                fb = OnDemandLoader.evaluatePolynomial(poly.coefficients, poly.degree * -1195198825, b, (byte) -51);
                // As in the other variants, the estimate with the smaller residual is returned
                // once the bracket is narrow enough.
                if (fb * (fc / Math.abs(fc)) > 0.0)
                {
                    resetBracket = true;
                    iterate = true;
                }
                else
                {
                    iterate = true;
                }
            }
        }
        while (iterate);
        return b;
    }
}
