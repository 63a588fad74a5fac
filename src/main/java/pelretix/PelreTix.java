/*
 * Reads an input file and exports a graph built from it, with the file paths and an optional flag
 * taken from the command line. The first line of the file is parsed into the shared static time
 * series, and each later line is parsed as a witness and collected into a WitnessSet. The time
 * series must be stored before any witness line is parsed, because mapping each witness reads that
 * static list. Any bad argument or read error ends the process with status 1.
 */
package pelretix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class PelreTix {
    /**
     * Run the plotter
     * 
     * @param args valid arguments: <inputFile> <outputFile> [<modifiers>...]
     */
    public static void main( String[] args ) {
        String inputFile = null;
        String outputFile = null;
        boolean all = false;

        // handle command line arguments
        for (int i = 0; i < args.length; i++) {
            // Flags are matched in lower case, so "-A" and "--ALL" also match, while file paths
            // keep their original casing.
            switch (args[i].toLowerCase()) {
                case "-h":
                    // Help is accepted only as the sole argument, and displayHelp exits with
                    // status 0, so the loop never resumes after it.
                    if (i == 0 && args.length == 1)
                        displayHelp();
                    else {
                        System.err.println( "Invalid Command Line Arguments" );
                        System.exit( 1 );
                    }
                    break;
                    
                case "--help":
                    if (i == 0 && args.length == 1)
                        displayHelp();
                    else {
                        System.err.println( "Invalid Command Line Arguments" );
                        System.exit( 1 );
                    }
                    break;

                case "-a":
                    // Giving the flag twice in either spelling, such as "-a --all", is rejected.
                    if (all) {
                        System.err.println( "Invalid Command Line Arguments" );
                        System.exit( 1 );
                    }
                    all = true;
                    break;

                case "--all":
                    if (all) {
                        System.err.println( "Invalid Command Line Arguments" );
                        System.exit( 1 );
                    }
                    all = true;
                    break;

                default:
                    // Non-flag tokens fill the input and then the output path, so "in.txt -a
                    // out.png" sets both and a third path exits with status 1.
                    if (inputFile == null)
                        inputFile = args[i];
                    else if (outputFile == null)
                        outputFile = args[i];
                    else {
                        System.err.println( "Invalid Command Line Arguments" );
                        System.exit( 1 );
                    }
                    break;
            }
        }

        if (inputFile == null || outputFile == null) {
            System.err.println( "Invalid Command Line Arguments" );
            System.exit( 1 );
        }

        // read input
        BufferedReader input = null;
        try {
            input = new BufferedReader( new FileReader( inputFile ) );
            WitnessSet witnessSet = new WitnessSet();
            String line = input.readLine();
            
            // get time series
            if (line == null)
                throw new IOException( "The input file is empty" );
            TimeSeries.measurements = WitnessParser.parseTimeSeries( line );
            // parseTimeSeries returns null when any state on the line is malformed.
            if (TimeSeries.measurements == null)
                throw new IOException( "Invalid time series on the first line" );
            
            // get witnesses
            while ((line = input.readLine()) != null)
                witnessSet.addWitness( WitnessParser.parse( line ) );

            WitnessGraph graph = new WitnessGraph();
            // Passes true unless -a or --all was given.
            graph.buildGraph( witnessSet, !all );
            graph.exportGraph( outputFile );

        } catch (IOException e) {
            System.err.println( "Exception raised when parsing input data. " + e );
            System.exit( 1 );
        } finally {
            // A failure while closing is only printed, so it cannot mask an earlier exit.
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
                System.err.println( e );
            }
        }
    }

    /**
     * Display help to the user and exit out
     */
    public static void displayHelp() {
        System.out.println( "Witness Plotter help" );
        System.out.println();
        System.out.println( "Usage: PelreTix <inputFile> <outputFile> [<modifiers>...]" );
        System.out.println( "\tinputFile = full path to file with input data" );
        System.out.println( "\toutputFile = location and name of the graph output file" );
        System.out.println( "\tmodifiers = one of the following:" );
        System.out.println( "\t\ta\tall = display all Witnesses in the output instead of just the shortest ones" );
        System.exit( 0 );
    }
}
