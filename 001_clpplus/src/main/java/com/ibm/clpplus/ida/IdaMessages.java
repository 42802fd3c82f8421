/*
 * Maps numeric error codes to message ids and builds IdaMessages objects that carry the resolved
 * text, and loads XML resources as raw bytes through a custom ResourceBundle control.
 * getErrorDetails reads the static code-to-id map, which is filled once when the class loads and
 * only read afterward. It passes the id and any arguments to MessageUtil to get the text.
 * getResource uses IdaControl to find a locale-specific ".xml" resource. IdaControl hands the
 * resource stream to IdaBundle, which copies it into memory; callers then read it through
 * getXMLStream.
 */
package com.ibm.clpplus.ida;

import com.ibm.clpplus.util.MessageUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Utility class for error/warning/info related functionality
 */
public class IdaMessages {
    // Constants
    static final int MSG_NUMBER_START = 1001; // Min error number in xml
    /**
     * Message ids are built as prefix, numeric code and a one-letter suffix. For example, a code
     * of 1005 with SFX_ERROR would become "CDFAE1005E".
     */
    private static final String MSG_PREFIX = "CDFAE";
    private static final String SFX_ERROR = "E";
    private static final String SFX_WARN = "W";
    private static final String SFX_INFO = "I";
    // Static Variables
    private static final HashMap<Integer, String> m_msgMap = new HashMap<Integer, String>();

    // Instance Variables
    private String msgId = "";
    /**
     * Every instance field starts as an empty string, so a getter on a field that was never set
     * returns "" rather than null. getErrorDetails sets at most the text and the id.
     */
    private String msgPrefix = "";
    private String msgNumber = "";
    private String msgSuffix = "";
    private String msgText = "";
    private String msgExplanation = "";
    private String msgSystemAction = "";
    private String msgUserResponse = "";

