package pelretix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Equality and hash use the path and original length but not occurrences, so the count can be
 * raised on an element already held in a hash set.
 */
public class Witness {
    /** The series of States describing the path of this Witness **/
    private List<State> path;

    /** The number of occurrences of this Witness **/
    private int occurrences;

    /** The length of the original witness **/
    private int originalWitnessLength;

    /**
     * Default constructor
     */
    public Witness() {
        this.occurrences = 0;
        this.originalWitnessLength = 0;
        this.path = new ArrayList<>();
    }

    /**
     * Constructor to build a Witness that is a subpath of another Witness using an existing Witness
     * 
     * @param occurrences number of occurrences
     * @param length length of the original Witness
     */
    public Witness( int occurrences, int length ) {
        // A subpath keeps the parent's occurrence count and records the parent's full path length.
        this.occurrences = occurrences;
        this.originalWitnessLength = length;
        this.path = new ArrayList<>();
    }

    /**
     * Get the length of this path
     * 
     * @return the length of this path
     */
    public int getLength() {
        return path.size();
    }

    /**
     * Add an occurance of this Witness
     */
    public void addOccurence() {
        occurrences++;
    }

    /**
     * Get the number of occurrences of this path
     * 
     * @return the number of occurrences of this path
     */
    public int getOccurrences() {
        return occurrences;
    }

    /**
     * Get the length of the original witness in the input, before mapping
     * 
     * @return the length of the original witness in the input
     */
    public int getOriginalLength() {
        return originalWitnessLength;
    }

    /**
     * Add a segment to the end of the path
     * 
     * @param segment the segment to add to the path
     */
    public void addPathSegment( State segment ) {
        path.add( segment );
    }

    /**
     * Get a read-only copy of the incremental path of this Witness
     * 
     * @return a read-only copy of the incremental path of this Witness
     */
    public List<State> getPath() {
        // The list cannot be changed, but its States can; mapping sets their measurements through
        // it.
        return Collections.unmodifiableList( path );
    }

    /**
     * Get the subset of this Witness from the beginning to a certain time series measurement in order of time series measurements
     * 
     * @param measurement the maximum allowed measurement, inclusive
     * 
     * @return the subset of this Witness from the beginning to a certain time series measurement in order of time series measurements, or null if input is invalid
     */
    public Witness getSubPath( int measurement ) {
        // Below 2 there is no earlier measurement to start from.
        if (measurement <= 1)
            return null;

        Witness subPath = new Witness( occurrences, getLength() );

        // Collects the steps from the one mapped to measurement - 1 through the one mapped to
        // measurement, including unmapped steps between them. With step measurements 1,0,0,2,3,
        // getSubPath(2) gives the first four steps. The result is null if either end is missing.
        for (int i = 0; i < path.size(); i++) {
            if (path.get( i ).getMeasurement() == measurement - 1) {
                while (path.get( i ).getMeasurement() != measurement) {
                    subPath.addPathSegment( path.get( i ) );
                    i++;
                    if (i >= path.size())
                        return null;
                }
                subPath.addPathSegment( path.get( i ) );
                return subPath;

            }
        }

        return null;
    }

    /**
     * Compare this Witness with another Witness for equality
     * 
     * @param obj the object (or Witness) to compare this to 
     * 
     * @return if this Witness is equal to the input
     */
    @Override
    public boolean equals( Object obj ) {
        if (obj == null || getClass() != obj.getClass())
            return false;

        Witness other = (Witness) obj;

        return originalWitnessLength == other.originalWitnessLength && Objects.equals( path, other.path );
    }

    /**
     * Compute the hashcode for this Witness
     * 
     * @return the hashcode for this Witness
     */
    @Override
    public int hashCode() {
        int hash = 71;
        hash = 5 * hash + Objects.hashCode( this.path );
        hash = 5 * hash + Objects.hashCode( this.originalWitnessLength );
        return hash;
    }
}
