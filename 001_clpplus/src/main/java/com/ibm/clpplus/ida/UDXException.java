package com.ibm.clpplus.ida;

/**
 * This exception class manages the errors raised by the UDX module. An
 * instance of this class is initialized either with an error message or
 * with an error code.
 * 
 * If error code is given, the corresponding text message will be loaded from
 * resources externalized.
 * 
 */
public class UDXException extends Exception
{

	/**
	 * Codes are ERR_BASE plus an offset, e.g. INVALID_ARGUMENT_FORMAT = 1305. In use they run 1301
	 * to 1331, then 1399 and 1400.
	 */
	private static final Integer ERR_BASE = 1300;

	/**
	 * File Access errors
	 */
	public static final Integer FILE_NOT_FOUND = UDXException.ERR_BASE + 1;

	public static final Integer UNKNOWN_FILE_TYPE = UDXException.ERR_BASE + 2;

	/**
	 * Argument errors
	 */
	public static final Integer INVALID_ARGUMENT = UDXException.ERR_BASE + 3;
	public static final Integer ARG_NOTFOUND = UDXException.ERR_BASE + 4;
	public static final Integer INVALID_ARGUMENT_FORMAT = UDXException.ERR_BASE + 5;
	public static final Integer NO_ARGUMENTS = UDXException.ERR_BASE + 6;
	public static final Integer ARG_CMD_NOTFOUND = UDXException.ERR_BASE + 7;

	/**
	 * Catalog Access / Mgmt errors
	 */
	public static final Integer LOGIN_FAILED = UDXException.ERR_BASE + 8;
	public static final Integer RE_LOGIN_FAILED = UDXException.ERR_BASE + 9;
	public static final Integer NOT_LOGGED = UDXException.ERR_BASE + 10;

	/**
	 * CMD execution errors
	 */
	public static final Integer OP_USER_CANCEL = UDXException.ERR_BASE + 11;
	public static final Integer OP_USER_SETTING_CANCEL = UDXException.ERR_BASE + 12;
	public static final Integer NO_COMPILE_FILES = UDXException.ERR_BASE + 13;
	public static final Integer MAX_RETRIES_REACHED = UDXException.ERR_BASE + 14;
	public static final Integer PROJ_ALREADY_EXISTS = UDXException.ERR_BASE + 15;
	public static final Integer BLANK_CONN_STRING = UDXException.ERR_BASE + 16;

	/**
	 * Error code for checksum failure
	 */
	public static final Integer CHECKSUM_FAILED = UDXException.ERR_BASE + 17;

	/**
	 * Error code for IDA is not available
	 */
	public static final Integer IDA_NOT_AVAILABLE = UDXException.ERR_BASE + 18;
	/**
	 * Error code for Unmatched Quote In Parameter Value
	 */
	public static final Integer UNMATCHED_QUOTE = UDXException.ERR_BASE + 19;

	public static final Integer NO_SRS_NAME = UDXException.ERR_BASE + 20;

	public static final Integer INVALID_ESCAPE_CHAR = UDXException.ERR_BASE + 21;

	public static final Integer MULTIPLE_COMPATIBLE_SRS = UDXException.ERR_BASE + 22;

	public static final Integer NO_COLUMN_NAME = UDXException.ERR_BASE + 23;

	public static final Integer TBL_ALREADY_EXISTS = UDXException.ERR_BASE + 24;

	public static final Integer NO_JAR_LIBS = UDXException.ERR_BASE + 25;

	public static final Integer PROJ_DOES_NOT_EXIST_TO_MERGE = UDXException.ERR_BASE + 26;

	public static final Integer INCOMPATIBLE_PARAMS = UDXException.ERR_BASE + 27;

	public static final Integer LANG_AND_FILETYPE_DO_NOT_MATCH = UDXException.ERR_BASE + 28;


	public static final Integer CONFLICTING_SRC_FILES_FOUND = UDXException.ERR_BASE + 29;


	public static final Integer MULTIPLE_SRC_FILES_FOUND = UDXException.ERR_BASE + 30;

	public static final Integer NO_PARAM_VALUE = UDXException.ERR_BASE + 31;

