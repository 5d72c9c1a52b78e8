package PelneLor;

/** One bus/train timetable row, as AppData stores it. */
public class BusItems {
    public String id, day, salida, destination, depurate_time, arrival_time, visible;
}
