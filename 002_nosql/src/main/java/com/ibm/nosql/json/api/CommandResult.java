package com.ibm.nosql.json.api;

/**
 * The reply document of a command; "ok" tells whether it succeeded.
 */
public class CommandResult extends BasicDBObject {

    private static final long serialVersionUID = 1L;

    public boolean ok() {
        Object ok = get("ok");
        return ok instanceof Boolean ? (Boolean) ok : ok instanceof Number && ((Number) ok).doubleValue() == 1.0;
    }
}
