package pelretix;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One step of a path. A measurement of -1 marks a time series state, 0 an unmapped witness step,
 * and n ≥ 1 the witness step mapped to the nth time series state.
 */
public class State {
    /** The levels for all activities for this state **/
    private List<Integer> activityLevels = new ArrayList<>();

    /** For keeping track of separate states on the witness path **/
    private int measurement;

    /**
     * Constructor taking a variable number of activity levels
     * 
     * @param activityLevels All activity levels for this state, in order
     */
    public State( int... activityLevels ) {
        for (int i = 0; i < activityLevels.length; i++)
            this.activityLevels.add( activityLevels[i] );
    }

    /**
     * Get the time series measurement this state corresponds to
     * 
     * @return the time series measurement this state corresponds to
     */
    public int getMeasurement() {
        return measurement;
    }

    /**
     * Set the time series measurement this state corresponds to
     * 
     * @param measurement the time series measurement this state corresponds to
     */
    public void setMeasurement( int measurement ) {
        this.measurement = measurement;
    }

    /**
     * Build a String of all activity levels of this state, in order
     * 
     * @return the activity levels of this state concatenated
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder( "" );
        // Levels are joined with no separator, so levels 1,0,2 and 10,2 both print "102".
        for (int i = 0; i < activityLevels.size(); i++)
            sb.append( activityLevels.get( i ).toString() );
        return sb.toString();
    }

    /**
     * Compare 2 state for equality
     * 
     * @param obj the object to compare this object to
     * 
     * @return if the 2 objects are equal
     */
    @Override
    public boolean equals( Object obj ) {
        if (obj == null || getClass() != obj.getClass())
            return false;

        State other = (State) obj;

        if (this.measurement == other.measurement)
            return Objects.equals( this.activityLevels, other.activityLevels );

        else if (this.measurement != -1 && other.measurement != -1)
            return false;

        // Reached only when exactly one side is a time series state.
        if (activityLevels.size() != other.activityLevels.size())
            return false;

        // In a time series state, a level of -1 matches any level in the other state; e.g. series
        // (1,-1) equals witness step (1,0).
        for (int i = 0; i < activityLevels.size(); i++)
            if (!activityLevels.get( i ).equals( other.activityLevels.get( i ) ) && (this.measurement != -1
                    || activityLevels.get( i ) != -1) && (other.measurement != -1
                            || other.activityLevels.get( i ) != -1))
                return false;

        return true;
    }

    /**
     * Compute the hashcode for this object
     * 
     * @return the hashcode for this object
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + Objects.hashCode( this.activityLevels );
        hash = 59 * hash + this.measurement;
        return hash;
    }
}
