package com.ibm.nosql.json.api;

import java.util.List;

/**
 * The documents an aggregation pipeline produced, and the command reply holding them.
 */
public class AggregationOutput {

    private final List<DBObject> results;
    private final CommandResult commandResult;

    AggregationOutput(List<DBObject> results) {
        this.results = results;
        commandResult = new CommandResult();
        commandResult.put("result", results);
        commandResult.put("ok", 1.0);
    }

    public Iterable<DBObject> results() {
        return results;
    }

    public CommandResult getCommandResult() {
        return commandResult;
    }
}
