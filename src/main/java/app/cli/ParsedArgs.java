package app.cli;

import java.util.ArrayList;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * A single parsed command line interface argument list.
 */
public final class ParsedArgs implements CliArguments {
    /**
    * The parsed command line.
    */
    public CommandLine commandLine;


    /**
     * The options which are expected.
     */
    public Options options;

    /**
     * Raw list of the remaining arguments, kept alongside the parsed command line.
     */
    public ArrayList        args;
}
