package com.ibm.clpplus.common;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.exception.InternalException;
import com.ibm.clpplus.server.common.command.ErrorControl;
import com.ibm.clpplus.server.common.conn.IDBHandler;
import com.ibm.clpplus.server.db2.DB2BindVariableManager;
import com.ibm.clpplus.server.db2.DB2Utility;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.ColumnBreak;
import com.ibm.clpplus.util.ColumnCompute;
import com.ibm.clpplus.util.ColumnValue;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PageNumber;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.DB2CallableStatement;
import com.ibm.db2.jcc.DB2PreparedStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Runs one SQL statement and formats its result as a paged report. The report applies column
 * settings, breaks, computes, titles and feedback.
 */
public class ProcessInput
{
    ResultSet           rs         = null;
    Vector<Column>      cv         = null;
    int                 columnKount= 0;
    private InputStreamMonitor  monitorThread        = null;
    boolean             isCodeBlock                  = false;
    boolean             isPLSQL                      = false;
    boolean             isExempted                   = false;
    Statement           statement;

    String              sqlExecuted = null;



    /**
     * Returns without output when there is no connection, the text is empty, no statement is
     * obtained, or a warning is raised. Errors are rethrown as SQLException, translated for DB2.
     */
    void execSQLAndProcessResult(StringBuffer sql, Settings s, int lineFile, int lineStmt) throws SQLException, InternalException
    {
        CLPPlusLogger.getInstance().entry(this, "execJDBC(StringBuffer sql, Settings s, int lineFile, int lineStmt)");

        try
        {
            // Closes the statement left from the previous call. A failure here is only logged, so
            // the new statement still runs.
            if( statement != null)
            {
                statement.close();
                statement = null;
            }
        }
        catch (Exception ex)
        {
            CLPPlusLogger.getInstance().write(ex.getMessage());
        }
        
        // Reset first so an early return leaves no stale statement text.
        sqlExecuted = null; 
        boolean isFirstIteration=true;
        boolean hasAtleastOneColumn=false;
        HashMap<Integer, ColumnBreak> breaks = new HashMap<Integer, ColumnBreak>();
        HashMap<Integer, Object> breakValue = new HashMap<Integer, Object>();

        if (!s.isConnectedDB || s.getDBHandler().getConnection().isClosed())
        {
            Utils.displayMessages(MessageUtil.getMessage("DB250201E"), s);
            CLPPlusLogger.getInstance().exit(this, "execJDBC(StringBuffer sql, Settings s, int lineFile, int lineStmt)", null);
            return;
        }

        /*
         * The following code block removes white spaces from execSQL's right
         * hand side.
         */
        String execSQL = Utils.rTrim(sql.toString(), s);

        if (execSQL.length() == 0)
        {
            CLPPlusLogger.getInstance().exit(this, "execJDBC(StringBuffer sql, Settings s, int lineFile, int lineStmt)", null);
            return;
        }

        // The input monitor is started only for interactive sessions reading a real console.
        if (Settings.isInteractive && !StandardInputStream.isRedirect())
        {
            monitorThread = new InputStreamMonitor();
            monitorThread.start();
        }

        // Lower-cased tokens decide whether this is a query and whether the first token is
        // "explain".
        String[] tokenSQL = Utils.tokenSplitter(Utils.lTrim(Utils.rTrim(execSQL, s)).toLowerCase().trim(), s);
        String finalSql =execSQL;
        if(s.sqlCase.equals("UPPER"))
        {
            // In the Turkish locale the default toUpperCase maps 'i' to a dotted capital I, which
            // would change SQL keywords and identifiers; Locale.ENGLISH keeps the plain ASCII
            // mapping. The same check guards every case change in this method.
            if(Locale.getDefault().toString().equals("tr_TR"))
            {
                finalSql = execSQL.toUpperCase(Locale.ENGLISH);
            }
            else
            {
                finalSql = execSQL.toUpperCase();
            }
        }
        else if(s.sqlCase.equals("LOWER"))
        {
            if(Locale.getDefault().toString().equals("tr_TR"))
            {
                finalSql = execSQL.toLowerCase(Locale.ENGLISH);
            }
            else
            {
                finalSql = execSQL.toLowerCase();
            }
        }
        
        // The start time is taken before the autotrace rewrite, the DDL commit and execution, so
        // TIMING includes all three.
        long startTimeMS = new Date().getTime();
        if(Settings.getSettings().getDBType() == IDBHandler.DbType.DB2)
        {
        	// The autotrace comment is added only for DB2 connections.
        	finalSql = getAutotraceCommentedString(finalSql);
        }
        sqlExecuted = finalSql;
         
        startNetworkMonitor();
        String execSql= "";
        if(Locale.getDefault().toString().equals("tr_TR"))
        {
            execSql = finalSql.toLowerCase(Locale.ENGLISH);
        }
        else
        {
            execSql = finalSql.toLowerCase();
        }
         
        // DDL and privilege statements: commit the pending work before running them
        if ((execSql.startsWith("create") || execSql.startsWith("drop") || execSql.startsWith("alter") || execSql.startsWith("rename") || execSql.startsWith("grant") || execSql.startsWith("revoke")) && !Settings.isOSERRON && !Settings.isSQLERRON && !s.autocommit.equalsIgnoreCase("OFFALL"))
        {
            // Pending work is committed before DDL and GRANT/REVOKE only when neither error
            // handling mode is set and autocommit is not OFFALL. The rollback in the catch uses
            // the same conditions.
            Settings.getSettings().getDBHandler().getConnection().commit();
        }
        
        try
        {
            // There are three execution paths. Plain SQL goes through a prepared statement and
            // PL/SQL through a callable statement. Code blocks and exempted statements go through
            // the DB handler.
            if (!isCodeBlock && !isExempted)
            {
                 statement = DB2BindVariableManager.getInstance().getPreparedStatement(finalSql);
                 if(statement == null)
                     return;
                 DB2PreparedStatement stmt = (DB2PreparedStatement)statement;
                 stmt.execute();
                 
                 SQLWarning sqlwarn = stmt.getWarnings();
                 // Any warning after execution is shown and ends the call. Rows are then neither
                 // fetched nor printed, and network statistics are not collected.
                 if(sqlwarn != null)
                 {
                     for ( ; sqlwarn != null; sqlwarn = sqlwarn.getNextWarning()) 
                     {  
                         Utils.displayMessages(new DB2Utility( ).getErrorMessage(sqlwarn.getMessage()), Settings.getSettings());
                     }
                     getServerMessages ( );
                     return;
                 }
            }
            else if (isPLSQL)
            {
                statement = DB2BindVariableManager.getInstance().getCallableStatement(finalSql);
                if(statement == null)
                    return;
                DB2CallableStatement stmt = (DB2CallableStatement)statement;
                stmt.execute();
                
                SQLWarning sqlwarn = stmt.getWarnings();
                if(sqlwarn != null)
                {
                    for ( ; sqlwarn != null; sqlwarn = sqlwarn.getNextWarning()) 
                    {  
                        Utils.displayMessages(new DB2Utility( ).getErrorMessage(sqlwarn.getMessage()), Settings.getSettings());
                    }
                    getServerMessages ( );
                    return;
                }        
            }
            else
            {
                s.getDBHandler().execute(tokenSQL, finalSql);                
                SQLWarning sqlwarn = s.getDBHandler().getStatement().getWarnings();
                if(sqlwarn != null)
                {
                    for ( ; sqlwarn != null; sqlwarn = sqlwarn.getNextWarning()) 
                    {  
                        Utils.println(new DB2Utility( ).getErrorMessage(sqlwarn.getMessage()), Settings.getSettings());
                    }
                    getServerMessages ( );
                    return;
                }
            }
        }
        catch (SQLException exp)
        {
            if ((execSql.startsWith("create") || execSql.startsWith("drop") || execSql.startsWith("alter") || execSql.startsWith("rename") || execSql.startsWith("grant") || execSql.startsWith("revoke")) && !Settings.isOSERRON && !Settings.isSQLERRON && !s.autocommit.equals("OFFALL"))
            {
                Settings.getSettings().getDBHandler().getConnection().rollback();
            }
            // The error line number and server messages are reported before the exit options for
            // this error code are applied.
            updateErrorLineNumber(exp);
            getServerMessages();
            ErrorControl.processExitOtions(exp.getErrorCode());
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exp.getMessage());
            String message = exp.getMessage();
            // This test needs some text before the phrase (index above 0). The raised error then
            // carries a hint about setting autocommit ON or IMMEDIATE.
            int transIndex = message.indexOf("cannot run inside a transaction block");
            if(transIndex > 0)
            {
                String cmdname = message.substring(0, transIndex);                      
                if(cmdname.startsWith("ERROR:"))
                    cmdname = cmdname.substring(6);                        
                cmdname = cmdname.trim();
                message += "\n" + MessageUtil.getMessage("DB250208E",MessageUtil.qtoken("set autocommit ON | IMMEDIATE"));
                throw new SQLException(message);
            }
            
            // For DB2 the translated message replaces the raw one. If there is no translation, the
            // original exception is rethrown with its error code.
            if(Settings.getSettings().getDBType() == IDBHandler.DbType.DB2)
            {
                String expMessage = new DB2Utility( ).getErrorMessage(message);
                if (expMessage != null)
                {
                    throw new SQLException( expMessage );
                }
            }
            throw(exp);
        }
        retrieveNetworkStatistics();
        // In autotrace traceonly mode, results are neither fetched nor printed.
        if((Settings.getSettings().getDBType() == IDBHandler.DbType.DB2 || Settings.getSettings().getDBType() == IDBHandler.DbType.IDS || Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS ) && AutotraceProcessor.isTraceOnly(Settings.getSettings().getAutotrace()))
        {
            // autotrace traceonly: only the statistics are shown, no rows
        }
        else
        {

            
            getServerMessages ( );            
            int dbRows = 0;
            try
            {
                if (!isCodeBlock && !isExempted)
                {
                    if(statement != null)
                        rs = ((PreparedStatement)statement).getResultSet();
                }
                else if (isPLSQL)
                {
                    if(statement != null)
                        rs = ((DB2CallableStatement)statement).getResultSet();
                    // After a callable statement runs, the OUT values are copied back to the
                    // client bind variables.
                    DB2BindVariableManager.getInstance().updateBindVariableClientValue(statement);
                }
                else
                {
                    rs = s.getDBHandler().getStatement().getResultSet();
                }
            }
            catch (Exception exception)
            {   
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exception.getMessage());

                String message = exception.getMessage();
                // Any failure getting the result set is raised as an SQLException with the
                // autocommit hint appended.
                message += System.getProperty("line.separator") + MessageUtil.getMessage("DB250208E",MessageUtil.qtoken("set autocommit ON | IMMEDIATE"));
                
                throw new SQLException(message);
            }

