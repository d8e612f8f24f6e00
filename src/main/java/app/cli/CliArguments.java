package app.cli;

/**
 * The arguments of one command line, as parsed.
 */
public interface CliArguments {
}