    static {
        // Initialize MAP
        m_msgMap.put(UDXException.FILE_NOT_FOUND,
            MSG_PREFIX + (UDXException.FILE_NOT_FOUND) + SFX_ERROR);
        // Most codes get the error suffix. The two cancel codes, IDA_NOT_AVAILABLE and
        // TBL_ALREADY_EXISTS get the info suffix. A code that appears twice keeps only the last
        // put.
        m_msgMap.put(UDXException.UNKNOWN_FILE_TYPE,
            MSG_PREFIX + (UDXException.UNKNOWN_FILE_TYPE) + SFX_ERROR);
        m_msgMap.put(UDXException.INVALID_ARGUMENT,
            MSG_PREFIX + (UDXException.INVALID_ARGUMENT) + SFX_ERROR);
        m_msgMap.put(UDXException.ARG_NOTFOUND,
            MSG_PREFIX + (UDXException.ARG_NOTFOUND) + SFX_ERROR);
        m_msgMap.put(UDXException.INVALID_ARGUMENT_FORMAT,
            MSG_PREFIX + (UDXException.INVALID_ARGUMENT_FORMAT) +
                SFX_ERROR);
        m_msgMap.put(UDXException.NO_ARGUMENTS,
            MSG_PREFIX + (UDXException.NO_ARGUMENTS) + SFX_ERROR);
        m_msgMap.put(UDXException.ARG_CMD_NOTFOUND,
            MSG_PREFIX + (UDXException.ARG_CMD_NOTFOUND) + SFX_ERROR);
        m_msgMap.put(UDXException.LOGIN_FAILED,
            MSG_PREFIX + (UDXException.LOGIN_FAILED) + SFX_ERROR);
        m_msgMap.put(UDXException.RE_LOGIN_FAILED,
            MSG_PREFIX + (UDXException.RE_LOGIN_FAILED) + SFX_ERROR);
        m_msgMap.put(UDXException.NOT_LOGGED,
            MSG_PREFIX + (UDXException.NOT_LOGGED) + SFX_ERROR);
        m_msgMap.put(UDXException.OP_USER_CANCEL,
            MSG_PREFIX + (UDXException.OP_USER_CANCEL) + SFX_INFO);
        m_msgMap.put(UDXException.OP_USER_SETTING_CANCEL,
            MSG_PREFIX + (UDXException.OP_USER_SETTING_CANCEL) +
                SFX_INFO);
        m_msgMap.put(UDXException.NO_COMPILE_FILES,
            MSG_PREFIX + (UDXException.NO_COMPILE_FILES) + SFX_ERROR);
        m_msgMap.put(UDXException.MAX_RETRIES_REACHED, MSG_PREFIX +
            (UDXException.MAX_RETRIES_REACHED) + SFX_ERROR);
        m_msgMap.put(UDXException.PROJ_ALREADY_EXISTS, MSG_PREFIX +
            (UDXException.PROJ_ALREADY_EXISTS) + SFX_ERROR);
        m_msgMap.put(UDXException.BLANK_CONN_STRING,
            MSG_PREFIX + (UDXException.BLANK_CONN_STRING) + SFX_ERROR);
        m_msgMap.put(UDXException.CHECKSUM_FAILED,
            MSG_PREFIX + (UDXException.CHECKSUM_FAILED) + SFX_ERROR);
        m_msgMap.put(UDXException.IDA_NOT_AVAILABLE, MSG_PREFIX +
            (UDXException.IDA_NOT_AVAILABLE) + SFX_INFO);
        m_msgMap.put(UDXException.UNMATCHED_QUOTE,
            MSG_PREFIX + (UDXException.UNMATCHED_QUOTE) + SFX_ERROR);
        m_msgMap.put(UDXException.NO_SRS_NAME,
            MSG_PREFIX + (UDXException.NO_SRS_NAME) + SFX_ERROR);
        m_msgMap.put(UDXException.INVALID_ESCAPE_CHAR, MSG_PREFIX +
            (UDXException.INVALID_ESCAPE_CHAR) + SFX_ERROR);
        m_msgMap.put(UDXException.MULTIPLE_COMPATIBLE_SRS, MSG_PREFIX +
            (UDXException.MULTIPLE_COMPATIBLE_SRS) + SFX_ERROR);
        m_msgMap.put(UDXException.NO_COLUMN_NAME,
            MSG_PREFIX + (UDXException.NO_COLUMN_NAME) + SFX_ERROR);
        m_msgMap.put(UDXException.TBL_ALREADY_EXISTS, MSG_PREFIX +
            (UDXException.TBL_ALREADY_EXISTS) + SFX_INFO);
        m_msgMap.put(UDXException.NO_JAR_LIBS,
            MSG_PREFIX + (UDXException.NO_JAR_LIBS) + SFX_ERROR);
        m_msgMap.put(UDXException.PROJ_DOES_NOT_EXIST_TO_MERGE, MSG_PREFIX +
            (UDXException.PROJ_DOES_NOT_EXIST_TO_MERGE) + SFX_ERROR);
        m_msgMap.put(UDXException.INCOMPATIBLE_PARAMS, MSG_PREFIX +
            (UDXException.INCOMPATIBLE_PARAMS) + SFX_ERROR);
        m_msgMap.put(UDXException.LANG_AND_FILETYPE_DO_NOT_MATCH,
            MSG_PREFIX +
                (UDXException.LANG_AND_FILETYPE_DO_NOT_MATCH) +
                SFX_ERROR);
        m_msgMap.put(UDXException.CONFLICTING_SRC_FILES_FOUND, MSG_PREFIX +
            (UDXException.CONFLICTING_SRC_FILES_FOUND) + SFX_ERROR);
        m_msgMap.put(UDXException.MULTIPLE_SRC_FILES_FOUND,
            MSG_PREFIX + (UDXException.MULTIPLE_SRC_FILES_FOUND) +
                SFX_ERROR);
        m_msgMap.put(UDXException.NO_PARAM_VALUE,
            MSG_PREFIX + (UDXException.NO_PARAM_VALUE) + SFX_ERROR);

        // getErrorDetails also uses the EXTERNAL_ERR id as the fallback id when resolving a
        // message throws.
        m_msgMap.put(UDXException.EXTERNAL_ERR,
            MSG_PREFIX + (UDXException.EXTERNAL_ERR) + SFX_ERROR);
        m_msgMap.put(UDXException.UNKNOWN_ERR,
            MSG_PREFIX + (UDXException.UNKNOWN_ERR) + SFX_ERROR);
    }