            if ( rs != null ) 
            {
                // The fetch size follows the ARRAYSIZE setting.
                rs.setFetchSize(s.getArraysize());
            }
            boolean isSelect=s.getDBHandler().isSelect( tokenSQL );
            Vector<String> columnVector = new Vector<String>();
            boolean printColHeader = true;
        
            // This next() consumes the first row. The do-while below formats that row before it
            // calls next() again, so no row is skipped.
            if ( rs != null && rs.next())
            {
            
                cv = new Vector<Column>();
                ResultSetMetaData meta = rs.getMetaData();

                columnKount = meta.getColumnCount();
                
                //fixing column display size for LOB data types using algorithm to 
                //distribute available space across all LOB columns
                int totalSize = 0;
                int LOBColCount = 0;
                int LOBColSize = 0;
                // First pass sums the width the columns need. LOBs count 50 and XML 20, and n
                // columns add n-1 separators. Example with lineSize 80 and a one-character
                // separator: VARCHAR(10) plus CLOB gives 10+1+50 = 61. The 19 spare positions all
                // go to the single LOB, which becomes 69 wide.
                for (int i = 1; i <= columnKount; ++i)
                {
                    if(meta.getColumnTypeName(i)=="CLOB" || meta.getColumnTypeName(i)=="BLOB"){
                        totalSize += 50;
                        LOBColCount++;
                    }else if(meta.getColumnTypeName(i)=="XML"){
                        totalSize += 20;
                    	LOBColCount++;
                    }else{
                        totalSize = totalSize + meta.getColumnDisplaySize(i);
                    }
                    if(i<columnKount)
                        totalSize = totalSize + s.colSep.length();
                }
                
                // Spare line width is shared equally among the LOB columns, and integer division
                // drops the remainder. If the other columns already fill the line, LOBs keep their
                // base width of 20 or 50.
                if(LOBColCount>0 && totalSize<s.lineSize)
                    LOBColSize = (int)((s.lineSize-totalSize)/LOBColCount);

                for (int i = 1; i <= columnKount; ++i)
                {
                    if(isExecutionStopped())
                        throw new InternalException(MessageUtil.getMessage("DB250007I"), 2);
                    Column cf = new Column();
                    if(Locale.getDefault().toString().equals("tr_TR"))
                    {
                        cf.colName =  meta.getColumnName(i).toUpperCase(Locale.ENGLISH);
                    }
                    else
                    {
                        cf.colName =  meta.getColumnName(i).toUpperCase();
                    }
                    
                    // the label carries a user defined column alias
                    if(Locale.getDefault().toString().equals("tr_TR"))
                    {
                        cf.colLabel = meta.getColumnLabel(i).toUpperCase(Locale.ENGLISH);
                    }
                    else
                    {
                        cf.colLabel = meta.getColumnLabel(i).toUpperCase();
                    }
                    
                    cf.colType = meta.getColumnType(i);
                    cf.colTypeName = meta.getColumnTypeName(i);
                    cf.colNullable = meta.isNullable(i);
                    cf.colSigned = meta.isSigned(i);
                    cf.colSize = meta.getColumnDisplaySize(i);
                    // A nullable column is at least as wide as the NULL text.
                    if(cf.colNullable==ResultSetMetaData.columnNullable && cf.colSize < s.nul.length())
                        cf.colSize = s.nul.length();
                    
                    if(cf.colTypeName=="XML"){
                        cf.colSize = 20 + LOBColSize;
                    }else if(cf.colTypeName=="CLOB" || cf.colTypeName=="BLOB"){
                        cf.colSize = 50 + LOBColSize;
                    }
                    
                    // a single LOB column is printed without a column header
                    if(columnKount==1 && (cf.colTypeName=="XML" || cf.colTypeName=="CLOB" || cf.colTypeName=="BLOB"))
                    {
                        printColHeader=false;
                    }
                    else
                    {
                        // In the terminal, widths are measured in pixels with 8 per blank
                        // character. A label 100 pixels wide in a 10-character column needs 100/8
                        // = 12, plus 1 for the remainder of 4, giving 13.
                        if(CLPPlus.terminalActive)
                        {
                            int displayWidth = Utils.getDisplayWidth(cf.colLabel);
                            // changing width as per character width
                            if(cf.colSize*8 < displayWidth)
                            {
                                // size in terms of the width of a blank character
                                int size = displayWidth/8;
                                if(displayWidth%8>0){ size++;}
                                cf.colSize = size;
                            }
                        }
                        else if(cf.colSize < cf.colLabel.length()){
                            cf.colSize = cf.colLabel.length();
                        }
                        
                        // column size for integers should be maximum 10 even if value larger than 10 digits len is passed
                        if(cf.colSize>50)
                        {
                            if(cf.colSigned)
                                cf.colSize = 10;
                            else if(cf.colTypeName!="CLOB" && cf.colTypeName!="BLOB" && cf.colTypeName!="XML")
                                cf.colSize = 50;
                        }
                        cf.colPrecision = meta.getPrecision(i);
                        cf.colScale = meta.getScale(i);
                        //resetting column size to maximum if numwidth is set ON and
                        //if it is greater than existing column size
                        if(s.colNumwidth>cf.colSize && s.numwidth.equals("ON"))
                            cf.colSize = s.colNumwidth;
                        
                        if (s.numFormat.equals("ON") && s.numFormatString.length() > 0) {
                            // A number format widens the column to at least one more than the
                            // format length. For example "999.99" gives a width of at least 7.
                            if(cf.colSize < (s.numFormatString.length() + 1))
                                cf.colSize = s.numFormatString.length() + 1;
                            cf.formatString = s.numFormatString;
                        }
                    }
                    
                    if(s.colWrap.equals("OFF"))
                        cf.wrapper = "TRUNCATED";
                    
                    //Column Overriding It should always be last always.
                    getColumnOverrides(cf, s);

                    // check if atleast 1 column is to be printed
                    if (cf.isPrint())
                        hasAtleastOneColumn = true;

                    // EXPLAIN output runs after the column overrides, so it replaces any
                    // overridden width. Every column gets an equal share of the line and wraps:
                    // lineSize 80 over 4 columns gives 20 each.
                    if(tokenSQL[0].equals("explain"))
                    {
                        cf.wrapper = "WRAPPED";
                        cf.colSize = s.lineSize/columnKount;
                    }
                    // Breaks are keyed by 1-based column position, which is the key later used for
                    // breakValue and columns[i-1].
                    if(s.getColumnSettings().getBreak(cf.colName.toUpperCase())!=null)
                    {
                        ColumnBreak brkTemp = s.getColumnSettings().getBreak(cf.colName.toUpperCase());
                        // The break object is shared through the column settings. Clearing its
                        // computes stops those from an earlier statement being added a second time
                        // below.
                        brkTemp.getComputes().clear();
                        //Breaking Column
                        breaks.put(i, brkTemp);                    
                    }
                    
                    if(s.getColumnSettings().getComputes(cf.colName)!= null)
                    {
                        Iterator<ColumnCompute> itrComp = s.getColumnSettings().getComputes(cf.colName).iterator();
                        while(itrComp.hasNext())
                        {
                            if(breaks.get(i) != null)
                            {
                                breaks.get(i).addCompute(itrComp.next());
                            }
                            else
                            {
                                itrComp.next();
                                //To Prevent NullPointer Exception, when  a column compute is defined on
                                //a column on which break is not defined.
                            }
                        }                    
                    }
                    
                    if(Locale.getDefault().toString().equals("tr_TR"))
                    {
                        columnVector.add(i-1,cf.colName.toUpperCase(Locale.ENGLISH));
                    }
                    else
                    {
                        columnVector.add(i-1,cf.colName.toUpperCase());
                    }
                        
                    
                    cv.add(cf);
                }
                
                // If a compute does not suit its column's data type, the call returns before
                // anything is printed.
                if(!isComputeOperationDatatypeCompatible(breaks, cv))
                    return;
                PageNumber.reset();
                // The page size is saved here and restored once the report is finished.
                int origPageSize = s.pageSize;
                //Printing Page Header
                int outRowCount= 0;
                int headerRows=0;
                if(printColHeader)
                    headerRows = PrintUtils.countHeaderRows(cv, s);
                ArrayList<ColumnBreak> ColBreakList = new ArrayList<ColumnBreak>();
                String currentValue="";
                String previousValue="";
                ArrayList<String> lastRow = new ArrayList<String>();
                Column[] columns=null;
                do
                {
                    // lastRow keeps the formatted values of the most recent row. Old-value
                    // variables are set from it after the loop.
                    lastRow.clear();
                    {
                        if(isExecutionStopped())
                            throw new InternalException(MessageUtil.getMessage("DB250007I"), 2);
                        dbRows++;
                        boolean breakFlag = false;
                        ListIterator<Column> iter = cv.listIterator();
                        // A fresh array is made per row, but it holds the same Column objects as
                        // cv. Each row therefore overwrites their text.
                        columns = new Column[columnKount];
                        for (int i = 1; i <= columnKount; ++i)
                        {
                            try
                            {
                                Column cf = iter.next();
                                String colValue="";
                                columns[i-1] = cf;
                                cf.colTypeName = meta.getColumnTypeName(i);
                                Object val = rs.getObject(i);
                                if(cf.colTypeName=="CLOB")
                                {
                                    Clob clobData = rs.getClob(i);
                                    if(clobData !=null)
                                    {
                                        // The CLOB length is cast to int, and getSubString
                                        // positions start at 1.
                                        int length = (int)clobData.length();
                                        colValue = clobData.getSubString(1, length);
                                    }
                                }
                                else if(cf.colTypeName=="XML")
                                {
                                    colValue = rs.getString(i);
                                }
                                else if(cf.colTypeName=="BLOB")
                                {
                                    try
                                    {
                                        if(rs.getBlob(i)!=null)
                                        {
                                            byte[] bytes = rs.getBlob(i).getBytes(1,(int)rs.getBlob(i).length());
                                            StringBuffer sb = new StringBuffer("");
                                            for (byte b : bytes)
                                            {
                                                if(Locale.getDefault().toString().equals("tr_TR"))
                                                {
                                                    sb.append(Integer.toHexString(b).toString().toUpperCase(Locale.ENGLISH));
                                                }
                                                else
                                                {
                                                    sb.append(Integer.toHexString(b).toString().toUpperCase());
                                                }
                                            }
                                            colValue = sb.toString();
                                        }
                                    }
                                    catch (Exception e ) 
                                    {
                                        CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                                        Utils.displayMessages(e.getMessage(), s);
                                    }
                                }
                                else if(cf.colTypeName.toUpperCase().contains("FOR BIT DATA") || (Locale.getDefault().toString().equals("tr_TR") && cf.colTypeName.toUpperCase(Locale.ENGLISH).contains("FOR BIT DATA")))
                                {
                                    colValue = rs.getString(i);
                                }
                                else
                                {
                                    if(val!=null && val instanceof Timestamp)
                                    {
                                        colValue = formatTimestamp(rs.getString(i), cf.colScale );
                                    }
                                    else if(val!=null)
                                    {
                                        colValue = val.toString();
                                    }
                                }
                                // this logic is to suppress lob columns when they are not to be printed. Also suppress header 
                                if(!printColHeader)
                                {
                                    PrintUtils.printLOBColumn(colValue);
                                }
                                else
                                {
                                    // A column's own NULL text takes precedence over the global
                                    // NULL setting. wasNull refers to the last getter called for
                                    // this column.
                                    if(cf.isNul)
                                    {
                                        if(rs.wasNull())
                                        {
                                            colValue=cf.nulText;
                                            val = null;
                                        }
                                    }
                                    else
                                    {
                                        if( rs.wasNull() )
                                        {
                                            colValue=s.nul;
                                            val = null;
                                        }
                                    }
                                    // Truncation keeps the result within the column width. For a
                                    // 10-wide column, a 15-character value becomes 7 characters
                                    // plus "...". Widths of 3 or less are cut with no marker.
                                    if(cf.wrapper=="TRUNCATED")
                                    {
                                        if(CLPPlus.terminalActive)
                                        {
                                            if(Utils.getDisplayWidth(colValue) > cf.colSize*8)
                                            {
                                                // truncating the word when adding "..." will break term
                                                if(cf.colSize*8 >= Utils.getDisplayWidth(colValue.substring(0,1)+"..."))
                                                    colValue = Utils.getUTF8DisplayWidthAdjustedString(colValue, cf.colSize-3)+"...";
                                                else
                                                    colValue = Utils.getUTF8DisplayWidthAdjustedString(colValue, cf.colSize);
                                            }

                                        }
                                        else
                                        {
                                            if(colValue.length()>cf.colSize)
                                            {
                                                if(cf.colSize> 3)
                                                    colValue=colValue.substring(0, cf.colSize - 3)+"...";
                                                else
                                                    colValue=colValue.substring(0, cf.colSize);
                                            }
                                        }
                                    }

                                    // Values longer than three column widths are cut and end in
                                    // "...". A 20-wide column keeps 57 characters plus the marker.
                                    // LOBs with LONG set are cut to the LONG size instead.
                                    if(CLPPlus.terminalActive)
                                    {
                                        if((cf.colTypeName=="BLOB" || cf.colTypeName=="XML" || cf.colTypeName=="CLOB") && (Utils.getDisplayWidth(colValue) > cf.colSize*8 || s.isLong))
                                        {
                                            if(s.isLong)
                                            {
                                                if(colValue.length()>s.longSize)
                                                {
                                                    if(s.longSize >3)
                                                        colValue=colValue.substring(0, s.longSize - 3)+"...";
                                                    else
                                                        colValue=colValue.substring(0, s.longSize);
                                                }
                                            }
                                            else
                                            {
                                                if(CLPPlus.terminalInputStream.getFontMetrics().stringWidth(colValue) > 3*cf.colSize*8)
                                                    //adjusted string so that ... is not pushed to next line
                                                    colValue = Utils.getUTF8DisplayWidthAdjustedString(colValue, 3*cf.colSize - 5)+"...";
                                            }
                                        }
                                        else if(CLPPlus.terminalInputStream.getFontMetrics().stringWidth(colValue) > 3*cf.colSize*8)
                                            //adjusted string so that ... is not pushed to next line
                                            colValue = Utils.getUTF8DisplayWidthAdjustedString(colValue, 3*cf.colSize - 5)+"...";
                                    }
                                    else
                                    {
                                        if((colValue.length()>cf.colSize || s.isLong) && (cf.colTypeName=="BLOB" || cf.colTypeName=="XML" || cf.colTypeName=="CLOB"))
                                        {
                                            if(s.isLong)
                                            {
                                                if(colValue.length()>s.longSize)
                                                {
                                                    if(s.longSize >3)
                                                        colValue=colValue.substring(0, s.longSize - 3)+"...";
                                                    else
                                                        colValue=colValue.substring(0, s.longSize);
                                                }
                                            }
                                            else
                                            {
                                                if(colValue.length()>3*cf.colSize)
                                                    colValue = colValue.substring(0, 3*cf.colSize-3)+"...";
                                            }
                                        }
                                        else if(colValue.length()>3*cf.colSize)
                                            colValue = colValue.substring(0, 3*cf.colSize-3)+"...";
                                    }

                                    if(cf.colSigned)
                                    {
                                        // An alphabetic format on a signed column prints the whole
                                        // column as '#'.
                                        if(cf.formatString.toLowerCase().startsWith("a")) //CLPPLUS_NUM_FORMAT_ALPHABETIC
                                            colValue = Utils.padRight("", '#', cf.colSize);
                                        else if(!rs.wasNull())
                                        {
                                            if(s.numwidth.equals("ON"))
                                            {
                                                // With NUMWIDTH ON the overflow test uses the
                                                // double's string form, which always carries a
                                                // fraction. For example 12345 gives "12345.0" (7
                                                // characters), and with numwidth 7 it prints as
                                                // "#######".
                                                if((rs.getDouble(i)+"").length()>=s.colNumwidth)
                                                {
                                                    colValue = Utils.padRight("", '#', s.colNumwidth);
                                                }
                                                else
                                                {
                                                    colValue = Utils.padLeft(colValue, ' ', cf.colSize);
                                                }
                                            }
                                            else
                                            {
                                                if(cf.formatString.length()>0)
                                                {
                                                    try{
                                                        //numeric digits should be comprehended by DecimalFormat INSTEAD of '9' and '0'
                                                        if (cf.formatString.contains("."))
                                                        {

                                                            // The '9' digits of the format become DecimalFormat
                                                            // symbols: '#' before the point, '0' after it. For
                                                            // example "999.99" becomes "###.00", so 3.5 prints
                                                            // as "3.50" and 12345.678 prints as "12345.68". That
                                                            // result is longer than the format, so the column
                                                            // shows "######".
                                                            String iPart = cf.formatString.substring(0, cf.formatString.lastIndexOf("."));
                                                            String fPart = cf.formatString.substring(cf.formatString.lastIndexOf(".")+1);
                                                            DecimalFormat df = new DecimalFormat(iPart.replace('9', '#')+"."+fPart.replace('9', '0'));
                                                            colValue = df.format(rs.getDouble(i));
                                                            if(colValue.length() > cf.formatString.length() && colValue.length() > cf.formatString.substring(0, cf.formatString.lastIndexOf(".")).length())
                                                            {
                                                                colValue = Utils.padRight("", '#', cf.formatString.length());
                                                            }
                                                        }
                                                        else
                                                        {
                                                            // A format without a point maps every '9' to '#'.
                                                            // With "9999", the value 123456 formats to six
                                                            // characters, which is longer than the format, so it
                                                            // becomes "####".
                                                            DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
                                                            colValue = df.format(rs.getDouble(i));
                                                            if(colValue.length() > cf.formatString.length())
                                                            {
                                                                colValue = Utils.padRight("", '#', cf.formatString.length());
                                                            }
                                                        }

                                                    }
                                                    catch(Exception e )
                                                    {
                                                        CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                                                        // A format DecimalFormat cannot handle fills the
                                                        // column with '#' and does not stop the report.
                                                        colValue = Utils.padRight("", '#', cf.colSize);
                                                    }
                                                }
                                            }
                                        }
                                        // Signed values are always right-aligned to the column
                                        // width once any formatting is done.
                                        colValue = Utils.padLeft(colValue, ' ', cf.colSize);
                                    }

                                    // Separate padding for terminal and non terminal environment,
                                    // as spaces take multi byte behaviour in UTF environment
                                    if(cf.isJustify)
                                    {
                                        if(cf.justifying.equalsIgnoreCase("left"))
                                        {
                                            if(CLPPlus.terminalActive)
                                                colValue = Utils.padRightForUTF8(colValue.trim(), ' ', cf.colSize);
                                            else
                                                colValue=Utils.padRight(colValue.trim(), ' ', cf.colSize);
                                        }
                                        else if(cf.justifying.equalsIgnoreCase("right"))
                                        {
                                            if(CLPPlus.terminalActive)
                                                colValue = Utils.padLeftForUTF8(colValue.trim(), ' ', cf.colSize);
                                            else
                                                colValue=Utils.padLeft(colValue.trim(), ' ', cf.colSize);
                                        }
                                        else if(cf.justifying.equalsIgnoreCase("center"))
                                        {
                                            if(CLPPlus.terminalActive)
                                                colValue = Utils.padLeftRightForUTF8(colValue.trim(), ' ', cf.colSize);
                                            else
                                                colValue=Utils.padLeftRight(colValue.trim(), ' ', cf.colSize);
                                        }
                                    }

                                    columns[i-1].text=colValue;
                                    lastRow.add(colValue);
                                    if(columns[i-1].getNewValueVariable() != null)
                                    {
                                        // The new value variable is redefined on every row with
                                        // that row's formatted text.
                                        defineSubVar( ( (ColumnValue) s.getNewVariableMap().get(columns[i-1].colName)).getName() + " = \"" + colValue + "\"", s);
                                    }
                                    if(columns[i-1].getOldValueVariable() != null)
                                    {
                                        // the old value variable holds the value of the previous row
                                        if(dbRows == 1)
                                        {
                                            currentValue = colValue;
                                            previousValue = colValue;
                                        }
                                        else
                                        {
                                            previousValue = currentValue;
                                            currentValue = colValue;
                                        }
                                        defineSubVar( ( (ColumnValue) s.getOldVariableMap().get(columns[i-1].colName)).getName() + " = \"" + previousValue +
                                                "\"", s);
                                    }

                                    if (hasAtleastOneColumn) {
                                        
                                        ColumnBreak colBrk = null;
                                        
                                        if(breaks.containsKey(new Integer(i)))
                                        {
                                            // The first row seeds the old and new value variables
                                            // so a break label has a value before any break has
                                            // fired.
                                            if(isFirstIteration)
                                            {
                                                if(columns[i-1].getOldValueVariable() != null)
                                                {
                                                    ((ColumnValue) s.getOldVariableMap().get(columns[i-1].colName)).setValue(colValue);
                                                }
                                                if(columns[i-1].getNewValueVariable() != null)
                                                {
                                                    ((ColumnValue) s.getNewVariableMap().get(columns[i-1].colName)).setValue(colValue);
                                                }
                                            }
                                            if(breakValue.get(i)!=null) {
                                                
                                                if(columns[i-1].getNewValueVariable() != null)
                                                {
                                                    ((ColumnValue) s.getNewVariableMap().get(columns[i-1].colName)).setValue(colValue);
                                                }
                                                // The break is detected by comparing formatted
                                                // strings (after truncation, padding and number
                                                // formatting) with the previous row. Two values that
                                                // format alike do not start a new group.
                                                if(!((String)breakValue.get(i)).equals(colValue))
                                                {
                                                    breakFlag = true;
                                                    //logging all the breaks that are broken in this fetch to print them later
                                                    //so that they are printed with value of the prefetch record
                                                    colBrk = breaks.get(i);
                                                    ColBreakList.add(colBrk);
                                                }
                                                else
                                                {
                                                    // With DUPLICATES off, a repeated break value is
                                                    // blanked only in the printed text. breakValue still
                                                    // receives the unblanked value below.
                                                    if(!s.isDuplicateOn())
                                                    {
                                                        columns[i - 1].text = Utils.padLeftRight("", ' ', cf.colSize);
                                                    }
                                                }
                                            } //if a value is already stored for a break
                                            breakValue.put(i, colValue);
                                        }
                                        
                                        /* Check that the compute assigned on this column is numeric 
                                         * or in case of COUNT then OK.
                                         * If these are met then add the value to compute
                                         */
                                        addColumnValuesToCompute(breaks, cf.colName, val);
                                    }
                                 }
                            }//try ends for individual column value
                            catch (SQLException e){
                                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                                Utils.displayMessages(e.getMessage(),s);
                                return;
                            }
                        }

                        if(hasAtleastOneColumn){

                            // Headers are printed once, on the first printed row, and only when
                            // they fit. Example: pageSize 14, 10 rows used, 2 header rows: 10+2+1
                            // = 13 <= 14, so they print. If they would not fit, the page is padded
                            // to its end with blank lines.
                            if(isFirstIteration && printColHeader)
                            {
                                if(!s.isTitleOn(s.getReportHeader())){
                                    outRowCount += PrintUtils.printPreHeader(s, true);
                                }
                                outRowCount += PrintUtils.printReportHeader();
                                //Printing Column Heading should avoid the occurrence of 
                                //infinite loop, in condition when newpage is more than pagesize and column header
                                //is getting printed at the end of page.
                                if(outRowCount + headerRows+1 <=s.pageSize && s.pageSize > headerRows+s.newPage)
                                {
                                    outRowCount += PrintUtils.printColumnHeaders(cv, s);
                                }
                                else if(outRowCount + headerRows + 1 >s.pageSize )
                                {
                                    while(outRowCount < s.pageSize)
                                    {
                                        Utils.displayMessages("", s);
                                        outRowCount++;
                                    }
                                }
                            }

                            /*
                             * This block of code process the Break and prints the Break Line
                             * It also process the compute associated with break. 
                             */
                            if(breakFlag)
                            {
                                // When several breaks fire on one row, the skip after the labels
                                // is the largest of their skip lengths. A skip of -1 (new page)
                                // wins over any count.
                                Iterator<ColumnBreak> itrBrk = ColBreakList.iterator();
                                int skipLength = 0;
                                while(itrBrk.hasNext())
                                {
                                    ColumnBreak tempColumnBreak = itrBrk.next();
                                    processColumnComputes(tempColumnBreak,false);
                                    outRowCount = PrintUtils.printBreakLabel(columns, s, "", s.colSep, s.lineSize, outRowCount,tempColumnBreak);
                                    int temp = tempColumnBreak.getSkipLength();
                                    if(temp == -1)
                                        skipLength = -1;
                                    else if(skipLength != -1)
                                    {
                                        if(skipLength<temp ) 
                                            skipLength = temp;
                                    }
                                }
                                if(skipLength != -1)
                                {
                                    int ind=0;
                                    
                                    // Blank skip lines stop where the bottom title area begins, so
                                    // a skip never runs past the page.
                                    while(ind < skipLength && (outRowCount + Settings.getBottomTitleRowsCount() < s.pageSize))
                                    {
                                        Utils.displayMessages("", s);
                                        outRowCount++;
                                        ind++;
                                    }
                                }
                                else
                                {
                                    // skip to the end of the page and start a new one
                                    while(outRowCount + Settings.getBottomTitleRowsCount() < s.pageSize)
                                    {
                                        Utils.displayMessages("", s);
                                        outRowCount++;
                                    }
                                    outRowCount = PrintUtils.printPreHeader(s, false);
                                    if(s.pageSize>headerRows+outRowCount)
                                    {
                                        outRowCount += PrintUtils.printColumnHeaders(cv, s);
                                    }
                                }

                                breakFlag = false;
                                ColBreakList.clear();
                            }

                            // A full page starts a new page with its column headers. The report
                            // header is repeated only if the page fills on the first row.
                            if(outRowCount + Settings.getBottomTitleRowsCount() >= s.pageSize && printColHeader)
                            {
                                if(isFirstIteration && s.isTitleOn(s.getReportHeader()))
                                {
                                    outRowCount = PrintUtils.printPreHeader(s, true);
                                } else{
                                    outRowCount = PrintUtils.printPreHeader(s, false);
                                }

                                if(s.pageSize>headerRows+s.newPage)
                                {
                                    outRowCount += PrintUtils.printColumnHeaders(cv, s);
                                }
                            }

                            outRowCount = PrintUtils.printRow(columns, s, "", s.colSep, s.lineSize, outRowCount);
                            //printing recsep on the basis of recsep,recsepchar settings
                            if((!s.recSeparator.equals("OFF")) && s.recSeparatorChar.length()!=0)
                            {
                                Utils.printrecSeparatorChar(s.recSeparatorChar, s);
                                outRowCount++;
                            }
                            else
                            {
                                Utils.displayMessages("",s);
                            }

                            if(!isFirstIteration)
                            {
                                // After a row is printed, old-value variables take this row's
                                // break values. A break label printed for the next row then shows
                                // the value of the group that just ended.
                                Iterator<Integer> brkItr = breakValue.keySet().iterator();
                                while ( brkItr.hasNext() )
                                {
                                    int index =  brkItr.next();
                                    if(columns[index - 1].getOldValueVariable() != null)
                                    {
                                        ( (ColumnValue) s.getOldVariableMap().get(columns[index - 1].colName)).setValue( (String) breakValue.get(index));
                                    }
                                }
                            }
                            isFirstIteration = false;
                        }

                    }

                } while ( rs.next() );

                /*
                 * process sqlwarnings occurred during fetching results
                 */
                if ( rs != null)
                {
                    SQLWarning sqlwarn = rs.getWarnings();
                    if(sqlwarn != null)
                    {
                        for ( ; sqlwarn != null; sqlwarn = sqlwarn.getNextWarning()) 
                        {  
                            Utils.println(new DB2Utility( ).getErrorMessage(sqlwarn.getMessage()), Settings.getSettings());
                        }
                    }
                }

                ListIterator<Column> colIter = cv.listIterator();
                Column[] tempColumns = new Column[columnKount];
                for(int i=0;i<columnKount; i++) 
                {
                    tempColumns[i] = colIter.next();
                    if(tempColumns[i].getOldValueVariable() != null)
                    {
                        defineSubVar( ( (ColumnValue) s.getOldVariableMap().get(tempColumns[i].colName)).getName() + " = \"" + lastRow.get(i) + "\"", s);
                    }
                }
                
                /*
                 * for end of the report breaks should be processed
                 */
                Iterator<ColumnBreak> colBreak = breaks.values().iterator();
                while(colBreak.hasNext())
                {
                    ColumnBreak brkTemp = colBreak.next();
                    processColumnComputes(brkTemp,true);
                    outRowCount = PrintUtils.printBreakLabel(columns, s, "", s.colSep, s.lineSize, outRowCount,brkTemp);
                    brkTemp.getComputes().clear();
                    Utils.displayMessages("", s);
                    outRowCount++;
                }
                
                // Row feedback appears only for queries and only when at least FEEDBACK rows were
                // fetched. If the message would not fit, the page is padded and a new one started
                // first.
                if((s.feedback.equals("ON") && dbRows>=s.feedbackRows) && isSelect)
                {
                    if(s.isTitleOn(s.getReportFooter()))
                    {
                        if(outRowCount + Settings.getReportFooterRowsCount() + 2 > s.pageSize)
                        {
                            while(outRowCount + Settings.getBottomTitleRowsCount() < s.pageSize)
                            {
                                Utils.displayMessages("",s);
                                outRowCount++;
                            }
                            outRowCount = PrintUtils.printPreHeader(s, false);
                        }
                    }
                    else if(s.isTitleOn(s.getBottomTitle()))
                    {
                        if(outRowCount + Settings.getBottomTitleRowsCount() + 2 > s.pageSize)
                        {
                            while(outRowCount + Settings.getBottomTitleRowsCount() < s.pageSize)
                            {
                                Utils.displayMessages("",s);
                                outRowCount++;
                            }
                            outRowCount = PrintUtils.printPreHeader(s, false);
                        }
                    }
                    else
                    {
                        if(outRowCount + 3 > s.pageSize)
                        {
                            while(outRowCount < s.pageSize)
                            {
                                Utils.displayMessages("",s);
                                outRowCount++;
                            }
                            outRowCount = PrintUtils.printPreHeader(s, false);
                        }
                    }
                    if(!s.isTitleOn(Settings.getSettings().getBottomTitle()) && !s.isTitleOn(Settings.getSettings().getReportFooter()))
                    {
                        if(dbRows == 1)
                            Utils.displayMessages("\n" + MessageUtil.getMRIString("CLPPLUS_SQLOP_ROW_RETRIEVED", "1" ) + System.getProperty("line.separator"),s);
                        else
                            Utils.displayMessages("\n" + MessageUtil.getMRIString("CLPPLUS_SQLOP_ROWS_RETRIEVED", dbRows+"") + System.getProperty("line.separator"),s);
                        // Three output lines are counted here: the leading newline, the message
                        // and the trailing line separator.
                        outRowCount += 3;
                    }
                    else
                    {
                        if(dbRows == 1)
                            Utils.displayMessages(System.getProperty("line.separator") + MessageUtil.getMRIString("CLPPLUS_SQLOP_ROW_RETRIEVED", "1" ),s);
                        else
                            Utils.displayMessages(System.getProperty("line.separator") + MessageUtil.getMRIString("CLPPLUS_SQLOP_ROWS_RETRIEVED", dbRows+""),s);
                        // Two output lines are counted here: the leading separator and the
                        // message.
                        outRowCount += 2;
                    }
                }

                if(s.isTitleOn(s.getReportFooter()))
                {
                    if(outRowCount + Settings.getReportFooterRowsCount() < s.pageSize)
                    {
                        outRowCount = PrintUtils.printReportFooter(outRowCount);
                    }
                    else
                    {
                        while(outRowCount + Settings.getBottomTitleRowsCount() < s.pageSize)
                        {
                            Utils.displayMessages("",s);
                            outRowCount++;
                        }
                        outRowCount = PrintUtils.printPreHeader(s, false);
                        outRowCount = PrintUtils.printReportFooter(outRowCount);
                    }
                }

                if(!s.isTitleOn(s.getReportFooter()) && s.isTitleOn(s.getBottomTitle()))
                {
                    while(outRowCount + Settings.getBottomTitleRowsCount() < s.pageSize)
                    {
                        Utils.displayMessages("",s);
                        outRowCount++;
                    }
                    PrintUtils.printBottomTitle();
                }
                // Restore the page size saved before the rows were printed, then clear the column
                // variable values.
                s.pageSize = origPageSize;
                s.clearColumnVariableValues();

            }
            else if(s.feedback.equals("ON") && isSelect)
            {
                // A query with no rows returns here, so no timing is shown and
                // handleCommandComplete is not called.
                Utils.displayMessages("\n" + MessageUtil.getMRIString("CLPPLUS_SQLOP_ROWS_NONE") + "\n", s);
                CLPPlusLogger.getInstance().exit(this, "execJDBC(StringBuffer sql, Settings s, int lineFile, int lineStmt)", null);
                return ;
            }
            try
            {
                if( rs != null)
                {
                    rs.close();
                    rs = null;
                }
            }
            catch (Exception ex)
            {
                CLPPlusLogger.getInstance().write(ex.getMessage());
            }
            // Adding 1 ms means a run measured as 0 ms is reported as 1. For example, a start and
            // end both at 1000 gives 1.
            long runTimeMS = ((new Date().getTime()) + 1 - startTimeMS) ;
            
            s.getDBHandler().handleCommandComplete(tokenSQL, s);

            if (s.timing.equals("ON"))
            {
                Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_CMDOP_TIME_ELAPSED",runTimeMS + ""), s);
            }
        
        }
    }
}
