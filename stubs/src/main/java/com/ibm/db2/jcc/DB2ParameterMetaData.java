// Stand-in for the vendor driver's parameter metadata (com.ibm.db2.jcc.DB2ParameterMetaData).
package com.ibm.db2.jcc;

import java.sql.ParameterMetaData;
import java.sql.SQLException;

public interface DB2ParameterMetaData extends ParameterMetaData {
    /** The name of each marker in marker order (null for a "?" marker), or null when none is named. */
    String[] getParameterMarkerNames() throws SQLException;
}
