package pelretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The program's jobs through its own start: plotting the shortest witnesses, plotting all of them,
 * and help with the argument checks.
 */
public class PelreTixTest {
    /** A time series, a witness given twice, witnesses of 5 and 3 steps, one off the series and a blank line **/
    private static final String INPUT = "(1,-1)(0,1)(0,0)\n(1,0)(1,1)(0,1)(0,0)\n(1,0)(1,1)(0,1)(0,0)\n"
            + "(1,1)(0,0)(0,1)(1,0)(0,0)\n(1,0)(0,1)(0,0)\n(0,0)(0,0)\n\n";

    /** Folder for the input and output files **/
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Run the plotter on INPUT
     * 
     * @param option the option given after the file names, or null for none
     * 
     * @return the lines of the output file
     * 
     * @throws Exception if a file cannot be read or written
     */
    private List<String> plot( String option ) throws Exception {
        File input = folder.newFile( "in.txt" );
        Files.writeString( input.toPath(), INPUT );
        String output = new File( folder.getRoot(), "out.dot" ).getPath();
        PelreTix.main( option == null ? new String[] { input.getPath(), output }
                : new String[] { input.getPath(), output, option } );
        return Files.readAllLines( Paths.get( output ) );
    }

    /**
     * Run the plotter in a child JVM, since it calls System.exit
     * 
     * @param expectedStatus the exit status the run must end with
     * @param args the command line arguments
     * 
     * @return what the run printed, standard output and error together
     * 
     * @throws Exception if the child JVM cannot be run
     */
    private String run( int expectedStatus, String... args ) throws Exception {
        List<String> command = new ArrayList<>( List.of( Paths.get( System.getProperty( "java.home" ),
                "bin", "java" ).toString(), "-cp", System.getProperty( "java.class.path" ), "pelretix.PelreTix" ) );
        command.addAll( List.of( args ) );
        Process process = new ProcessBuilder( command ).redirectErrorStream( true ).start();
        String printed = new String( process.getInputStream().readAllBytes() );
        assertEquals( printed, expectedStatus, process.waitFor() );
        return printed;
    }

    /**
     * By default only the segments of the shortest witness are plotted
     * 
     * @throws Exception if a file cannot be read or written
     */
    @Test
    public void plotsShortestWitnesses() throws Exception {
        assertEquals( List.of( "digraph witnesses {", "\t\"01\" -> \"00\" [label=\"1\"];",
                "\t\"10\" -> \"01\" [label=\"1\"];", "}" ), plot( null ) );
    }

    /**
     * With --all every mapped witness is plotted, an edge counting each witness that takes it
     * 
     * @throws Exception if a file cannot be read or written
     */
    @Test
    public void plotsAllWitnesses() throws Exception {
        assertEquals( List.of( "digraph witnesses {", "\t\"00\" -> \"01\" [label=\"1\"];",
                "\t\"01\" -> \"00\" [label=\"3\"];", "\t\"01\" -> \"10\" [label=\"1\"];",
                "\t\"10\" -> \"00\" [label=\"1\"];", "\t\"10\" -> \"01\" [label=\"1\"];",
                "\t\"10\" -> \"11\" [label=\"2\"];", "\t\"11\" -> \"00\" [label=\"1\"];",
                "\t\"11\" -> \"01\" [label=\"2\"];", "}" ), plot( "--all" ) );
    }

    /**
     * Help alone prints the usage and exits 0; a missing output file name or input file ends with status 1
     * 
     * @throws Exception if the child JVM cannot be run
     */
    @Test
    public void printsHelpAndRefusesMissingFiles() throws Exception {
        assertTrue( run( 0, "--help" ).contains( "Usage: PelreTix <inputFile> <outputFile>" ) );
        assertTrue( run( 1, "in.txt" ).contains( "Invalid Command Line Arguments" ) );
        assertTrue( run( 1, new File( folder.getRoot(), "in.txt" ).getPath(), "out.dot" )
                .contains( "FileNotFoundException" ) );
    }
}
