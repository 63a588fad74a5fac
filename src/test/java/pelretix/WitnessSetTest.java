package pelretix;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Collecting the segments of many witnesses.
 */
public class WitnessSetTest {
    /**
     * A repeated witness raises the stored segment's occurrences, and an equal segment of a longer
     * witness is kept apart
     */
    @Test
    public void countsRepeatsAndKeepsLengthsApart() {
        TimeSeries.measurements = WitnessParser.parseTimeSeries( "(1,-1)(0,1)" );
        WitnessSet witnessSet = new WitnessSet();
        witnessSet.addWitness( WitnessParser.parse( "(1,0)(0,1)" ) );
        witnessSet.addWitness( WitnessParser.parse( "(1,0)(0,1)" ) );
        witnessSet.addWitness( WitnessParser.parse( "(1,0)(0,1)(1,1)" ) );
        Map<Integer, Integer> occurrencesByLength = witnessSet.getPaths().get( 2 ).stream().collect(
                Collectors.toMap( Witness::getOriginalLength, Witness::getOccurrences ) );
        assertEquals( Map.of( 2, 2, 3, 1 ), occurrencesByLength );
    }
}
