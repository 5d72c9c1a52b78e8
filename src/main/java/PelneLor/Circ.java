/*
 * Circular easing curves made from quarter-circle arcs of sqrt(1 - x²), with t, b, c and d as
 * elapsed time, start, change and duration; easeInOut splits at d/2.
 */
package PelneLor;

public class Circ implements Easing {
    public double easeIn(double t, double b, double c, double d) {
        double ts = t / d;
        return -c * (Math.sqrt(1 - ts * ts) - 1) + b;
    }

    public double easeOut(double t, double b, double c, double d) {
        double ts = t / d - 1;
        return c * Math.sqrt(1 - ts * ts) + b;
    }

    public double easeInOut(double t, double b, double c, double d) {
        double ts;
        if ((ts = t / (d / 2)) < 1) {
            return -c / 2 * (Math.sqrt(1 - ts * ts) - 1) + b;
        }
        // After ts -= 2 the second half runs from -1 to 0, so at t = d the result is c/2 * (1 + 1)
        // + b = b + c.
        return c / 2 * (Math.sqrt(1 - (ts -= 2) * ts) + 1) + b;
    }
}
