/*
 * Bounce easing curves built from four parabolic arcs, taking elapsed time t, start value b, total
 * change c and duration d; at t = 0 the result is b and at t = d it is b + c.
 */
package PelneLor;

public class Bounce implements Easing {

    public double easeOut(double t, double b, double c, double d) {
        double ts;
        double x = t / d;
        // 7.5625 is 2.75 squared, so each arc meets its target exactly: at x = 1/2.75 the first
        // arc gives 1, and at x = 1 the last gives 0.015625 + 0.984375 = 1.
        if (x < (1 / 2.75)) {
            return c * (7.5625 * x * x) + b;
        } else if (x < (2 / 2.75)) {
            return c * (7.5625 * (ts = x - (1.5 / 2.75)) * ts + .75) + b;
        } else if (x < (2.5 / 2.75)) {
            return c * (7.5625 * (ts = x - (2.25 / 2.75)) * ts + .9375) + b;
        } else {
            return c * (7.5625 * (ts = x - (2.625 / 2.75)) * ts + .984375) + b;
        }
    }

    public double easeIn(double t, double b, double c, double d) {
        // Mirrors easeOut in both time and value, so easeIn(0) is b and easeIn(d) is b + c.
        return c - easeOut(d - t, 0, c, d) + b;
    }

    public double easeInOut(double t, double b, double c, double d) {
        if (t < d / 2) {
            return easeIn(t * 2, 0, c, d) * .5 + b;
        } else {
            return easeOut(t * 2 - d, 0, c, d) * .5 + c * .5 + b;
        }
    }
}
