/*
 * Runs the DESCRIBE command against a database whose catalog has SYSTABLES, SYSSYNTABLE,
 * SYSPROCEDURES and SYSPROCCOLUMNS tables. process calls validate, which parses an optional type
 * keyword and a one- or two-part name into myObject and mySchema. It then calls
 * retrieveObjectType, which asks IDSUtility which object types carry that name, and finally
 * describe, which prints one banner and section per matching type. Tables and views are listed
 * through JDBC DatabaseMetaData.getColumns, procedures and functions through catalog queries, and
 * a synonym resolves its base object and then re-enters the table or view path. Instance fields
 * carry state between the steps: stmt and metadata link each query method to its display method,
 * objType tells displayTable what kind of object to name when nothing is printed, and the global
 * line size is forced to 80 for the run and restored afterwards.
 */
package com.ibm.clpplus.server.ids;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.exception.InternalException;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.clpplus.util.StringUtils;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

/**
 * This class is to process the DESCRIBE command for informix.
 * 
 */
public class IDSDescribeHandler implements CommandHandler {

    /**
     * argument  
     */
    private String                    descVar          = null;

    /**
     * platform specific object name
     */
    private String                    myObject         = null;

    /** platform specific schema
     */
    private String                    mySchema         = null;

    /** Platform independent readable form of name.
     */
    public String                     objectName       = null;

    /**
     * set of object types that can be described using the given name 
     */
    private HashSet<java.lang.String> typeArray        = null;

    /**
     * Object type of a schema object in the database.
     */
    private String                    objectType       = "";
    
    /**
     * Raw argument text passed to DESCRIBE.
     */
    private String                    arg              = null;
    
    /**
     * Taken from Settings.getSettings() at the start of process, before validate, because validate
     * already passes it to the token splitter.
     */
    private Settings objSetting=null;
	/**
	 * Filled by displayTable from conn on each table or view listing; nothing else reads it.
	 */
	private DatabaseMetaData dbMetaData = null;
	/**
	 * Cached by describe from the settings' DB handler so that displayTable can reach the JDBC
	 * metadata without fetching the connection again.
	 */
	private Connection conn = null;
	/**
	 * Text of the parameter query last prepared by describeProcedure or describeFunction.
	 */
	private String stmtBuffer = null;
	/**
	 * Statement shared by the procedure and function paths: describeProcedure and describeFunction
	 * prepare and execute it, then displayObjectInfo, displayProcedure and displayFunction read
	 * its current result set. It must therefore stay open until the display call returns, and
	 * closeStmt closes it without setting it back to null.
	 */
	private PreparedStatement stmt = null;
	/**
	 * Column metadata of the parameter query's result, set just before displayProcedure or
	 * displayFunction is called; those methods size and label their four columns from it.
	 */
	private ResultSetMetaData metadata = null;
	/**
	 * Text of the per-routine information query whose result displayObjectInfo prints.
	 */
	private String objectInfoStmtVar=null;
	/**
	 * Line size in force before describe ran, saved by setLinesize and written back by
	 * resetLinesize.
	 */
	private int linesize=0;
	/**
	 * Number of header lines (always 2) that the display methods reserve when they check whether a
	 * header still fits on the page.
	 */
	private int headerRows=0;
    
    /**
     * This enum contains the different types applicable to the objects for DESCRIBE keyword only.
     */
    private enum ObjectTypes {
        /**
         * Object is a Table
         */
        TABLE,
        /**
         * Object is a View
         */
        VIEW,
        /**
         * Object is none of the above mentioned. 
         */
        NONE, PROCEDURE, FUNCION, SYNONYM };

    /**
     * Set to TABLE by describeTable and to VIEW by describeView; only those two assign it.
     * displayTable's finally block reads it to pick the object word in its not-found message, so
     * it must be assigned before displayTable runs.
     */
    private ObjectTypes                    objType   = null;

    /**
     * Process intermediate data , which was passed as a parameter to DESCRIBE,
     * then retrieves the object type list that can be processed, and then tries
     * to describe the object.
     * 
     * @param input is the data after the command name, like:
     *  <code>
     *      SQL&gt; describe BANK
     *   </code>
     *        * bank is argument
     */
    public void process(String input) {
        // Validation, type lookup and description run in order, and each stage stops the command
        // after it has already shown its own error message.
        CLPPlusLogger.getInstance().entry(this, "process()");
        
        // Both fields start as the raw input: validate reduces descVar to the bare name, while arg
        // keeps the whole text and only has its double-quote escapes removed.
        arg = input;
        descVar = input;
        objSetting = Settings.getSettings();
        
        
        // A false result means an error has been printed for an empty, malformed or quoted
        // argument, so nothing is queried.
        if (!validate()) {
            CLPPlusLogger.getInstance().exit(this, "process()", null);
            return;
        }

        // A false result means the name matched no type, or did not match the type keyword the
        // user gave.
        if (!retrieveObjectType()) {
            CLPPlusLogger.getInstance().exit(this, "process()", null);
            return;
        }
        // Only reached when myObject is set and typeArray holds at least one type name.
        describe();
    }

