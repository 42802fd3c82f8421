package com.ibm.nosql.log;

public class LogUtil {

    /**
     * Line feed string constant.
     */
    public static final String LF_STR = "\n";

    /**
     * This method is used to get the full trace of the exception.
     * 
     * @param exc Reference to exception instance.
     * @return String Full trace of the exception.
     */
    public static final String getFullTrace(Exception exc) {
        StringBuffer sb = new StringBuffer();
        sb.append(exc.getClass().getName() + " : " + exc.getMessage() + LF_STR);
        StackTraceElement[] ste = exc.getStackTrace();
        for (int iStackElement = 0; iStackElement < ste.length; iStackElement++) {
            sb.append("\t at " + ste[iStackElement] + LF_STR);
        }
        Throwable cause = exc.getCause();
        if ((null != cause) && (cause instanceof Exception)) {
            sb.append("Caused by: " + getFullTrace((Exception) cause));
        }
        return sb.toString();
    }

    /**
     * Method to return a filename for a resource that has been sanitized
     * for any trace/FFDC filename restriction constraints.
     * This is useful to call when creating a new file name for 
     * NoSql trace and FFDC files.
     * 
     * @param name The unsanitized file or resource name
     * 
     * @return The sanitized filename that is usable for FFDC/trace.
     */
    public static String sanitizeFilename(String name)
    {
        //We will only sanitize if we do have a  name. 
        if (null == name) {
            return name; //just send back the null given to us.
        }
        String file = name.replace(':', '.');
        return  file.replace('%', '_');      
    }

}