    /**
     * Restricts bundle lookup to XML files and builds an IdaBundle from the raw bytes instead of
     * parsing key/value pairs.
     */
    public static class IdaControl extends ResourceBundle.Control {

        @Override
        public List<String> getFormats(String baseName) {

            if (baseName == null) {
                throw new NullPointerException();
            }

            // Returning only "xml" means getBundle never searches for class-based or
            // properties-based bundles for this base name.
            return Collections.singletonList("xml");
        }

        @Override
        public ResourceBundle newBundle(String baseName,
            Locale locale, String format, ClassLoader loader,
            boolean reload) throws IllegalAccessException,
            InstantiationException, IOException {

            if ((baseName == null) || (locale == null) ||
                (format == null) || (loader == null)) {
                throw new NullPointerException();
            }

            ResourceBundle idaBundle = null;
            // Any other format leaves idaBundle null. The same is true when no resource is found,
            // and getBundle then moves on to the next candidate locale.
            if (format.equalsIgnoreCase("xml")) {

                String bName;
                // Use simple name for English en_US
                if (locale.getCountry().equalsIgnoreCase("US")) {
                    bName = baseName;
                } else {
                    bName = toBundleName(baseName, locale);
                }
                String resName = toResourceName(bName, format);
                InputStream resStream = null;
                // On reload the resource is opened through its URL with caching turned off, so a
                // changed file on the class path is read again. A normal load just asks the class
                // loader for a stream.
                if (reload) {
                    final URL resUrl = loader.getResource(resName);
                    if (resUrl != null) {
                        final URLConnection conn = resUrl.openConnection();
                        if (conn != null) {
                            // Disable caches to get fresh data
                            // for reloading.
                            conn.setUseCaches(false);
                            resStream = conn.getInputStream();
                        }
                    }
                } else {
                    resStream = loader.getResourceAsStream(resName);
                }
                if (null != resStream) {
                    BufferedInputStream inst =
                        new BufferedInputStream(resStream);

                    // The constructor copies the whole stream into memory, so closing it in
                    // finally right afterward is safe for later reads. It is also closed if the
                    // copy throws.
                    try {
                        idaBundle = new IdaBundle(inst);
                    } finally {
                        inst.close();
                        inst = null;
                    }
                }
            }
            return idaBundle;
        }
    };

    /**
     * Holds an XML resource as a byte array and hands it out as an input stream. Keyed
     * ResourceBundle lookups are not used.
     */
    public static class IdaBundle extends ResourceBundle {

        private InputStream m_xmlStream = null;
        private byte m_data[] = null;

        /**
         * Reads the stream to end-of-file in 4096-byte chunks and keeps the full contents in
         * m_data. The caller still owns the stream and closes it.
         */
        public IdaBundle(BufferedInputStream stream) throws IOException {
            ByteArrayOutputStream byteStream =
                new ByteArrayOutputStream();
            byte[] data = new byte[4096];
            int bytesRead = 0;
            try {
                while ((bytesRead = stream.read(data)) > -1) {
                    byteStream.write(data, 0, bytesRead);
                }
                byteStream.flush();
                m_data = new byte[byteStream.size()];
                m_data = byteStream.toByteArray();
            } finally {
                byteStream.close();
                byteStream = null;
            }

        }

        /**
         * Closes the stream handed out by getXMLStream and clears it, so the next getXMLStream
         * call starts again from the first byte. Call it only after getXMLStream has created a
         * stream.
         */
        public void close() throws IOException {
            m_xmlStream.close();
            m_xmlStream = null;
        }

