package pelretix;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keys are measurements k ≥ 2; each set holds the distinct segments running from series state k-1
 * to series state k.
 */
public class WitnessSet {
    /** All unique Witness subpaths and the mappings of their time series measurement to Witness occurrences **/
    private Map<Integer, Set<Witness>> paths;
    
    public WitnessSet() {
        paths = new HashMap<>();
    }

    /**
     * Add a Witness to the set
     * 
     * If multiple prefixes of the Witness path are the same, one correspondence will be stored in the set.
     * 
     * @param witness the Witness to add
     */
    public void addWitness( Witness witness ) {
        Witness subPath;
        
        if (witness == null)
            return;
        
        // Segments are collected for k = 2, 3, ... until the first k the witness does not reach.
        for (int measurement = 0; (subPath = witness.getSubPath( measurement + 2 )) != null; measurement++) {
            if (paths.containsKey( measurement + 2 )) {
                boolean present = false;
                
                // Matching uses Witness.equals, so equal segments from witnesses of different full
                // lengths are kept apart. A match adds an occurrence to the stored copy instead of
                // storing a new one.
                for (Witness path : paths.get( measurement + 2 ))
                    if (path.equals( subPath )) {
                        present = true;
                        path.addOccurence();
                    }
                
                if (!present)
                    paths.get( measurement + 2 ).add( subPath );
                
            } else {
                Set<Witness> pathSet = new HashSet<>();
                pathSet.add( subPath );
                paths.put( measurement + 2, pathSet );
            }
        }
    }

    /**
     * Get a read-only copy of all witness paths in the set mapped by their time series measurement
     * 
     * @return a read-only copy of all witness paths in the set mapped by their time series measurement
     */
    public Map<Integer, Set<Witness>> getPaths() {
        return Collections.unmodifiableMap( paths );
    }
}
