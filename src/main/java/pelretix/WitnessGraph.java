package pelretix;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Directed graph of the steps taken by the witness segments of a WitnessSet, written as a Graphviz
 * DOT digraph. Each edge joins two consecutive states and is weighted by the occurrences of the
 * segments that take it.
 */
public class WitnessGraph {
    /** Edge weights by source state, then target state, both named by State.toString() **/
    private Map<String, Map<String, Integer>> edges;

    /**
     * Default constructor, for an empty graph
     */
    public WitnessGraph() {
        edges = new TreeMap<>();
    }

    /**
     * Add the edges of the segments in a WitnessSet to the graph
     * 
     * @param witnessSet the segments to plot
     * @param shortestOnly if only the segments of the witnesses of the smallest original length are plotted
     */
    public void buildGraph( WitnessSet witnessSet, boolean shortestOnly ) {
        List<Witness> segments = new ArrayList<>();
        int shortest = Integer.MAX_VALUE;

        for (Set<Witness> pathSet : witnessSet.getPaths().values())
            for (Witness segment : pathSet) {
                segments.add( segment );
                shortest = Math.min( shortest, segment.getOriginalLength() );
            }

        for (Witness segment : segments) {
            if (shortestOnly && segment.getOriginalLength() != shortest)
                continue;

            List<State> path = segment.getPath();
            for (int i = 1; i < path.size(); i++)
                edges.computeIfAbsent( path.get( i - 1 ).toString(), from -> new TreeMap<>() )
                        .merge( path.get( i ).toString(), segment.getOccurrences(), Integer::sum );
        }
    }

    /**
     * Write the graph to a file as a Graphviz DOT digraph, its edges in sorted order
     * 
     * @param outputFile location and name of the file to write
     * 
     * @throws IOException if the file cannot be written
     */
    public void exportGraph( String outputFile ) throws IOException {
        try (PrintWriter output = new PrintWriter( new FileWriter( outputFile ) )) {
            output.println( "digraph witnesses {" );
            for (Map.Entry<String, Map<String, Integer>> from : edges.entrySet())
                for (Map.Entry<String, Integer> to : from.getValue().entrySet())
                    output.println( "\t\"" + from.getKey() + "\" -> \"" + to.getKey() + "\" [label=\""
                            + to.getValue() + "\"];" );
            output.println( "}" );
        }
    }
}