        @Override
        public Enumeration<String> getKeys() {
            // The bundle exposes no keys or keyed objects; callers read its contents only through
            // getXMLStream.
            return null;
        }

        @Override
        protected Object handleGetObject(String key) {
            return null;
        }

        /**
         * Creates the stream once and returns that same object on later calls. A second reader
         * therefore continues from wherever the first stopped, unless close was called in between.
         */
        public InputStream getXMLStream() {
            if (m_xmlStream == null) {
                m_xmlStream =
                    new ByteArrayInputStream(m_data);
            }

            return m_xmlStream;
        }

    }

    /**
     * Looks up the bundle through IdaControl and casts it to IdaBundle. getBundle may return a
     * cached instance, so separate callers can end up sharing one IdaBundle and its stream.
     */
    public static IdaBundle getResource(String resName) {
        IdaBundle rs =
            (IdaBundle) ResourceBundle.getBundle(resName, new IdaControl());

        return rs;
    }

    /**
     * Creates msg object for the given error code
     * 
     * @param errCode
     * @param vArgs
     */
    static IdaMessages getErrorDetails(int errCode, String... vArgs) {

        // Always returns a message object and never throws. Any failure while resolving text is
        // turned into message text.
        IdaMessages msg = new IdaMessages();
        try {
            // Codes below MSG_NUMBER_START are not in the map. They get only a generic text such
            // as "Error Code: 42" and an empty id.
            if (errCode < MSG_NUMBER_START) {
                msg.setMsgText("Error Code: " + String.valueOf(errCode));
                return msg;
            }

            // A code of 1001 or more that is not in the map falls through, leaving both the text
            // and the id as empty strings.
            String msgId = m_msgMap.get(errCode);
            // If there is error code
            if (null != msgId) {
                String errText;
                // Arguments are passed for placeholder substitution only when at least one is
                // given. A null or empty varargs array takes the plain lookup.
                if (null != vArgs && vArgs.length > 0) {
                    errText =
                        MessageUtil.getMessage(msgId, vArgs);
                } else {
                    errText = MessageUtil.getMessage(msgId);
                }

                // The id is set only together with non-null text, so a missing message leaves both
                // fields empty.
                if (null != errText) {
                    msg.setMsgText(errText);
                    msg.setMsgId(msgId);
                }

            }
        }

        catch (Exception e) {

            // The text falls back in order: the exception message, then the cause's toString, then
            // the exception's own toString. This way the text is never left empty after a failure.
            String msgStr = e.getMessage();
            if ((null == msgStr) || (msgStr.length() <= 0)) {
                Throwable cause = e.getCause();
                msgStr = (null != cause) ? cause.toString() : "";
                if (msgStr.length() <= 0) {
                    msgStr = e.toString();
                }
            }
            msg.setMsgText(msgStr);
            String msgId =
                m_msgMap.get(UDXException.EXTERNAL_ERR);
            msg.setMsgId(msgId);
        }
        return msg;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgPrefix() {
        return msgPrefix;
    }

    public void setMsgPrefix(String msgPrefix) {
        this.msgPrefix = msgPrefix;
    }

    public String getMsgNumber() {
        return msgNumber;
    }

    public void setMsgNumber(String msgNumber) {
        this.msgNumber = msgNumber;
    }

    public String getMsgSuffix() {
        return msgSuffix;
    }

    public void setMsgSuffix(String msgSuffix) {
        this.msgSuffix = msgSuffix;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getMsgExplanation() {
        return msgExplanation;
    }

    public void setMsgExplanation(String msgExplanation) {
        this.msgExplanation = msgExplanation;
    }

    public String getMsgSystemAction() {
        return msgSystemAction;
    }

    public void setMsgSystemAction(String msgSystemAction) {
        this.msgSystemAction = msgSystemAction;
    }

    public String getMsgUserResponse() {
        return msgUserResponse;
    }

    public void setMsgUserResponse(String msgUserResponse) {
        this.msgUserResponse = msgUserResponse;
    }
}