    /**
     * It validates whether the intermediate data contains any attributes.
     * 
     * @return returns a boolean value to see whether the intermediate data
     *         contains only object name attribute or object type attribute
     *         followed by the object name.
     */
    public boolean validate() {
        CLPPlusLogger.getInstance().entry(this, "validate() ");
        
        // Trailing characters are removed with the settings-aware rTrim and leading blanks with
        // trim, so a padded argument such as "  table emp  " splits cleanly into two tokens.
        descVar = Utils.rTrim(descVar , Settings.getSettings());
        descVar = descVar.trim();
        // The command text splits into tokens; the token count decides the form: one token is a
        // bare name, two are a type keyword followed by a name, and three or more are rejected.
        String[] cmdTokens = Utils.tokenSplitter(descVar , objSetting);
        int length = cmdTokens.length;

        // A blank argument produces the invalid-token message with an empty token and the five
        // allowed keywords.
        if (length == 0) {
            Utils.displayMessages(
                    MessageUtil.getMessage(
                            "DB250101E", //$NON-NLS-1$
                            MessageUtil.qtoken(""), //$NON-NLS-1$
                            MessageUtil.qtoken("DESCRIBE"), MessageUtil.qtkns(Tokens.TABLE, Tokens.VIEW, 
                                    Tokens.PROCEDURE, Tokens.FUNCTION, Tokens.SYNONYM)), Settings.getSettings());//$NON-NLS-1$
            CLPPlusLogger.getInstance().exit(this, "validate() ","false");
            return false;
        } else if (length == 1) {
            // only the object name was given
            descVar = cmdTokens[0];
        } else if (length == 2) {
            
            // The keyword is compared case-insensitively against the five describable types, so
            // "Table emp" is accepted while "abc xyz" is rejected with "abc" quoted as the bad
            // token.
            if( (!cmdTokens[0].equalsIgnoreCase("TABLE")) &&
            	    (!cmdTokens[0].equalsIgnoreCase("VIEW")) &&
            	    (!cmdTokens[0].equalsIgnoreCase("SYNONYM")) &&
            	    (!cmdTokens[0].equalsIgnoreCase("PROCEDURE")) &&
            	    (!cmdTokens[0].equalsIgnoreCase("FUNCTION")) 
            	   ){
                // describe abc xze. Providing invalid param in describe
                Utils.displayMessages(
                        MessageUtil.getMessage(
                                "DB250101E", MessageUtil.qtoken(cmdTokens[0]), MessageUtil.qtoken("DESCRIBE"), //$NON-NLS-1$ //$NON-NLS-2$
                                MessageUtil.qtkns(Tokens.TABLE, Tokens.VIEW, Tokens.SYNONYM, Tokens.PROCEDURE, Tokens.FUNCTION)), Settings.getSettings());//$NON-NLS-1$
                CLPPlusLogger.getInstance().exit(this, "validate() ","false");
                return false;
            } else { 
            	// under a Turkish default locale, upper-case with the English locale
            	if (Locale.getDefault().toString().equals("tr_TR")){
            		objectType = cmdTokens[0].toUpperCase(Locale.ENGLISH); //$NON-NLS-1$
            	
            	}else{
                // objectType is now non-empty, which later tells retrieveObjectType to narrow the
                // type set to this one keyword.
                objectType = cmdTokens[0].toUpperCase();
            	}
            
                // From here on, descVar holds only the possibly schema-qualified name.
                descVar = cmdTokens[1];
            }
        } else if (length > 2) {
            // With three or more tokens, the third token is reported as unexpected after the
            // second, for example "emp" after "hr" in "table hr emp".
            Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(cmdTokens[2]), //$NON-NLS-1$
                    MessageUtil.qtoken(cmdTokens[1]), ""), Settings.getSettings()); //$NON-NLS-1$
            CLPPlusLogger.getInstance().exit(this, "validate() ","false");
            return false;
        }
        
        // The name is split on dots and blanks, with '"' given as the quote character, so "hr.emp"
        // yields the schema part "hr" and the object part "emp".
        String[] tokens = StringUtils.split(descVar, new char[] { '.', ' ' }, '"', false); //$NON-NLS-1$
        for (int i = 0; tokens != null && i < tokens.length; i++) {
            // A part that begins with a single quote is rejected as a string literal instead of
            // being taken as an identifier.
            if (tokens[i].startsWith("'")) {//$NON-NLS-1$
                Utils.displayMessages(
                        MessageUtil.getMessage(
                                "DB250101E", MessageUtil.qtoken(tokens[i]), MessageUtil.qtoken("DESCRIBE"), //$NON-NLS-1$ //$NON-NLS-2$
                                MessageUtil.qtkns(Tokens.TABLE, Tokens.VIEW, Tokens.PROCEDURE, Tokens.FUNCTION, Tokens.SYNONYM)), Settings.getSettings());//$NON-NLS-1$
                CLPPlusLogger.getInstance().exit(this, "validate() ","false");
                return false;
            }
        }
        
        // Zero parts, or more than two parts such as "a.b.c", are rejected: the message shows the
        // third part after the second, or the whole name after DESCRIBE when there are fewer than
        // three parts.
        if (tokens == null || tokens.length == 0 || 
        		tokens.length > 2) {
            Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(tokens != null && tokens.length > 2 ? tokens[2] : descVar), //$NON-NLS-1$
                    MessageUtil.qtoken(tokens != null && tokens.length > 2 ? tokens[1] : "DESCRIBE"), MessageUtil.qtoken("END-OF-STATEMENT")), Settings.getSettings()); //$NON-NLS-1$ //$NON-NLS-2$
            CLPPlusLogger.getInstance().exit(this, "validate() ","false");
            return false;

        }  else if (tokens.length == 1) {
            // A bare name leaves mySchema null; later queries then fall back to objSetting.userDB
            // as the owner.
            myObject = tokens[0];
            mySchema = null;
        } else if (tokens.length == 2) {
            // With two parts, the first is the schema and the second the object.
            mySchema = tokens[0];
            myObject = tokens[1];
        }
        
        // objectName is captured before any quote handling, so messages show the object part as
        // the user typed it, quotes included.
        objectName = myObject;
                
        // arg is unescaped here but not read again in this class after validate.
        arg = StringUtils.removeEscapeChar(arg, '"');
        
        // Escape removal is applied only to parts that start with a double quote; unquoted parts
        // pass through unchanged and are lower-cased later by the describe methods.
        if (myObject != null && myObject.startsWith("\"")) {
        	myObject = StringUtils.removeEscapeChar(myObject, '"');
        }
        if (mySchema != null && mySchema.startsWith("\"")) {
        	mySchema = StringUtils.removeEscapeChar(mySchema, '"');
        }        
        
        CLPPlusLogger.getInstance().exit(this, "validate() ","true");
        return true;
    }
    
    /**
     * Retrieve Object type. 
     * 
     * @return boolean true or false based on whether or not object type is determined.
     */
    private boolean retrieveObjectType() {
        CLPPlusLogger.getInstance().entry(this, "retrieveObjectType()"); //$NON-NLS-1$

        typeArray = null;
        // The lookup returns every type name that the catalog holds for myObject (within mySchema
        // when one is given); it can hold several, for example a procedure and a function with the
        // same name.
        typeArray = getDBObjectTypeList();
        // objectType is non-empty only when validate saw a type keyword.
        if (objectType.length() != 0) {
            // If the requested type is not among those found, an error naming the object and the
            // type is shown and nothing is described.
            if (!typeArray.contains(objectType)) {
                Utils.displayMessages(MessageUtil.getMessage(
                        "DB250212E", MessageUtil.qtoken(objectName), MessageUtil.qtoken(objectType.toUpperCase())), objSetting); //$NON-NLS-1$ //$NON-NLS-2$
                CLPPlusLogger.getInstance().exit(this, "retrieveObjectType()", "false");
                return false;
            }
            // The set is narrowed to the single requested type, so describe prints only that
            // section even when the name matches other types too.
            typeArray.clear();
            typeArray.add(objectType);
        }
        // An empty set means no describable object carries this name, so the not-found message
        // DB250211E is shown.
        if (typeArray.size() <= 0) {
            Utils.displayMessages(MessageUtil.getMessage("DB250211E", objectName), objSetting); //$NON-NLS-1$
                CLPPlusLogger.getInstance().exit(this, "retrieveObjectType()", "false");
                return false;
            }
            CLPPlusLogger.getInstance().exit(this, "retrieveObjectType()", "true");
        return true;
    }
    
    private HashSet<String> getDBObjectTypeList() {
        // A new IDSUtility is created for each lookup; mySchema may be null here, and the lookup
        // receives it as is.
        return new IDSUtility().getObjectTypeList(myObject, mySchema);
    }

    /**
     * Closes whichever statement the procedure or function path last prepared; a close failure is
     * only logged, and the field is not cleared, so a later isolated closeStmt call simply closes
     * it again.
     */
    private void closeStmt() {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException ex) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            }
        }
    }

    /**
     * This method does the actual describe task.
     * 
     */
    private void describe() {

    	// Set by every branch below; it stays false only if typeArray held none of the five
    	// handled type names.
    	boolean bValid =false;
    	// Stored in the conn field because displayTable, which is reached through describeTable,
    	// describeView and describeSynonym, reads it from there.
    	conn = objSetting.getDBHandler().getConnection();
    	// Must run before the first banner because the asterisk rules are padded to Settings
    	// lineSize: with the forced value of 80, each rule is 80 asterisks wide.
    	setLinesize();
        // Sections print in the fixed order table, view, procedure, function, synonym, and a name
        // that matches several types gets one section for each.
        if (typeArray.contains(Tokens.TABLE)) {
        	bValid =true;
			Utils.displayMessages(
					"\n"  + Tokens.TABLE + " - " + myObject.toLowerCase(), Settings.getSettings());
			Utils.displayMessages(Utils.padRight("", '*',
					Settings.getSettings().lineSize), Settings.getSettings());
            describeTable(myObject, mySchema);
			Utils.displayMessages(Utils.padRight("", '*', Settings.getSettings().lineSize)+"\n",
					Settings.getSettings());

        }
        if (typeArray.contains(Tokens.VIEW)) {
            bValid =true;
			Utils.displayMessages("\n" + Tokens.VIEW + " - "
					+ myObject.toLowerCase(), Settings.getSettings());
			Utils.displayMessages(Utils.padRight("", '*',
					Settings.getSettings().lineSize), Settings.getSettings());
            describeView(myObject, mySchema);
			Utils.displayMessages(
					Utils.padRight("", '*', Settings.getSettings().lineSize)
							+ "\n", Settings.getSettings());

        }
        // Procedure and function sections get no title here because describeProcedure and
        // describeFunction print their own heading for each matching routine.
        if (typeArray.contains(Tokens.PROCEDURE)) {
            bValid =true;
			Utils.displayMessages(Utils.padRight("", '*',
					Settings.getSettings().lineSize), Settings.getSettings());
            describeProcedure(myObject, mySchema);
			Utils.displayMessages(
					Utils.padRight("", '*', Settings.getSettings().lineSize)
							+ "\n", Settings.getSettings());
        }
        if (typeArray.contains(Tokens.FUNCTION)) {
            bValid =true;
			Utils.displayMessages(Utils.padRight("", '*',
					Settings.getSettings().lineSize), Settings.getSettings());
            describeFunction(myObject, mySchema);
			Utils.displayMessages(
					Utils.padRight("", '*', Settings.getSettings().lineSize)
							+ "\n", Settings.getSettings());
        }
        if (typeArray.contains(Tokens.SYNONYM)) {
            bValid = true;
			Utils.displayMessages("\n" + Tokens.SYNONYM + " - "
					+ myObject.toLowerCase(), Settings.getSettings());
			Utils.displayMessages(Utils.padRight("", '*',
					Settings.getSettings().lineSize), Settings.getSettings());
            describeSynonym(myObject, mySchema);
			Utils.displayMessages(
					Utils.padRight("", '*', Settings.getSettings().lineSize)
							+ "\n", Settings.getSettings());
        }
        // Restores the line size saved by setLinesize before any final error message, so that
        // message uses the user's own line size.
        resetLinesize();
        // The message lists the set, for example "[INDEX]" if the type lookup returned only a type
        // name this class does not handle.
        if (!bValid) {
        Utils.displayMessages(MessageUtil.getMessage("DB250405E",  //$NON-NLS-1$
                MessageUtil.qtoken(typeArray.toString()), MessageUtil.qtkns(Tokens.TABLE, Tokens.VIEW,
                        Tokens.PROCEDURE, Tokens.FUNCTION, Tokens.SYNONYM)),objSetting); 
        }
    }
    
    /**
	 * This method checks the object type. If the object type is TABLE, this
	 * method will return true, else it will return false.
	 * 
	 * @param obj
	 *            The object type.
	 * @return Returns true if it is a TABLE and false in case of others
	 */
	private boolean isTable(ObjectTypes obj) {
		return obj == ObjectTypes.TABLE;
	}

	/**
	 * This method checks the object type. If the object type is VIEW, this
	 * method will return true, else it will return false.
	 * 
	 * @param obj
	 *            The object type.
	 * @return Returns true if it is a VIEW and false in case of others
	 */
	private boolean isView(ObjectTypes obj) {
		return obj == ObjectTypes.VIEW;
	}

	/**
	 * This method checks the object type. If the object type is SYNONYM, this
	 * method will return true, else it will return false.
	 * 
	 * @param obj
	 *            The object type.
	 * @return Returns true if it is a SYNONYM and false in case of others
	 */
	private boolean isSynonym(ObjectTypes obj) {
		// Used only by displayTable's not-found message; no method in this class sets objType to
		// SYNONYM.
		return obj == ObjectTypes.SYNONYM;
	}	
    
	/**
	 *  The describeTable is invoked internally as well by the describeSynonym method.
	 * @param objName
	 * @param schemaName
	 */
	private void describeTable(String objName, String schemaName) {
		// The logged method name is shared with describeView, so log entries for the two cannot be
		// told apart.
		CLPPlusLogger.getInstance().entry(this, "describeTableView()"); //$NON-NLS-1$
		// Set before displayTable so that its not-found message names a table.
		objType = ObjectTypes.TABLE;
		// Only the name is lower-cased ("EMP" becomes "emp"); the schema is passed through exactly
		// as given.
		String descObjectName = objName.toLowerCase();
		String descObjectSchema = schemaName;
		displayTable(descObjectName, descObjectSchema);
	}
	/**
	 *  The describeView is invoked internally as well by the describeSynonym method.
	 * @param objName
	 * @param schemaName
	 */
	private void describeView(String objName, String schemaName) {
		CLPPlusLogger.getInstance().entry(this, "describeTableView()"); //$NON-NLS-1$
		// Set before displayTable so that its not-found message names a view.
		objType = ObjectTypes.VIEW;
		String descObjectName = objName.toLowerCase();
		String descObjectSchema = schemaName;
		displayTable(descObjectName, descObjectSchema);
	}
	/**
	 * This function describesSynonym.
	 * @param objName
	 * @param schemaName
	 */
	private void describeSynonym(String objName, String schemaName) {
	    
	    CLPPlusLogger.getInstance().entry(this, "describeSynonym()"); //$NON-NLS-1$
	    String baseName=null;
	    String baseSchema=null;
		String descObjectName = objName.toLowerCase();
		String descObjectSchema = schemaName;
		String type=null;
		String aliasBaseObjectFinder = null;
		
		PreparedStatement stmtAlias= null;
		
		// The nested subqueries go from the synonym's row in SYSTABLES to its TABID, then to
		// SYSSYNTABLE.BTABID, then to the base object's own SYSTABLES row. The schema version also
		// matches OWNER, so it takes a second bind parameter.
		if(descObjectSchema!=null){
			aliasBaseObjectFinder= "SELECT TABNAME, OWNER, TABTYPE FROM SYSTABLES WHERE TABID="+
					"(SELECT BTABID FROM SYSSYNTABLE WHERE TABID="+
					"(SELECT TABID FROM SYSTABLES WHERE TABNAME= ? AND OWNER= ?))";
		}else{
			aliasBaseObjectFinder= "SELECT TABNAME, OWNER, TABTYPE FROM SYSTABLES WHERE TABID="+
					"(SELECT BTABID FROM SYSSYNTABLE WHERE TABID="+
					"(SELECT TABID FROM SYSTABLES WHERE TABNAME= ?))";
		}
		
		try {
			// The statement is taken straight from the settings' DB handler and is local, so it
			// does not touch the shared stmt field.
			stmtAlias = objSetting.getDBHandler().getConnection().prepareStatement(aliasBaseObjectFinder);
			// The lower-cased synonym name is bound, while the schema is bound as given.
			stmtAlias.setString(1,descObjectName);
			if(descObjectSchema!=null){
		    	stmtAlias.setString(2, descObjectSchema);
			}
			stmtAlias.execute();
		    ResultSet rset = stmtAlias.getResultSet();
		    if(	rset!=null) {
		    	// Only the first row is used because of the break, and it supplies the base
		    	// object's name, owner and table type.
		    	while(rset.next()) {
		    		baseName = rset.getString(1);
		    		baseSchema = rset.getString(2);
		    		// TABTYPE T is reported as TABLE and V as VIEW; any other value leaves type
		    		// null, so the base object's details are printed but its columns are not
		    		// listed.
		    		if(rset.getString(3).equalsIgnoreCase("T")) {
		    			type = "TABLE";
		    		} else if(rset.getString(3).equalsIgnoreCase("V")) {
		    			type = "VIEW";
		    		}
		    		break;
		    	}
		    }
		    
		    	    
	    } catch (SQLException ex) {
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			
			Utils.displayMessages(ex.getMessage(), Settings.getSettings());
		} 

		// Closed after the try/catch, so it is reached both after a successful lookup and after an
		// SQLException.
		if (stmtAlias != null) {
			try {
				stmtAlias.close();
			} catch (SQLException ex) {
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
			}
		}

		// The base name and owner are printed only when both came back; type is printed separately
		// because it can be null for other table types.
		if(baseName!=null && baseSchema!=null){
			Utils.displayMessages("\n" + Tokens.BASEOBJECTNAME	+ " : " + baseName,	Settings.getSettings());
			Utils.displayMessages(Tokens.BASEOBJECTSCHEMA + " : " + baseSchema, Settings.getSettings());
		}
		
		if(type!=null){
			Utils.displayMessages(Tokens.BASEOBJECTTYPE + " : " + type, Settings.getSettings());
		}
		
		// The base object's name and owner now replace the synonym's, and describeTable or
		// describeView lists its columns. They set objType themselves, so any not-found message
		// names a table or view rather than a synonym.
		descObjectName = baseName;
		descObjectSchema = baseSchema;
		if(type!=null && type.equalsIgnoreCase("TABLE")) {
		describeTable(descObjectName, descObjectSchema);
		} else if(type!=null && type.equalsIgnoreCase("VIEW")) {
			describeView(descObjectName, descObjectSchema);
		}
	  
	}
	/**
	 * describeProcedure method describes procedure.
	 * @param objName
	 * @param schemaName
	 */
	private void describeProcedure(String objName, String schemaName) {
	    CLPPlusLogger.getInstance().entry(this, "describeProcedure()"); //$NON-NLS-1$
        // Three parallel lists filled row by row from the same query; element n of each describes
        // the same routine, so they must stay the same length and in the same order.
        ArrayList<String> nameList = new ArrayList<String> ();
        ArrayList<Integer> procIDList = new ArrayList<Integer> ();
        ArrayList<String> schemaList = new ArrayList<String>  ();
		String descObjectName = objName.toLowerCase();
		int descObjectID = 0;
		String descObjectSchema = schemaName;
		String procedureStatement = null;
        // The shared fields are cleared so that no statement or metadata from an earlier section
        // carries over into this one.
        stmt =null;
        metadata=null;
		/* Get the list of all the similar objects in the database */
        try {
            if(descObjectSchema!=null){
            	// SQL binds AND tighter than OR, so this WHERE matches rows whose PROCNAME or
            	// SPECIFICNAME equals the name, each under the given owner and with ISPROC 't'. An
            	// overloaded procedure can therefore return several rows.
            	procedureStatement = "SELECT SPECIFICNAME, OWNER, PROCID FROM SYSPROCEDURES WHERE PROCNAME= ? AND OWNER= ? AND ISPROC = 't' OR SPECIFICNAME= ? AND OWNER= ? AND ISPROC = 't'";
            	stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(procedureStatement);
            	stmt.setString(1,descObjectName);
            	stmt.setString(2, descObjectSchema);
            	stmt.setString(3,descObjectName);
            	stmt.setString(4, descObjectSchema);
            }else {
            	// Without a schema, objSetting.userDB is bound as the owner in both OR branches.
            	procedureStatement = "SELECT SPECIFICNAME, OWNER, PROCID FROM SYSPROCEDURES WHERE PROCNAME= ? AND OWNER = ? AND ISPROC = 't' OR SPECIFICNAME= ? AND OWNER = ? AND ISPROC = 't'";
            	stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(procedureStatement);
            	stmt.setString(1,descObjectName);
            	stmt.setString(2, objSetting.userDB);
            	stmt.setString(3,descObjectName);
            	stmt.setString(4, objSetting.userDB);
            }
          
            stmt.execute();
            ResultSet rset = stmt.getResultSet();
            while(rset!=null && rset.next()) {
                	nameList.add(rset.getString(1));
                    // The owner is right-trimmed before storing because it is bound again as the
                    // owner in the information query below.
                    schemaList.add(Utils.rTrim(rset.getString(2) , Settings.getSettings()));
                    // PROCID is read as a string and parsed; a value that does not parse throws,
                    // and the broad catch below ends the loop, keeping only the rows read so far.
                    procIDList.add(Integer.parseInt(rset.getString(3)));
                }
        }
        catch (Exception ex){
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            Utils.displayMessages(ex.getMessage(), Settings.getSettings());
        }
        // Closes the lookup statement before the loop below reuses the stmt field for new
        // statements.
        closeStmt();
        
        /* Get the ID of each of the procedure and describe them */ 
        Iterator<String> nameListIterator = nameList.iterator();
        Iterator<String> schemaListIterator = schemaList.iterator();
        Iterator<Integer> procIDListIterator = procIDList.iterator();
        // The non-short-circuit '&' evaluates both hasNext calls; because the lists grow together,
        // both iterators run out at the same time.
        while(schemaListIterator.hasNext() & procIDListIterator.hasNext()){
            /* Get the owner */
            descObjectID = procIDListIterator.next();
            descObjectSchema = schemaListIterator.next();
            /* Query for getting overall procedure information */
            try {
            	// With a known owner and a non-zero id, the information query joins
            	// SYSROUTINELANGS through LANGID to report the language name next to the owner,
            	// specific name and id.
            	if(descObjectSchema!=null && descObjectID!=0){
            	objectInfoStmtVar="SELECT P.OWNER, P.SPECIFICNAME, L.LANGNAME, P.PROCID FROM SYSPROCEDURES P, SYSROUTINELANGS L WHERE P.OWNER = ? AND P.PROCID= ?AND P.LANGID=L.LANGID";
            	stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(objectInfoStmtVar);
	        	stmt.setString(1, descObjectSchema);
	        	stmt.setInt(2, descObjectID);
            	}else if(descObjectSchema==null){
                objectInfoStmtVar="SELECT P.OWNER, P.SPECIFICNAME, L.LANGNAME, P.PROCID FROM SYSPROCEDURES P, SYSROUTINELANGS L WHERE P.OWNER = ? AND P.PROCID= ? AND P.LANGID=L.LANGID";
                stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(objectInfoStmtVar);
                stmt.setString(1, objSetting.userDB);
                stmt.setInt(2, descObjectID);
            	}
            	stmt.execute();
                // The heading uses the name as typed, lower-cased, not the routine's specific
                // name, so every overload shows the same heading. The underline is one character
                // longer than the heading: a 14-character heading gets 15 underscores.
                String displayProcName = Tokens.PROCEDURE + " - " + objName.toLowerCase();
                Utils.displayMessages("" + "\n" + displayProcName, Settings.getSettings()); 
                Utils.displayMessages(Utils.padRight("", '_', displayProcName.length()+1), Settings.getSettings()); 
                // displayObjectInfo reads the result set from the shared stmt, so it must run
                // after execute and before closeStmt on the next line.
                displayObjectInfo(); //Display the result
                closeStmt();
            } 
            catch (SQLException ex) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
                Utils.displayMessages(ex.getMessage(), Settings.getSettings());
            }
            try {
            	if(descObjectSchema!=null && descObjectID!=0){
	                // Parameters are selected by PROCID alone, because the id already identifies
	                // one routine.
	                stmtBuffer = "SELECT PARAMNAME, PARAMTYPE,  PARAMLEN, PARAMATTR  from SYSPROCCOLUMNS WHERE PROCID= ?";
	                stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
	                stmt.setInt(1, descObjectID);
            	}else if(descObjectSchema==null){
	                stmtBuffer = "SELECT PARAMNAME, PARAMTYPE,  PARAMLEN, PARAMATTR  FROM SYSPROCCOLUMNS WHERE PROCID=?";
	                stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
	                stmt.setInt(1, descObjectID);
            	}
                stmt.execute();
                // Stored in the metadata field because displayProcedure takes its column count and
                // column types from there, not from its own arguments.
                metadata = stmt.getResultSet().getMetaData();
                // The lower-cased name and the owner are passed only for the not-found message
                // that displayProcedure prints when no parameter row is printed.
                displayProcedure(descObjectName, descObjectSchema);
            }
            catch (SQLException ex) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
                Utils.displayMessages(ex.getMessage(), Settings.getSettings());
            }
            closeStmt();
            // nameListIterator is never advanced, so its hasNext is true whenever any row was
            // found; the test therefore reduces to whether another owner entry remains. With two
            // overloads, one dotted line is printed between them.
            if (nameListIterator.hasNext() && schemaListIterator.hasNext()){
                Utils.displayMessages("" + Utils.padRight("", '.', Settings.getSettings().lineSize),Settings.getSettings());
            }
        }
	}

	/**
	 * method describeFunction
	 * @param objName
	 * @param schemaName
	 */
	private void describeFunction(String objName, String schemaName) {
      // The entry log uses the procedure method's name, so function runs appear under
      // describeProcedure in the log.
      CLPPlusLogger.getInstance().entry(this, "describeProcedure()"); //$NON-NLS-1$
        ArrayList<String> nameList = new ArrayList<String> ();
        ArrayList<Integer> procIDList = new ArrayList<Integer> ();
        ArrayList<String> schemaList = new ArrayList<String>  ();
		String descObjectName = objName.toLowerCase();
		int descObjectID = 0;
		String descObjectSchema = schemaName;
		String procedureStatement = null;
        stmt =null;
        metadata=null;
		/* Get the list of all the similar objects in the database */
        try {
            if(descObjectSchema!=null){
            	// Same precedence as the procedure lookup, but with ISPROC 'f', so only functions
            	// match, by PROCNAME or SPECIFICNAME under the given owner.
            	procedureStatement = "SELECT SPECIFICNAME, OWNER, PROCID FROM SYSPROCEDURES WHERE PROCNAME= ? AND OWNER= ? AND ISPROC = 'f' OR SPECIFICNAME= ? AND OWNER= ? AND ISPROC = 'f'";
            	stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(procedureStatement);
            	stmt.setString(1,descObjectName);
            	stmt.setString(2, descObjectSchema);
            	stmt.setString(3,descObjectName);
            	stmt.setString(4, descObjectSchema);
            }else {
            	// Without a schema, only the PROCNAME branch is tied to objSetting.userDB; the
            	// SPECIFICNAME branch has no owner condition, so a specific-name match is found
            	// under any owner and only three parameters are bound.
            	procedureStatement = "SELECT SPECIFICNAME, OWNER, PROCID FROM SYSPROCEDURES WHERE PROCNAME= ? AND OWNER = ? AND ISPROC = 'f' OR SPECIFICNAME= ? AND ISPROC = 'f'";
            	stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(procedureStatement);
            	stmt.setString(1,descObjectName);
            	stmt.setString(2, objSetting.userDB);
            	stmt.setString(3,descObjectName);
            }
            stmt.execute();
            ResultSet rset = stmt.getResultSet();
            while(rset!=null && rset.next()) {
                	nameList.add(rset.getString(1));
                    // Unlike the procedure path, the owner is stored untrimmed.
                    schemaList.add(rset.getString(2));
                    procIDList.add(Integer.parseInt(rset.getString(3)));
                }
        }
        catch (Exception ex){
            Utils.displayMessages(ex.getMessage(), Settings.getSettings());
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());           
        }
        
        /* Get the ID of each of the procedure and describe them */ 
        Iterator<String> nameListIterator = nameList.iterator();
        Iterator<String> schemaListIterator = schemaList.iterator();
        Iterator<Integer> procIDListIterator = procIDList.iterator();
        // Walks the matching functions in the order the lookup returned them, one section per
        // function.
        while(schemaListIterator.hasNext() & procIDListIterator.hasNext()){
            /* Get the owner */
            descObjectID = procIDListIterator.next();
            descObjectSchema = schemaListIterator.next();
            /* Query for getting overall procedure information */
            try {
            	if(descObjectSchema!=null && descObjectID!=0){
            	objectInfoStmtVar = "SELECT OWNER, SPECIFICNAME, LANGNAME, PROCID FROM SYSPROCEDURES P, SYSROUTINELANGS L WHERE P.OWNER = ? AND P.PROCID= ?AND P.LANGID=L.LANGID";
            	stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(objectInfoStmtVar);
	        	stmt.setString(1, descObjectSchema);
	        	stmt.setInt(2, descObjectID);
            	}else if(descObjectSchema==null){
                objectInfoStmtVar = "SELECT OWNER, SPECIFICNAME, LANGID, PROCID FROM SYSPROOCEDURES WHERE PROCNAME = ? AND PROCID= ?";
                stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(objectInfoStmtVar);
                stmt.setString(1, descObjectName);
                stmt.setInt(2, descObjectID);
            	}
            	// The information statement must have run before displayObjectInfo reads its
            	// result set through the shared stmt field.
            	stmt.execute();
                /* Display the result of this query */
                String displayProcName = Tokens.FUNCTION + " - " + objName.toLowerCase();
                Utils.displayMessages("" + "\n" + displayProcName, Settings.getSettings()); 
                Utils.displayMessages(Utils.padRight("", '_', displayProcName.length()+1), Settings.getSettings()); 
                displayObjectInfo(); //Display the result of this query
            } 
            catch (SQLException ex) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
                Utils.displayMessages(ex.getMessage(), Settings.getSettings());
            }
            try {
            	if(descObjectSchema!=null && descObjectID!=0){
	                stmtBuffer = "SELECT PARAMNAME, PARAMTYPE,  PARAMLEN, PARAMATTR  from SYSPROCCOLUMNS WHERE PROCID= ?";
	                stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(stmtBuffer);
	                stmt.setInt(1, descObjectID);
            	}else if(descObjectSchema==null){
	                stmtBuffer = "SELECT PARAMNAME, PARAMTYPE,  PARAMLEN, PARAMATTR  FROM SYSPROCCOLUMNS WHERE PROCID=?";
	                stmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(objectInfoStmtVar);
	                stmt.setInt(1, descObjectID);
            	}
                stmt.execute();
                // Stored in the shared metadata field for displayFunction, which reads it together
                // with stmt's result set.
                metadata = stmt.getResultSet().getMetaData();
                // The lower-cased name and the owner are used only in displayFunction's not-found
                // message.
                displayFunction(descObjectName, descObjectSchema);
            }
            catch (SQLException ex) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
                Utils.displayMessages(ex.getMessage(), Settings.getSettings());
            }
            // nameListIterator is never advanced, so a dotted line follows every function except
            // the last.
            if (nameListIterator.hasNext() && schemaListIterator.hasNext()){
                Utils.displayMessages("" + Utils.padRight("", '.', Settings.getSettings().lineSize),Settings.getSettings());
            }
        }
	}
	
	/**
	 * This method prints the result of the query to get all the information about an object 
	 */
	private void displayObjectInfo(){
		// Prints only the first row of the statement's current result set, as one "LABEL = value"
		// line per column; an empty result prints nothing.
		CLPPlusLogger.getInstance().entry(this, "displayObjectInfo()"); //$NON-NLS-1$
		ResultSet resultSet=null;
	    try{
	        resultSet=stmt.getResultSet();
	        // The column labels printed on the left come from this metadata, upper-cased.
	        ResultSetMetaData metaDataObject = stmt.getResultSet().getMetaData();
	        if (resultSet!=null && resultSet.next())
	        {
	            // A blank line separates the underlined heading from the first label line.
	            Utils.displayMessages(" ", objSetting);
	            Object val;
	            int colCountVar = metaDataObject.getColumnCount();
	            for (int i = 1; i <= colCountVar ; ++i) {
	                val =  resultSet.getObject(i);
	                String colValue = "";
	                // Timestamp values are taken through getString so the driver's text form is
	                // printed; other non-null values use toString, and SQL NULL prints as an empty
	                // string.
	                if(val != null && val instanceof Timestamp)
	                    colValue = resultSet.getString(i);
	                else
	                    if(val != null)
	                        colValue = val.toString();
	                // The label column is 15 wide and the separator 3 wide; the value column's
	                // width is the value's own length, so long values such as language names are
	                // printed at full length.
	                Column columns[] = {
	                		new Column(metaDataObject.getColumnLabel(i).toUpperCase(), 15, ""),new Column(" = ", 3, "") , new Column(colValue,colValue.length(),"") 
	                        	} ; 
	                PrintUtils.printRow(columns, objSetting, ""); 
                    // A blank line follows each label line, so the information block is
                    // double-spaced.
                    Utils.displayMessages(" " , objSetting);
	                
	            }
	            
	        }
	        
	    }
        	catch (SQLException ex) {
                CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            }catch (InternalException ie) {
    			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
    		}
	
	}
	
	/**
	 *This function displays procedure.
	 * @param objName
	 * @param objectSchema
	 */
	private void displayProcedure(String objName,String objectSchema) {
		// Expects the statement's current result to be the four-column parameter query (name, type
		// code, length, mode) and the metadata field to describe that result.
		CLPPlusLogger.getInstance().entry(this, "displayProcedure()"); //$NON-NLS-1$
		
		ResultSet resultSet =null;
         
        // Display widths: 20 for the argument name, 15 for the data type, 10 for the length and 8
        // for the mode.
        int nameLength =20;
        int typeLength = 15;
        
       int outRowCount = 0;
        Vector<Column> colVec =null;
         
        try {
        	int columnCount = metadata.getColumnCount();

            resultSet = stmt.getResultSet(); 
            // This next() fetches the first row, which is why the print loop below is a do-while;
            // with no rows at all, outRowCount stays 0 and the finally block prints the not-found
            // message.
            if (resultSet!=null && resultSet.next()) {
                colVec =  new Vector<Column>();

                for(int ind = 1 ; ind <= columnCount; ++ind) {
                    Column cf = new Column();                     

                	// The labels and widths depend only on column position, so any column beyond
                	// the fourth would get neither.
                	switch(ind) {
                	case 1: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_ARGNAME");//$NON-NLS-1$
                			cf.colSize =nameLength ;
                			break;
                	case 2: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_DATATYPE");//$NON-NLS-1$
                			cf.colSize = typeLength;
                			break;
                	case 3: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_LENGTH");//$NON-NLS-1$
                			cf.colSize = 10;
                			break;
                	case 4: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_MODE");//$NON-NLS-1$
                			cf.colSize = 8;
                			break;
                	}

                	// under a Turkish default locale, upper-case with the English locale
                	if (Locale.getDefault().toString().equals("tr_TR")){//$NON-NLS-1$
						cf.colName = metadata.getColumnName(ind).toUpperCase(Locale.ENGLISH);
					}else{
						cf.colName = metadata.getColumnName(ind).toUpperCase();
					}
                	cf.colType = metadata.getColumnType(ind); 
                    cf.colTypeName = metadata.getColumnTypeName(ind);
                    cf.colNullable = metadata.isNullable(ind);
                    cf.colSigned = metadata.isSigned(ind);
                    // Columns 2 and 4 hold numeric codes that are replaced by text names below, so
                    // they are marked unsigned to skip the numeric formatting and right-alignment.
                    if(ind == 2 || ind == 4) 
                    	cf.colSigned = false;
                    cf.colPrecision = metadata.getPrecision(ind);
                    cf.colScale =metadata.getScale(ind);

                    colVec.add(cf);
                    
                }

                // Two lines are reserved for the column header pair that
                // printDescribeProcedureHeader prints.
                headerRows = 2;
                // true asks for the first-page pre-header; the return value is the number of lines
                // used so far on the page.
                outRowCount = PrintUtils.printPreHeader(objSetting,true);

                // The header is printed only when the page has room beyond the lines already used
                // plus the two header lines.
                if (objSetting.pageSize > headerRows + outRowCount )
                {
                outRowCount += printDescribeProcedureHeader();                	
                }

                do {   

                    // A fresh iterator for each row, because the same Column objects are reused
                    // for every row, with only their text replaced.
                    ListIterator<Column> iter =  colVec.listIterator();
                    Column columns[] = new Column[columnCount];

                    for (int i = 1; i <= columnCount ; ++i) {
                        Column cf = iter.next();
                        columns[i - 1] = cf;
                        Object val =  resultSet.getObject(i);
                        String colValue = "";
                        if(val != null && val instanceof Timestamp)
                            colValue = resultSet.getString(i);
                        else
                            if(val != null){
                                colValue = val.toString();
                                // The numeric type code in column 2 is turned into a type name by
                                // IDSUtility.getColDataType, and the mode code in column 4 into a
                                // mode name by getModeTypeName.
                                if(i==2){
                                	colValue=new IDSUtility().getColDataType(Integer.parseInt(colValue));
                                	
                                }else if(i==4){
                                	colValue=new IDSUtility().getModeTypeName(Integer.parseInt(colValue));
                                }
                            }
                        // wasNull reports on the last getter used for column i, so an SQL NULL is
                        // printed as the configured null text.
                        if(resultSet.wasNull())
                            colValue = objSetting.nul;

                        // For signed columns, a format starting with 'a' turns the value into a
                        // run of '#'. Otherwise the format's 9s become '#' for DecimalFormat:
                        // "999.99" becomes "###.##" and 12.5 prints as "12.5". A result wider than
                        // the column, or a format error, becomes colSize '#' characters.
                        if (cf.colSigned) { //numeric
                            if(cf.formatString.toLowerCase().startsWith("a")) {//$NON-NLS-1$
                                colValue = Utils.padRight("",'#',cf.colSize);//$NON-NLS-1$
                            }
                            else if(!resultSet.wasNull() && cf.formatString.length() > 0) {
                                try {
                                    DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
                                    colValue = df.format(resultSet.getDouble(i));
                                    if(colValue.length() > cf.colSize) {
                                        colValue = Utils.padRight("",'#',cf.colSize);//$NON-NLS-1$
                                    }
                                }
                                catch (Exception e) {
                                    colValue = Utils.padRight("",'#',cf.colSize);//$NON-NLS-1$
                                }
                            }
                            // Numeric values are right-aligned by padding them on the left to the
                            // column width.
                            colValue = Utils.padLeft(colValue  , ' ', cf.colSize);
                        }
                        columns[i - 1].text = colValue ;
                    }
                    // When the lines used plus the bottom-title lines reach the page size, a new
                    // page pre-header is printed and the generic PrintUtils column headers are
                    // printed again; the custom procedure header appears only on the first page.
                    if (outRowCount + Settings.getBottomTitleRowsCount() >=  objSetting.pageSize)
                    {
                        outRowCount = PrintUtils.printPreHeader(objSetting,false);
                        if (objSetting.pageSize > headerRows + outRowCount )
                            outRowCount += PrintUtils.printColumnHeaders(colVec,objSetting);
                    }

                    // printRow returns the updated line count for the page, which the next
                    // page-break check reads.
                    outRowCount = PrintUtils.printRow(columns, objSetting,"" ,
                            objSetting.colSep, objSetting.lineSize, outRowCount);

                    // A record separator is printed only when the setting is not OFF and a
                    // separator character is set, and it counts as one more line; otherwise a
                    // blank line follows the row without being counted.
                    if(!(objSetting.recSeparator.equals("OFF")) && objSetting.recSeparatorChar.length() != 0) {
                        //print record separator
                        Utils.printrecSeparatorChar(objSetting.recSeparatorChar,objSetting);
                        ++outRowCount;
                    }
                    else
                        Utils.displayMessages("" ,objSetting);
                }while (resultSet.next());
            }
        }
        catch (SQLException ex) {
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            
        }
		catch (InternalException exception){
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exception.getMessage());
		}
		finally {
            // outRowCount is 0 when the result set had no rows, so a procedure without parameter
            // rows is reported with DB250406E, schema-qualified when a schema was passed.
            if(outRowCount == 0 ){
            	if (objectSchema != null) {
					Utils.displayMessages("\n"+MessageUtil.getMessage("DB250406E",//$NON-NLS-1$
					 MessageUtil.qtoken(objectSchema + "." + objName),	//$NON-NLS-1$
				                    MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_PROCEDURE"))//$NON-NLS-1$
					, objSetting);//$NON-NLS-1$
				} else
					{	
					Utils.displayMessages("\n"+MessageUtil.getMessage("DB250406E",//$NON-NLS-1$
					 MessageUtil.qtoken(objName),	//$NON-NLS-1$		            		
	                    MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_PROCEDURE"))//$NON-NLS-1$ 
					, objSetting);//$NON-NLS-1$
					}
            }
			
			// A closing blank line is printed in every case, after rows, after the not-found
			// message, or after an error.
			Utils.displayMessages( "" , objSetting);
		}
	}
	
	
	
	/**
	 *This function displays function.
	 * @param objName
	 * @param objectSchema
	 */
	private void displayFunction(String objName,String objectSchema) {
		// Same flow and layout as displayProcedure over the function's parameter query; only the
		// header method and the object word in the not-found message differ, and its entry log
		// also uses the displayProcedure name.
		CLPPlusLogger.getInstance().entry(this, "displayProcedure()"); //$NON-NLS-1$
		
		ResultSet resultSet =null;
         
        int nameLength =20;
        int typeLength = 15;
        
       int outRowCount = 0;
        Vector<Column> colVec =null;
         
        try {
        	int columnCount = metadata.getColumnCount();

            resultSet = stmt.getResultSet(); 
            // The first row is fetched here; an empty result leaves outRowCount at 0 for the
            // not-found message in finally.
            if (resultSet!=null && resultSet.next()) {
                colVec =  new Vector<Column>();

                for(int ind = 1 ; ind <= columnCount; ++ind) {
                    Column cf = new Column();                     

                	switch(ind) {
                	case 1: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_ARGNAME");//$NON-NLS-1$
                			cf.colSize =nameLength ;
                			break;
                	case 2: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_DATATYPE");//$NON-NLS-1$
                			cf.colSize = typeLength;
                			break;
                	case 3: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_LENGTH");//$NON-NLS-1$
                			cf.colSize = 10;
                			break;
                	case 4: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_MODE");//$NON-NLS-1$
                			cf.colSize = 8;
                			break;
                	}

                	// under a Turkish default locale, upper-case with the English locale
                	if (Locale.getDefault().toString().equals("tr_TR")){//$NON-NLS-1$
						cf.colName = metadata.getColumnName(ind).toUpperCase(Locale.ENGLISH);
					}else{
						cf.colName = metadata.getColumnName(ind).toUpperCase();
					}
                	cf.colType = metadata.getColumnType(ind); 
                    cf.colTypeName = metadata.getColumnTypeName(ind);
                    cf.colNullable = metadata.isNullable(ind);
                    cf.colSigned = metadata.isSigned(ind);
                    // As in displayProcedure, the type and mode columns are kept out of numeric
                    // formatting because they are shown as names.
                    if(ind == 2 || ind == 4) 
                    	cf.colSigned = false;
                    cf.colPrecision = metadata.getPrecision(ind);
                    cf.colScale =metadata.getScale(ind);

                    colVec.add(cf);
                    
                }

                // Reserves the two lines that printDescribeFunctionHeader prints.
                headerRows = 2;
                outRowCount = PrintUtils.printPreHeader(objSetting,true);

                if (objSetting.pageSize > headerRows + outRowCount )
                {
                outRowCount += printDescribeFunctionHeader();                	
                }

                do {   

                    ListIterator<Column> iter =  colVec.listIterator();
                    Column columns[] = new Column[columnCount];

                    for (int i = 1; i <= columnCount ; ++i) {
                        Column cf = iter.next();
                        columns[i - 1] = cf;
                        Object val =  resultSet.getObject(i);
                        String colValue = "";
                        if(val != null && val instanceof Timestamp)
                            colValue = resultSet.getString(i);
                        else
                            if(val != null){
                                colValue = val.toString();
                                // The type and mode codes are converted to names through
                                // IDSUtility, in the same way as for procedures.
                                if(i==2){
                                	colValue=new IDSUtility().getColDataType(Integer.parseInt(colValue));
                                	
                                }else if(i==4){
                                	colValue=new IDSUtility().getModeTypeName(Integer.parseInt(colValue));
                                }
                            }
                        if(resultSet.wasNull())
                            colValue = objSetting.nul;

                        if (cf.colSigned) { //numeric
                            if(cf.formatString.toLowerCase().startsWith("a")) {//$NON-NLS-1$
                                colValue = Utils.padRight("",'#',cf.colSize);//$NON-NLS-1$
                            }
                            else if(!resultSet.wasNull() && cf.formatString.length() > 0) {
                                try {
                                    DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
                                    colValue = df.format(resultSet.getDouble(i));
                                    if(colValue.length() > cf.colSize) {
                                        colValue = Utils.padRight("",'#',cf.colSize);//$NON-NLS-1$
                                    }
                                }
                                catch (Exception e) {
                                    colValue = Utils.padRight("",'#',cf.colSize);//$NON-NLS-1$
                                }
                            }
                            colValue = Utils.padLeft(colValue  , ' ', cf.colSize);
                        }
                        columns[i - 1].text = colValue ;
                    }
                    // A page break reprints the generic column headers from colVec, not the custom
                    // function header.
                    if (outRowCount + Settings.getBottomTitleRowsCount() >=  objSetting.pageSize)
                    {
                        outRowCount = PrintUtils.printPreHeader(objSetting,false);
                        if (objSetting.pageSize > headerRows + outRowCount )
                            outRowCount += PrintUtils.printColumnHeaders(colVec,objSetting);
                    }

                    outRowCount = PrintUtils.printRow(columns, objSetting,"" ,
                            objSetting.colSep, objSetting.lineSize, outRowCount);

                    if(!(objSetting.recSeparator.equals("OFF")) && objSetting.recSeparatorChar.length() != 0) {
                        //print record separator
                        Utils.printrecSeparatorChar(objSetting.recSeparatorChar,objSetting);
                        ++outRowCount;
                    }
                    else
                        Utils.displayMessages("" ,objSetting);
                }while (resultSet.next());
            }
        }
        catch (SQLException ex) {
            CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
            
        }
		catch (InternalException exception){
			CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + exception.getMessage());
		}
		finally {
            // No printed parameter row means the message names the object as a function.
            if(outRowCount == 0 ){
            	if (objectSchema != null) {
					Utils.displayMessages("\n"+MessageUtil.getMessage("DB250406E",//$NON-NLS-1$
					 MessageUtil.qtoken(objectSchema + "." + objName),	//$NON-NLS-1$
				                    MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_FUNCTION"))//$NON-NLS-1$
					, objSetting);//$NON-NLS-1$
				} else
					{	
					Utils.displayMessages("\n"+MessageUtil.getMessage("DB250406E",//$NON-NLS-1$
					 MessageUtil.qtoken(objName),	//$NON-NLS-1$		            		
	                    MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_FUNCTION"))//$NON-NLS-1$ 
					, objSetting);//$NON-NLS-1$
					}
            }
			
			Utils.displayMessages( "" , objSetting);
		}
	
	}

	/**
	 * This method displays the details of the TABLE/VIEW depending upon the passed parameter.
	 *
	 * @param objectName The name of the object.
	 * @param objectSchema The schema of the object, or null.
	 */
	private void displayTable(String objectName,String objectSchema){
		// Lists the columns of a table or view through JDBC metadata. It relies on describe having
		// set conn, and on the caller having set objType for the not-found message.
		CLPPlusLogger.getInstance().entry(this, "displayTable()"); //$NON-NLS-1$
		
		ResultSet resultSet =null;
        ResultSetMetaData rsMetaData = null;
        
        int nameLength =20;
        int typeLength = 15;
        
       int outRowCount = 0;
        Vector<Column> colVec =null;
         
        try {
        	// Taken from the conn field that describe cached, so displayTable only works inside a
        	// describe run.
        	dbMetaData = conn.getMetaData();
            	if(objectSchema!=null){
	            // getColumns takes the catalog, a schema pattern, a table-name pattern and a
	            // column pattern. Null for the column pattern selects every column, and without a
	            // schema objSetting.userDB is used as the schema.
	            resultSet = dbMetaData.getColumns(objSetting.nameDB, objectSchema, objectName, null);
	        	}else{
	            resultSet = dbMetaData.getColumns(objSetting.nameDB, objSetting.userDB, objectName, null);
	        	}
            rsMetaData = resultSet.getMetaData();
            
        	// In a JDBC getColumns result, positions 4, 6, 7, 9 and 18 are COLUMN_NAME, TYPE_NAME,
        	// COLUMN_SIZE, DECIMAL_DIGITS and IS_NULLABLE; output columns follow this array's
        	// order.
        	int[] displayOrder = {4,6,7,9,18};
            // The first next() fetches the first column row; a table or view with no column rows
            // leaves outRowCount at 0, which the finally block reports as not found.
            if (resultSet!=null && resultSet.next()) {
                colVec =  new Vector<Column>();

                // One Column object is built per displayed position, labelled and sized by the
                // JDBC position it shows: 20 for the name, 15 for the type, 10 for the length, 8
                // for the scale and for nullability.
                for(int j=0 ; j< displayOrder.length; j++) {
                	int ind = displayOrder[j];
                    Column cf = new Column();                     

                	switch(ind) {
                	case 4: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_NAME");//$NON-NLS-1$
                			cf.colSize =nameLength ;
                			break;
                	case 6: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_DATATYPE");//$NON-NLS-1$
                			cf.colSize = typeLength;
                			break;
                	case 7: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_LENGTH");//$NON-NLS-1$
                			cf.colSize = 10;
                			break;
                	case 9: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_SCALE");//$NON-NLS-1$
                			cf.colSize = 8;
                			break;
                    case 18: cf.colLabel = MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_NULLABLE");//$NON-NLS-1$
     			 			cf.colSize = 8;
     			 			break;
                	}

                	// under a Turkish default locale, upper-case with the English locale
                	if (Locale.getDefault().toString().equals("tr_TR")){//$NON-NLS-1$
						// Under a Turkish default locale, a plain toUpperCase would turn the "i"
						// in metadata names such as COLUMN_SIZE into a dotted capital I, so the
						// English locale is used.
						cf.colName = rsMetaData.getColumnName(ind).toUpperCase(Locale.ENGLISH);
					}else{
						cf.colName = rsMetaData.getColumnName(ind).toUpperCase();
					}
                	cf.colType = rsMetaData.getColumnType(ind); 
                    cf.colTypeName = rsMetaData.getColumnTypeName(ind);
                    cf.colNullable = rsMetaData.isNullable(ind);
                    // The signed flag comes from the getColumns result's own metadata, so the size
                    // and scale columns may take the numeric, right-aligned path below.
                    cf.colSigned = rsMetaData.isSigned(ind);
                    cf.colPrecision = rsMetaData.getPrecision(ind);
                    cf.colScale =rsMetaData.getScale(ind);

                    colVec.add(cf);
                    
                }

                headerRows = 2;
                // Unlike the procedure path, no page pre-header is printed, so the page's line
                // count starts at 0 and only the header and rows are counted.
                Utils.displayMessages(" ", objSetting);
                if (objSetting.pageSize > headerRows + outRowCount )
                {
                // Adds the two header lines to the page's line count.
                outRowCount += printDescribeTableHeader();                	
                }

                do {   

                    ListIterator<Column> iter =  colVec.listIterator();
                    Column columns[] = new Column[displayOrder.length];

                    for (int i = 0; i < displayOrder.length ; ++i) {
                        Column cf = iter.next();
                        columns[i] = cf;
                        // Values are read by their JDBC position from displayOrder, while the
                        // Column objects follow the same order through the iterator.
                        Object val =  resultSet.getObject(displayOrder[i]);
                        String colValue = "";
                        if(val != null && val instanceof Timestamp) {
                            colValue = resultSet.getString(i);
                        }
                        else {
                            if(val != null) {
                                colValue = val.toString();
                            }
                        }
                        // A NULL value, such as a missing DECIMAL_DIGITS for a character column,
                        // prints as the configured null text.
                        if(resultSet.wasNull()) {
                            colValue = objSetting.nul;
                        }

                        // Numeric columns follow the same format-string and '#'-overflow rules as
                        // in displayProcedure, with a formatting error also logged here.
                        if (cf.colSigned) { //numeric
                            if(cf.formatString.toLowerCase().startsWith("a")) {//$NON-NLS-1$
                                colValue = Utils.padRight("",'#',cf.colSize);//$NON-NLS-1$
                            }
                            else if(!resultSet.wasNull() && cf.formatString.length() > 0) {
                                try {
                                    DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
                                    colValue = df.format(resultSet.getDouble(i));
                                    if(colValue.length() > cf.colSize) {
                                        colValue = Utils.padRight("",'#',cf.colSize);//$NON-NLS-1$
                                    }
                                }
                                catch (Exception e) {
                                	CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                                    colValue = Utils.padRight("",'#',cf.colSize);//$NON-NLS-1$
                                }
                            }
                            colValue = Utils.padLeft(colValue  , ' ', cf.colSize);
                        }
                        columns[i].text = colValue ;
                    }
                    // A page break prints the new page's pre-header and the generic PrintUtils
                    // headers instead of the custom table header.
                    if (outRowCount + Settings.getBottomTitleRowsCount() >=  objSetting.pageSize)
                    {
                        outRowCount = PrintUtils.printPreHeader(objSetting,false);
                        if (objSetting.pageSize > headerRows + outRowCount )
                            outRowCount += PrintUtils.printColumnHeaders(colVec,objSetting);
                    }

                    outRowCount = PrintUtils.printRow(columns, objSetting,"" ,
                            objSetting.colSep, objSetting.lineSize, outRowCount);

                    if(!(objSetting.recSeparator.equals("OFF")) && objSetting.recSeparatorChar.length() != 0) {
                        //print record separator
                        Utils.printrecSeparatorChar(objSetting.recSeparatorChar,objSetting);
                        ++outRowCount;
                    }
                    else
                        Utils.displayMessages("" ,objSetting);
                }while (resultSet.next());
            }
        }
        catch (SQLException ex) {
            CLPPlusLogger.getInstance().write("Message:" + ex.getMessage()); //$NON-NLS-1$
            
        }
		catch (InternalException exception){
			CLPPlusLogger.getInstance().write("Message:" + exception.getMessage()); //$NON-NLS-1$
		}
		finally {
            // The metadata result set is closed in finally, so it is closed even when an error
            // ended the listing early; a close failure is only logged.
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (SQLException ex) {
                    CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ex.getMessage());
                }
            }
            // No column row was printed, so DB250406E names the object with the word chosen from
            // objType: table, view or synonym, schema-qualified when a schema was given. If
            // objType matches none of these, no message is printed.
            if(outRowCount == 0 ){
            	if (objectSchema != null) {
            		if(isTable(objType)) {
					Utils.displayMessages("\n"+MessageUtil.getMessage("DB250406E",//$NON-NLS-1$
					 MessageUtil.qtoken(objectSchema + "." + objectName),	//$NON-NLS-1$
				                    MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TABLE"))//$NON-NLS-1$
					, objSetting);//$NON-NLS-1$
            		}else if(isView(objType)){
            			Utils.displayMessages("\n"+MessageUtil.getMessage("DB250406E",//$NON-NLS-1$
    					 MessageUtil.qtoken(objectSchema + "." + objectName),	//$NON-NLS-1$
    				                    MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_VIEW"))//$NON-NLS-1$
    					, objSetting);//$NON-NLS-1$
            		}else if(isSynonym(objType)){
            			Utils.displayMessages("\n"+MessageUtil.getMessage("DB250406E",//$NON-NLS-1$
        					 MessageUtil.qtoken(objectSchema + "." + objectName),	//$NON-NLS-1$
        				                    MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_SYNONYM"))//$NON-NLS-1$
        					, objSetting);//$NON-NLS-1$		            			
            		}
				} else
					{
            		if(isTable(objType)) {
                	Utils.displayMessages("\n"+MessageUtil.getMessage("DB250406E",//$NON-NLS-1$
   					 MessageUtil.qtoken(objectName),	//$NON-NLS-1$		            		
   	                    MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_TABLE"))//$NON-NLS-1$ 
   					, objSetting);//$NON-NLS-1$
                	}else if(isView(objType)){
                		Utils.displayMessages("\n"+MessageUtil.getMessage("DB250406E",//$NON-NLS-1$
       					 MessageUtil.qtoken(objectName),	//$NON-NLS-1$		            		
       	                    MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_VIEW"))//$NON-NLS-1$ 
       					, objSetting);//$NON-NLS-1$			                		
                	}else if(isSynonym(objType)){
                		Utils.displayMessages("\n"+MessageUtil.getMessage("DB250406E",//$NON-NLS-1$
       					 MessageUtil.qtoken(objectName),	//$NON-NLS-1$		            		
       	                    MessageUtil.getMRIString("CLPPLUS_DESCRIBE_COL_SYNONYM"))//$NON-NLS-1$ 
       					, objSetting);//$NON-NLS-1$			                		
                	}
					}
            }
			
			Utils.displayMessages( "" , objSetting);
		}
		// Reached on every path, since both exception types are caught above.
		CLPPlusLogger.getInstance().exit(this, "displayTable(objectName, objectSchema)", ""); //$NON-NLS-1$ //$NON-NLS-2$

	}
	
	
	/**
	 * setLinesize method saves the current linesize
	 * and sets it to 80.
	 */
	private void setLinesize(){
		// The saved value must be restored by resetLinesize. A second call before the restore
		// would overwrite the saved value with 80 and lose the user's original setting.
		linesize=Settings.getSettings().lineSize;
		// All banners, rules and rows of the describe output are laid out against this fixed
		// width, whatever the user had set.
		Settings.getSettings().lineSize=80;		
	}
	
	/**
	 * This method resets the linesize to the default earlier value
	 */
	private void resetLinesize(){
		// Writes back the value saved by setLinesize; it is called once, at the end of describe.
		Settings.getSettings().lineSize = linesize;		
	}
	
	/**
	 * method displays the header for the table
	 */

	private static int printDescribeTableHeader()
	{
		// The header text and its underline both come from the message resources; the returned 2
		// is the number of lines printed, which callers add to the page's line count.
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_DESCRIBE_IDS_TABLE_HEADER"), Settings.getSettings());
		
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_DESCRIBE_IDS_TABLE_HEADER_UL"), Settings.getSettings());//$NON-NLS-1$
		return 2;
	}
	/**
	 *printDescribeProcedureHeader method displays the headers for the procedures
	 *to be described 
	 */
	private static int printDescribeProcedureHeader()
	{

		// Prints the two-line header above the first page of a procedure's parameter listing; the
		// returned 2 matches the two lines reserved in headerRows.
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_DESCRIBE_IDS_PROCEDURE_HEADER"), Settings.getSettings());
		
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_DESCRIBE_IDS_PROCEDURE_HEADER_UL"), Settings.getSettings());//$NON-NLS-1$
		return 2;
	}
	/**
	 * method printDescribeFunctionHeader displays the header for the functions
	 */
	private static int printDescribeFunctionHeader()
	{

		// Functions reuse the procedure header strings, so both listings show the same column
		// titles.
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_DESCRIBE_IDS_PROCEDURE_HEADER"), Settings.getSettings());
		
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_DESCRIBE_IDS_PROCEDURE_HEADER_UL"), Settings.getSettings());//$NON-NLS-1$
		return 2;
	}
}