	/**
	 * Other external errors
	 */
	public static final Integer EXTERNAL_ERR = UDXException.ERR_BASE + 99;
	public static final Integer UNKNOWN_ERR = UDXException.ERR_BASE + 100;

	/**
	 * A non-empty m_errMsg fixes the text. An empty one means getMessage resolves the text from
	 * m_errorCode on each call.
	 */
	private int m_errorCode = 0;
	private String m_errMsg = "";
	private IdaMessages m_msg = null;

	/**
	 * =================================
	 * CONSTRUCTORS
	 * =================================
	 */

	/*
	 * Constructor
	 */
	public UDXException()
	{
	}

	/**
	 * Constructor - initializes an instance with the given error code.
	 * Message is loaded from externalized resources when requested.
	 *
	 * @param errorCode
	 */
	public UDXException(int errorCode)
	{
		// Leaves m_errMsg empty, so the text is looked up only when getMessage is called.
		setErrorCode(errorCode);
	}

	/**
	 * Constructor - initializes an instance with the given error code. Message
	 * is
	 * loaded from externalized resources, with substitution of {0}s and {1}s
	 * with
	 * Strings in vArgs.
	 *
	 * @param errorCode
	 * @param vArgs
	 *            List of Strings to substitute in the default message
	 */
	public UDXException(int errorCode, String... vArgs)
	{
		// Resolves the text immediately and caches it in m_errMsg, so arguments later passed to
		// getMessage have no effect.
		setErrorCode(errorCode, vArgs);

	}

	/**
	 * Constructor - initializes an instance with the given error code. Message
	 * is
	 * provided as input.
	 *
	 * @param extErrorMessage
	 *            Error message
	 * @param extErrorCode
	 *            External error code
	 *
	 */
	public UDXException(String extErrorMessage, int extErrorCode)
	{
		setExternalErrMsg(extErrorMessage, extErrorCode);
	}

	public static IdaMessages getMessage(int errCode, String... vArgs)
	{
		return IdaMessages.getErrorDetails(errCode, vArgs);
	}

	/**
	 * Null until getMessage has done a lookup. The varargs constructor does one during
	 * construction.
	 */
	IdaMessages getFullMessage()
	{
		return m_msg;
	}

	@Override
	public String getMessage()
	{
		// Lookup with no substitution arguments.
		return getMessage((String[]) null);
	}

	public String getMessage(String... vArgs)
	{
		if ((null != m_errMsg) && (!m_errMsg.isEmpty()))
		{
			return m_errMsg;
		}

		// Each uncached call repeats the lookup and replaces m_msg.
		m_msg = getMessage(m_errorCode, vArgs);
		return m_msg.getMsgText();
	}

	/**
	 * Returns m_errorCode
	 *
	 * @return m_errorCode
	 */
	public int getErrorCode()
	{
		return m_errorCode;
	}

	/**
	 * Sets error code
	 *
	 * @param errorCode
	 */
	private void setErrorCode(int errorCode)
	{
		this.m_errorCode = errorCode;
		m_errMsg = "";
	}

	/**
	 * Sets error code.
	 * Error message will be loaded from externalized resources.
	 *
	 * @param errorCode
	 * @param vArgs
	 *            List of strings to substitute in the default message
	 */
	private void setErrorCode(int errorCode, String... vArgs)
	{
		this.m_errorCode = errorCode;
		// m_errMsg is still "" here, so getMessage performs the lookup rather than returning
		// cached text.
		m_errMsg = getMessage(vArgs);
	}

	/**
	 * Sets an external error message; codes below 1001 are replaced by EXTERNAL_ERR.
	 *
	 * @param extErrMsg
	 * @param overrideErrCode
	 */
	private void setExternalErrMsg(String extErrMsg, int overrideErrCode)
	{
		m_errMsg = extErrMsg;
		// Codes up to 1000 become EXTERNAL_ERR, e.g. 42 becomes 1399, while 1305 is kept.
		if (overrideErrCode < IdaMessages.MSG_NUMBER_START)
		{
			overrideErrCode = UDXException.EXTERNAL_ERR;
		}
		this.m_errorCode = overrideErrCode;
	}
}
