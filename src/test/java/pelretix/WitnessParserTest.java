package pelretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Mapping witnesses onto the time series.
 */
public class WitnessParserTest {
    /**
     * A -1 level matches any level, mapped steps get their 1-based series index and skipped steps stay 0
     */
    @Test
    public void mapsStepsOntoTheSeries() {
        TimeSeries.measurements = WitnessParser.parseTimeSeries( "(1,-1)(0,1)" );
        Witness witness = WitnessParser.parse( "(1,0)(1,1)(0,1)" );
        assertEquals( List.of( 1, 0, 2 ),
                witness.getPath().stream().map( State::getMeasurement ).collect( Collectors.toList() ) );
    }

    /**
     * A witness that does not pass the series states in order is left out
     */
    @Test
    public void dropsWitnessOffTheSeries() {
        TimeSeries.measurements = WitnessParser.parseTimeSeries( "(1,-1)(0,1)" );
        assertNull( WitnessParser.parse( "(0,1)(1,0)" ) );
    }
}
