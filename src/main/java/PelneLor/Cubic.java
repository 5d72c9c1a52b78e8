/*
 * Cubic easing curves in which position follows the cube of normalized time, reaching b + c at t =
 * d.
 */
package PelneLor;

public class Cubic implements Easing {
    public double easeOut(double t, double b, double c, double d) {
        double ts = t / d - 1;
        return c * (ts * ts * ts + 1) + b;
    }

    public double easeIn(double t, double b, double c, double d) {
        double ts = t / d;
        return c * ts * ts * ts + b;
    }

    public double easeInOut(double t, double b, double c, double d) {
        double ts;
        if ((ts = t / (d / 2)) < 1) {
            return c / 2 * ts * ts * ts + b;
        }
        // At t = d/2, ts is 1 and lands here; ts -= 2 gives -1, so -1 + 2 = 1 and the result is b
        // + c/2, matching where the first half ends.
        return c / 2 * ((ts -= 2) * ts * ts + 2) + b;
    }
}
