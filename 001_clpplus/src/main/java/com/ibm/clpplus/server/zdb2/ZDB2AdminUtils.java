/*
 * Maps a Db2 utility command to the data set name parameters its stored-procedure call needs, and
 * binds generated or reused data set names to those parameters. A caller gets the utility name
 * from the command text with retriveUtilityName, checks it with isUtilitySupported, then calls
 * setDDParams to fill each parameter position that paramsMap lists for that utility. Each instance
 * keeps one random utility id and a per-instance ddSettings table, so every name it generates
 * shares the same id suffix, and repeated setDDParams calls reuse earlier names. setLineSize and
 * resetLineSize save a global line size, replace it and then restore it, so they must be called as
 * a pair in that order.
 */
package com.ibm.clpplus.server.zdb2;

import com.ibm.clpplus.common.Settings;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class ZDB2AdminUtils {
    /**
     * Holds the line size saved by setLineSize for resetLineSize to restore; it is 0 until
     * setLineSize runs.
     */
    int linesize = 0;
  //make sure the name is in uppercase
    public static String CHECK_DATA = "CHECK DATA";
    public static String CHECK_INDEX = "CHECK INDEX";
    public static String CHECK_LOB = "CHECK LOB";
    public static String COPY = "COPY";
    public static String COPYTOCOPY = "COPYTOCOPY";
    public static String DIAGNOSE = "DIAGNOSE";
    public static String LOAD = "LOAD";
    public static String MERGECOPY = "MERGECOPY";
    public static String MODIFY_RECOVERY = "MODIFY RECOVERY";
    public static String MODIFY_STATISTICS = "MODIFY STATISTICS";
    public static String QUIESCE = "QUIESCE";
    public static String REBUILD_INDEX = "REBUILD INDEX";
    public static String RECOVER = "RECOVER";
    public static String REORG_INDEX = "REORG INDEX";
    public static String REORG_LOB = "REORG LOB";
    public static String REORG_TABLESPACE = "REORG TABLESPACE";
    public static String REPAIR = "REPAIR";
    public static String REPORT_RECOVERY="REPORT RECOVERY";
    public static String REPORT_TABLESPACESET="REPORT TABLESPACESET";
    public static String RUNSTATS_INDEX = "RUNSTATS INDEX";
    public static String RUNSTATS_TABLESPACE = "RUNSTATS TABLESPACE";
    public static String STOSPACE = "STOSPACE";
    public static String UNLOAD = "UNLOAD";
    
    public static String RESTART_CURRENT = "CURRENT";
    public static String RESTART_PHASE = "PHASE";
    
 
    /**
     * DD names - these must correspond to the parameter index used when preparing a Db2 util call
     */
        
    // JCL DD names
    private static final int RECDSN = 6;
    /**
     * Each value is both the parameter index that setDDParams binds a data set name to and the key
     * into ddNames; the values step by 3, from 6 to 39.
     */
    private static final int DISCDSN = 9;
    private static final int PNCHDSN = 12;
    
    // CC param names
    private static final int PARAM_COPYDSN1 = 15;
    private static final int PARAM_COPYDSN2 = 18;
    
    //RC param names
    private static final int PARAM_RCPYDSN1 = 21;
    private static final int PARAM_RCPYDSN2 = 24;
    private static final int PARAM_WORKDSN1 = 27;
    private static final int PARAM_WORKDSN2 = 30; 
    private static final int PARAM_MAPDSN = 33;    
    private static final int PARAM_ERRDSN = 36;
    private static final int PARAM_FILTRDSN = 39;
    
    // JCL DD names
    public final static int DDSYSREC = 6;
    public final static int DDSYSDISC = 9;
    public final static int DDSYSPUNCH = 12;

    // CC DD names
    public final static int DDSYSCOPY = 15;
    public final static int DDSYSCOPY2 = 18;

    // RC DD names
    public final static int DDSYSRCPY1 = 21;
    public final static int DDSYSRCPY2 = 24;
    public final static int DDSYSUT1 = 27;
    public final static int DDSORTOUT = 30;
    public final static int DDSYSMAP = 33;
    public final static int DDSYSERR = 36;
    public final static int DDFILTER = 39;  
    
    /**
     * Maps a utility name to the parameter indexes it needs; an empty list means setDDParams binds
     * nothing, and a name missing from the map makes get return null, so ddIds.iterator() throws a
     * NullPointerException.
     */
    private static Hashtable<String, List<Integer>> paramsMap = new Hashtable<String, List<Integer>>();
    /**
     * Insertion order matters because retriveUtilityName tries keys in this order and stops at the
     * first match; a null value marks a one-word utility, and a list holds the accepted second
     * words.
     */
    private static LinkedHashMap<String, List<String>> utilitiesMap = new LinkedHashMap<String, List<String>>();
    
    private static Hashtable<Integer, String> ddNames = new Hashtable<Integer, String>();
    /**
     * Gives each utility a short qualifier for generated data set names; each is at most eight
     * characters, like every other qualifier built in generateDSName.
     */
    private static Hashtable<String, String> ddCmdIdentifier = new Hashtable<String, String>();

    /**
     * Keyed by parameter index, and kept across setDDParams calls on this instance, so a later
     * call reuses the names stored by an earlier one.
     */
    private Hashtable<Integer, DataSetInfo>  ddSettings = new Hashtable<Integer, DataSetInfo>();
   
    /**
     * Describes one data set bound to a parameter; localName is set only when setDDParams replaces
     * a local file path with a generated data set name.
     */
    protected class DataSetInfo{
        protected String name;
        protected int dataType;
        protected String localName;
        
        /**
         * Defaults the type to DATA_TYPE_TEXT and leaves localName null.
         */
        public DataSetInfo(String name){
            this.name = name;
            this.dataType = DATA_TYPE_TEXT;
        }
        
        public DataSetInfo(String name, int dataType){
            this.name = name;
            this.dataType = dataType;
        }
        /**
         * @return the name
         */
        public String getName()
        {
            return name;
        }
        /**
         * @param name the name to set
         */
        public void setName( String name )
        {
            this.name = name;
        }
        /**
         * @return the dataType
         */
        public int getDataType()
        {
            return dataType;
        }
        /**
         * @param dataType the dataType to set
         */
        public void setDataType( int dataType )
        {
            this.dataType = dataType;
        }
        /**
         * @return the localName
         */
        public String getLocalName()
        {
            return localName;
        }
        /**
         * @param localName the localName to set
         */
        public void setLocalName( String localName )
        {
            this.localName = localName;
        }
    }
    
    static{
        paramsMap.put(CHECK_DATA, Arrays.asList(PARAM_WORKDSN1, PARAM_WORKDSN2, PARAM_ERRDSN));
        paramsMap.put(CHECK_INDEX, Arrays.asList(PARAM_WORKDSN1));
        paramsMap.put(CHECK_LOB, Arrays.asList(PARAM_WORKDSN1));
        paramsMap.put(COPY, Arrays.asList(PARAM_COPYDSN1, PARAM_COPYDSN2, PARAM_RCPYDSN1, PARAM_RCPYDSN2, PARAM_FILTRDSN));
        paramsMap.put(COPYTOCOPY, Arrays.asList(PARAM_COPYDSN2, PARAM_RCPYDSN1, PARAM_RCPYDSN2));
        paramsMap.put(DIAGNOSE, new ArrayList<Integer>());
        paramsMap.put(LOAD, Arrays.asList(RECDSN, DISCDSN, PARAM_COPYDSN1, PARAM_COPYDSN2, PARAM_RCPYDSN1, PARAM_RCPYDSN2,PARAM_WORKDSN1, PARAM_WORKDSN2,PARAM_MAPDSN,PARAM_ERRDSN));
        paramsMap.put(MERGECOPY, Arrays.asList(PARAM_COPYDSN1, PARAM_COPYDSN2, PARAM_RCPYDSN1, PARAM_RCPYDSN2));
        paramsMap.put(MODIFY_RECOVERY, new ArrayList<Integer>());
        paramsMap.put(MODIFY_STATISTICS, new ArrayList<Integer>());
        paramsMap.put(QUIESCE, new ArrayList<Integer>());
        paramsMap.put(REBUILD_INDEX, Arrays.asList(PARAM_WORKDSN1));
        paramsMap.put(RECOVER, new ArrayList<Integer>());
        paramsMap.put(REORG_INDEX, Arrays.asList(PARAM_WORKDSN1));
        paramsMap.put(REORG_LOB, new ArrayList<Integer>());
        paramsMap.put(REORG_TABLESPACE, Arrays.asList(RECDSN, DISCDSN, PNCHDSN, PARAM_COPYDSN1, PARAM_COPYDSN2, PARAM_RCPYDSN1, PARAM_RCPYDSN2,PARAM_WORKDSN1, PARAM_WORKDSN2));
        paramsMap.put(REPAIR, new ArrayList<Integer>());
        paramsMap.put(REPORT_RECOVERY, new ArrayList<Integer>());
        paramsMap.put(REPORT_TABLESPACESET, new ArrayList<Integer>());
        paramsMap.put(RUNSTATS_INDEX, new ArrayList<Integer>());
        paramsMap.put(RUNSTATS_TABLESPACE, new ArrayList<Integer>());
        paramsMap.put(STOSPACE, new ArrayList<Integer>());
        paramsMap.put(UNLOAD, Arrays.asList(RECDSN, PNCHDSN));
       
        utilitiesMap.put("DIAGNOSE", null);
        utilitiesMap.put("REORG", Arrays.asList("INDEX", "LOB", "TABLESPACE"));
        utilitiesMap.put("RUNSTATS", Arrays.asList("INDEX", "TABLESPACE"));
        utilitiesMap.put("LOAD", null);
        utilitiesMap.put("CHECK", Arrays.asList("DATA", "INDEX", "LOB"));
        utilitiesMap.put("COPY", null);
        utilitiesMap.put("COPYTOCOPY", null);
        utilitiesMap.put("MERGECOPY", null);
        utilitiesMap.put("MODIFY", Arrays.asList("RECOVERY", "STATISTICS"));
        utilitiesMap.put("QUIESCE", null);
        utilitiesMap.put("REBUILD", Arrays.asList("INDEX"));
        utilitiesMap.put("RECOVER", null);
        utilitiesMap.put("REPAIR", null);
        utilitiesMap.put("REPORT", Arrays.asList("RECOVERY", "TABLESPACESET"));
        utilitiesMap.put("STOSPACE", null);
        utilitiesMap.put("UNLOAD", null);
        
        ddCmdIdentifier.put(CHECK_DATA, "CKDATA");
        ddCmdIdentifier.put(CHECK_INDEX, "CKINDEX");
        ddCmdIdentifier.put(CHECK_LOB,"CKLOB");
        ddCmdIdentifier.put(COPY, "COPY");
        ddCmdIdentifier.put(COPYTOCOPY, "CPYTOCPY");
        ddCmdIdentifier.put(DIAGNOSE, "DIAGNOSE");
        ddCmdIdentifier.put(LOAD, "LOAD");
        ddCmdIdentifier.put(MERGECOPY, "MERGECPY");
        ddCmdIdentifier.put(MODIFY_RECOVERY, "MODRECOV");
        ddCmdIdentifier.put(MODIFY_STATISTICS, "MODSTATS");
        ddCmdIdentifier.put(QUIESCE, "QUIESCE");
        ddCmdIdentifier.put(REBUILD_INDEX, "REBINDEX");
        ddCmdIdentifier.put(RECOVER, "RECOVER");
        ddCmdIdentifier.put(REORG_INDEX, "REORGIDX");
        ddCmdIdentifier.put(REORG_LOB, "REORGLOB");
        ddCmdIdentifier.put(REORG_TABLESPACE, "REORGTS");
        ddCmdIdentifier.put(REPAIR, "REPAIR");
        ddCmdIdentifier.put(REPORT_RECOVERY, "REPRECOV");
        ddCmdIdentifier.put(REPORT_TABLESPACESET, "REPTSSET");
        ddCmdIdentifier.put(RUNSTATS_INDEX, "RUNSTIDX");
        ddCmdIdentifier.put(RUNSTATS_TABLESPACE, "RUNSTTS");
        ddCmdIdentifier.put(STOSPACE, "STOSPACE");
        ddCmdIdentifier.put(UNLOAD, "UNLOAD");
        
        ddNames.put(RECDSN, "SYSREC");
        ddNames.put(DISCDSN, "SYSDISC");
        ddNames.put(PNCHDSN, "SYSPUNCH");
        ddNames.put(PARAM_COPYDSN1, "SYSCOPY");
        ddNames.put(PARAM_COPYDSN2, "SYSCOPY2");
        ddNames.put(PARAM_RCPYDSN1, "SYSRCPY1");
        ddNames.put(PARAM_RCPYDSN2, "SYSRCPY2");
        ddNames.put(PARAM_WORKDSN1, "SYSUT1");
        ddNames.put(PARAM_WORKDSN2, "SORTOUT");
        ddNames.put(PARAM_MAPDSN, "SYSMAP");
        ddNames.put(PARAM_ERRDSN, "SYSERR");
        ddNames.put(PARAM_FILTRDSN, "FILTER");  
    } 
    
    private String utilityId = null;
    /**
     * Creates the id only once, so every data set name generated by this instance ends with the
     * same digits.
     */
    public void generateUtilityId(){
        if (this.utilityId == null){
            // %.16s keeps the first 16 characters, for example "JCC0.123456789012345" becomes
            // "JCC0.12345678901".
            this.utilityId = String.format("%.16s", "JCC" + Math.random());
            // Removing the dot gives "JCC012345678901" in the example, so the digits that
            // generateDSName copies into a qualifier contain no qualifier separator.
            this.utilityId = this.utilityId.replace(".", ""); 
        }
    }
    
    public String getUtilityId(){
        return this.utilityId;
    }
    
    /**
     * Omits the utility qualifier; setDDParams uses this form when it renames a local file.
     */
    private String generateDSName(int ddId){
        return generateDSName(ddId, null);
    }
    
    private String generateDSName(int ddId, String utilName){
        generateUtilityId();
        // Takes the last six characters of the id, so "JCC012345678901" gives "J678901C".
        String id = "J" + this.utilityId.substring(this.utilityId.length() - 6) + "C";        
        String dsName = "JCCUTIL";
        if (utilName != null){
            // utilName should be a ddCmdIdentifier key; for example "REORG TABLESPACE" adds
            // ".REORGTS".
            dsName += "." + ddCmdIdentifier.get(utilName);
        }
        // With ddId 6 and the example id, the result is "JCCUTIL.REORGTS.SYSREC.J678901C", or
        // "JCCUTIL.SYSREC.J678901C" with no utility name.
        dsName += "." + ddNames.get(ddId) + "." + id;   
        return dsName;        
    }
 
    
    /**
     * utilName must be a paramsMap key, which isUtilitySupported checks; each listed index is both
     * the CallableStatement parameter position and the ddSettings key.
     */
    public void setDDParams(Connection con, CallableStatement callStmt, String utilName) throws SQLException {
        List<Integer> ddIds = paramsMap.get(utilName);
        Iterator<Integer> it = ddIds.iterator();
        
        while(it.hasNext()) {
            Integer ddId = it.next();
            // if it already exists for this util - reuse...
            if (ddSettings.containsKey(ddId)){
                DataSetInfo dsInfo = ddSettings.get(ddId);
                File f = new File(dsInfo.name);
                // When the stored name is an existing local path, the path moves to localName and
                // the entry takes a generated name, so later calls see a data set name and reuse
                // it.
                if (f.exists()){ // local file for Utility
                    String targetDS = generateDSName(ddId);
                    dsInfo.setLocalName(dsInfo.name);
                    dsInfo.name = targetDS;
                    callStmt.setString(ddId, targetDS);
                }
                else{ // reuse the data set if it is not a local file
                    // Any name that is not an existing local file is bound unchanged.
                    callStmt.setString(ddId, dsInfo.name);
                }   
            }
            else{ // this ddId doesn't have a value
                // New entries get the utility qualifier in their name and are stored, so a second
                // call for any utility that shares this index reuses the same name.
                String ddName = generateDSName(ddId, utilName);
                ddSettings.put(new Integer(ddId), new DataSetInfo(ddName));
                callStmt.setString(ddId, ddName);
            }         
        }        
    }
 
    /**
     * Matching is case-sensitive and token-exact, so the command must be in uppercase; the method
     * returns "" when no utility is found.
     */
    public String retriveUtilityName(String cmd){
        boolean found = false;
        String utilityName = ""; 
        
        // Splitting on runs of whitespace lets several spaces or tabs separate the words.
        String tokens[] = cmd.split("\\s+");
        
        Iterator<String> keys = utilitiesMap.keySet().iterator();
        // A two-word key whose next token matches no sub-name leaves found false, so the loop goes
        // on to later keys; for example "REORG FOO" returns "" unless another key appears.
        while (keys.hasNext() && !found) {
            
            String namePart1 = keys.next();
            
            boolean foundToken = false;
            String nextToken = "";
            // Only the first occurrence of the key token is used, along with the token that
            // follows it.
            for (int i = 0; i < tokens.length; i++){
                if (tokens[i].equals(namePart1)){
                    foundToken = true;
                    if ((i + 1) < tokens.length)
                        nextToken = tokens[i+1];                     
                    break;                    
                }    
            }
            if (foundToken) {
                List<String> values = utilitiesMap.get(namePart1);  
                if (values != null){
                    for (int valueIndex = 0; valueIndex < values.size(); valueIndex++) {
                        String namePart2 = values.get(valueIndex);
                        // The next token must equal the sub-name, or start with it followed by
                        // "(". An empty token, at the end of cmd, matches
                        // none. The result, e.g. "REORG TABLESPACE", matches a paramsMap key.
                        if (nextToken.equals(namePart2) || nextToken.startsWith(namePart2 + "(")) {
                            utilityName = String.format("%s %s", new Object[] { namePart1, namePart2 });
                            found = true;
                            break;
                        }
                    }
                }
                else{
                    // One-word utilities match on the key token alone, whatever follows it.
                    utilityName = namePart1;
                    found = true;
                }  
                     
            }
        }     
        return utilityName;
    }
    
    public boolean isUtilitySupported(String utilityName){
        // Every non-empty name that retriveUtilityName returns is a key here, so an empty result
        // from a failed parse is reported as unsupported.
        if (paramsMap.containsKey(utilityName)){
            return true;  
        }   
        return false;       
    }

    /**
     * A second call before resetLineSize would save 80 as the value to restore, so the original
     * line size would be lost.
     */
    public void setLineSize() {
        this.linesize = Settings.getSettings().lineSize;
        Settings.getSettings().lineSize = 80;   
    }
    
    public void resetLineSize(){
       // Writes back the saved value, which is 0 if setLineSize never ran.
       Settings.getSettings().lineSize = linesize;
    }
    
    //DATA TYPE  = 1 is text type and DATA TYPE = 2 is binary type
    public static final int DATA_TYPE_TEXT = 1;
    /**
     * DataSetInfo(String) uses DATA_TYPE_TEXT; nothing in this class sets the binary type, so
     * callers must use setDataType for it.
     */
    public static final int DATA_TYPE_BINARY = 2; 
    
}
