package EvbeTro;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /** The agenda events' "link"s, in the order of the agenda list. */
    public static List<String> event = new ArrayList<>();
}
