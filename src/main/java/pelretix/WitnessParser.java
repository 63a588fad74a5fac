package pelretix;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Input lines are sequences of parenthesised, comma-separated integers, e.g. "(1,0)(0,1)".
 */
public class WitnessParser {
    /**
     * Enum holding the types a state token can be:
     * State: a literal value for a State
     * StateStart: a '(' indicating the start of a State
     * StateEnd: a ')' indicating the end of a State
     */
    private enum TokenType{ 
        State, 
        StateStart, 
        StateEnd 
    }

    /**
     * Class representing a State token in the input stream.
     * Can be a literal value or a '(' / ')' corresponding to the start or end of a State
     */
    private static class Token {
        /** Type of this State token **/
        private TokenType type; 

        /** Value of the token or null if type is StateStart or StateEnd **/
        private String value; 


        /**
         * Constructor for a Token with a type
         * 
         * @param type the type of Token
         */
        public Token( TokenType type ) {
            this.type = type;
            this.value = null;
        }

        /**
         * Constructor for a Token with a type and value
         * 
         * @param type the type of Token
         * @param value the value of the Token
         */
        public Token( TokenType type, String value ) {
            this.type = type;
            this.value = value;
        }

        /**
         * Get the type of this Token
         * 
         * @return the type of this Token
         */
        public TokenType getType() {
            return type;
        }

        /**
         * Get the value of this Token
         * 
         * @return the value of this Token or null, depending on the type
         */
        public String getValue() {
            return value;
        }
    }


    /**
     * Parse a time series of activity value states
     * 
     * @param line String of activity value states and other state tokens '(' and ')'
     * 
     * @return the parsed time series States, or null if input data was invalid
     */
    public static List<State> parseTimeSeries( String line ) {
        List<State> timeSeries = new ArrayList<>();
        Queue<Token> tokenStream = tokenize( line );

        while (!tokenStream.isEmpty()) {
            State nextMeasurement = parseState( tokenStream );
            if (nextMeasurement == null)
                return null;
            // This overrides the 0 set by parseState; -1 lets this state's -1 levels act as
            // wildcards in State.equals.
            nextMeasurement.setMeasurement( -1 );
            timeSeries.add( nextMeasurement );
        }

        return timeSeries;
    }
    
    /**
     * Parse a Witness record
     * 
     * @param line String of activity value states and other state tokens '(' and ')'
     * 
     * @return null if input data was invalid, valid witness otherwise
     */
    public static Witness parse( String line ) {
        Witness witness = new Witness();
        Queue<Token> tokenStream = tokenize( line );

        while (!tokenStream.isEmpty()) {
            State nextStep = parseState( tokenStream );
            if (nextStep == null)
                return null;
            witness.addPathSegment( nextStep );
        }

        // The first occurrence is counted here; repeats are counted in WitnessSet.
        witness.addOccurence();
        if (mapWitnessToTimeSeries( witness ))
            return witness;
        else
            return null;
    }
    
    /**
     * Map the Witness record to a given time series.
     * Time series is stored statically in TimeSeries class.
     * Sets the time series measurement value for all mappable values in the Witness record.
     * 
     * @param witness the Witness to map to the time series data
     * 
     * @return if mapping was successful
     */
    private static boolean mapWitnessToTimeSeries( Witness witness ) {
        // Matches each time series state, in order, to the next equal witness step and stamps it
        // with the 1-based series index. Skipped steps keep measurement 0. A 3-state series
        // against a 5-step witness may map to steps 0, 2 and 4.
        int index = 0;

        // A blank line gives a witness with no step to map.
        if (witness.getLength() == 0)
            return false;

        // Reads TimeSeries.measurements, so the series must be parsed before any witness.
        for (int i = 0; i < TimeSeries.measurements.size(); i++) {
            while (!TimeSeries.measurements.get( i ).equals( witness.getPath().get( index ) )) {
                index++;
                if (index >= witness.getLength())
                    return false;
            }
            witness.getPath().get( index ).setMeasurement( i + 1 );
            index++;
            
            // After a non-final series state, a step must remain to match the next one.
            if (i < TimeSeries.measurements.size() - 1 && index >= witness.getLength())
                    return false;
        }

        return true;
    }
    
    /**
     * Parse a single State in the input data
     * 
     * @param tokenStream queue of input data tokens
     * 
     * @return null if input data was invalid, valid State otherwise
     */
    private static State parseState( Queue<Token> tokenStream ) {
        Token token = tokenStream.poll();

        switch (token.getType()) {
            case StateStart:
                State state = parseValue( tokenStream );
                if (state == null)
                    return null;
                // Steps start unmapped; the caller or the mapping step replaces this value.
                state.setMeasurement( 0 );
                // The value must be followed directly by ')'.
                if (tokenStream.poll().getType() == TokenType.StateEnd)
                    return state;
        }

        return null;
    }
    
    /**
     * Parse the values of a state
     * 
     * @param tokenStream queue of input data tokens
     * 
     * @return State parsed from the token stream, or null if there is no token or it is not a State value
     */
    private static State parseValue( Queue<Token> tokenStream ) {
        int[] activityLevels;
        Token token = tokenStream.poll();

        // An unclosed '(' at the end of the line leaves no token to read.
        if (token == null)
            return null;

        switch (token.getType()) {
            case State:
                // Fields must be plain integers; spaces or empty fields make Integer.parseInt
                // throw NumberFormatException.
                String[] stringActivityLevels = token.getValue().split( "," );
                
                activityLevels = new int[stringActivityLevels.length];
                for (int i = 0; i < activityLevels.length; i++)
                    activityLevels[i] = Integer.parseInt( stringActivityLevels[i] );
                return new State( activityLevels );
                
        }
        
        return null;
    }
    
    /**
     * Break apart the input data into valid tokens ('(', ')', or a String representing a State)
     * 
     * @param string input data String to break into tokens
     * 
     * @return queue of valid tokens ('(', ')', or a String)
     */
    private static Queue<Token> tokenize( String string ) {
        Queue<Token> tokenStream = new LinkedList<>();
        String tokenValue = "";
        
        // "(1,0)(0,1)" yields StateStart, "1,0", StateEnd, StateStart, "0,1", StateEnd.
        for (int i = 0; i < string.length(); i++) {
            switch (string.charAt( i )) {
                case '(':
                    if (tokenValue.length() > 0)
                        tokenStream.add( new Token( TokenType.State, tokenValue ) );
                    tokenValue = "";
                    tokenStream.add( new Token( TokenType.StateStart ) );
                    break;
                    
                case ')':
                    if (tokenValue.length() > 0)
                        tokenStream.add( new Token( TokenType.State, tokenValue ) );
                    tokenValue = "";
                    tokenStream.add( new Token( TokenType.StateEnd ) );
                    break;    
                    
                default:
                    tokenValue += string.charAt( i );
                    break;
            }
        }
        
        // Text after the last ')' is dropped, since the buffer is flushed only at a parenthesis.
        return tokenStream;
    }
}
