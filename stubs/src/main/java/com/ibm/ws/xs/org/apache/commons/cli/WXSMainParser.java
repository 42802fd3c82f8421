// Stand-in for the host framework's command-line parser (com.ibm.ws.xs.org.apache.commons.cli.WXSMainParser),
// built on commons-cli 1.2: tokens are taken as given (as BasicParser does, so "-mongoPort" stays one
// option) and, when constructed with true, options that the Options do not know are skipped; required
// options and required groups are still enforced (MissingOptionException).
package com.ibm.ws.xs.org.apache.commons.cli;

import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.Parser;

import java.util.ListIterator;

public class WXSMainParser extends Parser {
    private final boolean ignoreUnrecognized;

    public WXSMainParser(boolean ignoreUnrecognized) {
        this.ignoreUnrecognized = ignoreUnrecognized;
    }

    @Override
    protected String[] flatten(Options options, String[] arguments, boolean stopAtNonOption) {
        return arguments;
    }

    @Override
    protected void processOption(String arg, ListIterator iter) throws ParseException {
        if (ignoreUnrecognized && !getOptions().hasOption(arg)) {
            return;
        }
        super.processOption(arg, iter);
    }
}
