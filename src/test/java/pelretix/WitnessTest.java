package pelretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

/**
 * Cutting a mapped witness into segments.
 */
public class WitnessTest {
    /**
     * A segment runs from the step of measurement k-1 through the step of k, unmapped steps
     * included; there is none below 2 or past the last series state
     */
    @Test
    public void cutsSegmentsBetweenSeriesStates() {
        TimeSeries.measurements = WitnessParser.parseTimeSeries( "(1,-1)(0,1)(0,0)" );
        Witness witness = WitnessParser.parse( "(1,0)(1,1)(0,1)(0,0)" );
        List<State> path = witness.getPath();
        assertEquals( path.subList( 0, 3 ), witness.getSubPath( 2 ).getPath() );
        assertEquals( path.subList( 2, 4 ), witness.getSubPath( 3 ).getPath() );
        assertNull( witness.getSubPath( 1 ) );
        assertNull( witness.getSubPath( 4 ) );
    }
}
