package pelretix;

import java.util.List;

/**
 * Set once from the first input line; witness measurement numbers are 1-based indices into it.
 */
public class TimeSeries {
    /** Time series of States **/
    public static List<State> measurements;
}
