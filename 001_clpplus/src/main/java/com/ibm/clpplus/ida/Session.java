/*
 * Session is a client for a remote build and deploy server that keeps one HTTP client, cookie
 * store and context, so the session cookie set by login is sent again on every later request. The
 * calls must come in order. First construct the Session, which fills the static keyword lists and
 * the shared XML parser. Then call initialize() to build the HTTP client, set the IP and port, and
 * log in, which fixes m_baseURI. After that, executeAPI posts commands to m_baseURI plus "ida" and
 * returns JSON. For downloads it writes the file to disk and checks its MD5 against a response
 * header. logout() clears the cookie store.
 */
package com.ibm.clpplus.ida;

import com.ibm.clpplus.util.MessageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.conn.ssl.AllowAllHostnameVerifier;
import org.apache.http.conn.ssl.SSLContextBuilder;
import org.apache.http.conn.ssl.TrustSelfSignedStrategy;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;
import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Session
{
	/**
	 * logout() compares the port with this value: port 8443 selects https and any other port
	 * selects plain http.
	 */
	public static final int CLI_PORT = 8443;
	public static final String ipPattern = "(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])";
	private static final String SERVER_ERROR_MSG = "Server Error";
	public static final String CLI_CPP_FILE = ".cpp";
	public static final String CLI_C_FILE = ".c";
	public static final String CLI_R_FILE = ".R";
	public static final String CLI_LUA_FILE = ".NZL";
	public static final String CLI_INPUT_ARGS_SEP = " ";
	public static final String CLI_INPUT_ARGS_PAIR_SEP = " ";
	public static final String FILE_TYPE_TAR_GZ = "tar.gz";
	public static final String FILE_TYPE_TAR = "tar";
	public static final String FILE_TYPE_ZIP = "zip";
	public static final String BUILD_BIN_SUBDIR = "bin";
	public static final char LIB_DTLS_ENCLOSURE_START = '(';
	public static final char LIB_DTLS_ENCLOSURE_END = ')';
	public static final char LIST_SEPARATOR = ',';
	public static final String SHARED_LIB_SUFFIX = ".so";
	public static final String FILE_KEY_DATE = "fdate";
	public static final String FILE_KEY_SIZE = "fsize";
	public static final String FILE_KEY_TYPE = "ftype";
	public static final String FILE_KEY_NAME = "fname";
	public static final String FILE_KEY_OWN = "fper_own";
	public static final String FILE_KEY_GRP = "fper_grp";
	public static final String FILE_KEY_OTH = "fper_oth";
	public static final String FILE_KEY_READ = "read";
	public static final String FILE_KEY_WRITE = "write";
	public static final String FILE_KEY_EXEC = "exec";
	public static final String FILE_TEMP_PERM = "fperm";
	public static final String FILE_TEMP_KEY = "key";
	public static final String CLI_COLUMN_DATE = "DATE";
	public static final String CLI_COLUMN_SIZE = "SIZE     ";
	public static final String CLI_COLUMN_TYPE = "TYPE";
	public static final String CLI_COLUMN_NAME = "FILE";
	public static final String CLI_COLUMN_PERM = "PERMISSIONS";
	/**
	 * These static keyword lists are empty until a Session is constructed, because only the
	 * constructor adds entries to them.
	 */
	public static final List<String> CLI_PARAMS_DEPLOYUDX = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_LOGIN = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_DELETEPROJ = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_LISTFILES = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_DOWNLOAD = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_LISTPROJECTS = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_CREATEPACKAGE = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_DEPLOYPACKAGE = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_DOWNLOADSAMPLES = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_LISTUDX = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_DROPUDX = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_REGISTERUDX = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_BUILDLIB = new ArrayList<String>();
	public static final List<String> CLI_PARAMS_GEOSPATIALLOAD = new ArrayList<String>();
	public static final String PARAM_USERNAME = "j_username";
	public static final String PARAM_PASSWORD = "j_password";
	public static final String PARAM_CMD = "cmd";
	public static final String PARAM_PROJECT = "proj";
	public static final String PARAM_SUBDIR = "subDir";
	public static final String PARAM_RECURSE = "recurse";
	public static final String PARAM_FILES = "files";
	public static final String PARAM_FILENAME = "fileName";
	public static final String PARAM_USEEXISTING = "useExisting";
	public static final String PARAM_VERBOSE = "verbose";
	public static final String PARAM_AUTO_CLEANUP = "autoCleanup";
	public static final String PARAM_COMPILER = "compiler";
	public static final String PARAM_COMPILER_REMOVE_OBJS = "removeobjs";
	public static final String PARAM_ARGS = "args";
	public static final String PARAM_TYPE = "type";
	public static final String PARAM_DIR_ONLY = "dirOnly";
	public static final String PARAM_UDX_NAMES = "name";
	public static final String PARAM_FILETYPE = "format";
	public static final String PARAM_PACKAGE_NAME = "pkgName";
	public static final String FILE_DDL = "ddl.sc";
	public static final String KEYWORD_NPSGENRC = "NPSGENRC";
	public static final String PARAM_FORCE = "force";
	public static final String PARAM_INCLUDEDIRS = "includeDir";
	public static final String PARAM_LIBDIRS = "libDir";
	public static final String PARAM_BIN_DIR = "targetDir";
	public static final String PARAM_DEBUG = "debug";
	public static final String PARAM_LIBNAME = "libName";
	public static final String PARAM_SIGNATURE = "sig";
	public static final String PARAM_RETURN_TYPE = "return";
	public static final String PARAM_CLASSNAME = "class";
	public static final String PARAM_FENCED = "fenced";
	public static final String PARAM_DETERMINISTIC = "det";
	public static final String PARAM_NULLCALL = "nullcall";
	public static final String PARAM_PARALLEL = "parallel";
	public static final String PARAM_ENV = "environment";
	public static final String PARAM_UDXNAME = "udxName";
	public static final String PARAM_LANGUAGE = "language";
	public static final String PARAM_FORCEDROPUDX = "dropUDXS";
	public static final String PARAM_SESSIONID = "sessionID";
	public static final String PARAM_TABNAME = "tabname";
	public static final String PARAM_COLNAME = "colname";
	public static final String PARAM_SRSNAME = "srsname";
	public static final String PARAM_SRSSCALE = "srs_scale";
	/**
	 * Only initialize() reads this flag, so it must be set before that call to change how the
	 * client's SSL context is built.
	 */
	public static boolean isStage = false;

	/**
	 * Each constant stores its index in reqIdx, and unknown stores -1.
	 */
	public enum CLICmdRequest {
		connect (0), 
		disconnect (1),
		deployudx (2), 
		listfiles (3),
		deleteproject (4),
		downloadfiles (5),
		createpackage (6),
		deploypackage (7),
		listprojects (8),
		downloadsamples (9),
		listudxs (10),
		dropudxs (11),
		registerudx (12),
		buildlib (13),
		loadgeospatialdata (14),
		getprojectdependencies (15),
		unknown (-1) ;
			
		/**
		 * The default of -1 is always replaced, because the constructor assigns the index passed
		 * in.
		 */
		int reqIdx = -1;
		
		CLICmdRequest (int pIdx)
		{
			this.reqIdx = pIdx;
		}
	}
	
	/**
	 * executeAPI resolves the request name with valueOf, so these constant names are the exact
	 * strings sent as the "cmd" field. The constants executeCC, runSQL, logout, executeDDL and
	 * unknown have no case in its switch, so passing them makes executeAPI return null without
	 * sending anything.
	 */
	public enum APIRequest {
		pushFile            (0),
		promote             (1),
		getProjList         (2),
		getFileList         (3),
		executeCC           (4),
		pullFile            (5),
		unpackFile			(6),
		compile				(7),
		link				(8),
		createPackage		(9),
		deployPackage		(10),
		runSQL				(11),
		listUDX				(12),
		deleteFile			(13),
		deleteProject		(14),
		dropUDX				(15),
		login				(16),
		logout				(17),
		executeDDL			(18),
		register			(19),
		downloadSamples		(20),
		analyzeShapeFile    (21),
		createSrsNLoadSpatialData (22),
		linkDependency      (23),
		getDependingProjects (24),
		getProjectDependencies (25),
        unknown             (-1) ;
		
		int reqIdx = -1;
		
		APIRequest (int pIdx)
		{
			this.reqIdx = pIdx;
		}
	}
	
	
	// Private attributes of the Session class
	private boolean m_isLogged = false;
	/**
	 * This stays null until initialize() runs, and login, devLogin, logout and executeAPI all
	 * execute their requests through it.
	 */
	private CloseableHttpClient m_httpClient = null;
	/**
	 * initialize() attaches this store to m_httpContext, so cookies received at login travel with
	 * every later request made through that context.
	 */
	private CookieStore m_cookieStore = null; 
	/**
	 * Every request in this class is passed this context, which is how all requests share one
	 * cookie store.
	 */
	private HttpContext m_httpContext = null; 
	private String m_IP = null;		// Target server
	private int m_port = 0;
	/**
	 * login, devLogin and logout set this value, and it always ends with '/'. executeAPI adds
	 * m_idaURI or m_loginURI to it, so executeAPI needs one of those calls to have run first.
	 */
	private String m_baseURI = null;		// Target server
	private String m_bluShiftURI = null;	// URI used to connect to IDE server
	private String m_idaURI = null;			// URI used to connect to IDA server 
	private String m_loginURI = null;		// URI to login into server
	private String m_logoutURI = null;		// URI to logout from the server
	/**
	 * This stays empty until login or devLogin stores the name passed to it, and it is stored even
	 * when the login later fails.
	 */
	private String m_username = "";

	/**
	 * This factory and builder are static, so all instances share them, and each new Session
	 * replaces them with fresh objects.
	 */
	private static DocumentBuilderFactory m_docFactory = null;
	private static DocumentBuilder m_docBuilder = null;
	private static String COMPATIBL_TABLES   	   = "Compatible_Tables";
	private static String COMPATIBL_SRS	           = "Compatible_SRS";
	private static String SRS_NAME                 = "SRS_NAME";
	private static String SRS_TO_CREATE			   = "SRS_To_Create";
	private static String RECOMMENDED_SCALE		   = "Recommended Scale";
	private static String SPATIAL_LOAD_DETAILS     = "Spatial Load Details";
	private String ROWS_ATTEMPTED                  = "LoadGeoSpatialData_MSG_RowsAttempted";
	private String ROWS_COMITTED                   = "LoadGeoSpatialData_MSG_RowsCommitted";
	private String ROWS_REJECTED                   = "LoadGeoSpatialData_MSG_RowsRejected";
	private String INDEXNAME                       = "LoadGeoSpatialData_MSG_IndexName";
	private String SRSID                           = "LoadGeoSpatialData_MSG_SRSID ";
	private String CMP_TBLS_SCHEMA_ID 			   = "schema";
	private String CMP_TBLS_TABLE_ID 		       = "table";
	
	/**
	 * The constructor fills this list with the three archive extensions tar.gz, tar and zip.
	 */
	private List<String> fileTypes = new ArrayList<String>();

	private static final String udaSignaturePatternString = ".*\\(.*\\)\\s*aggregate\\s+with\\s*\\(.*\\)";   // e.g. fn() aggregate with() or fn(integer) aggregate with (int) 
	/**
	 * The pattern is compiled once and then reused for every isAggregate call.
	 */
	private static final Pattern udaSignaturePattern = Pattern.compile(udaSignaturePatternString) ;
	
	/**
	 * The signature is lowercased first, so "AGGREGATE WITH" matches too. matches() requires the
	 * whole string to fit the pattern. For example, "fn(int) AGGREGATE WITH (int)" gives true,
	 * "fn(int)" gives false, and null gives false.
	 */
	private static final boolean isAggregate(String signature)
	{
		if (signature == null)
		{
			return false ;
		}
		
		Matcher m = udaSignaturePattern.matcher (signature.toLowerCase()) ;
		return m.matches() ;
	}
	
	/**
	 * This returns null before initialize() has run.
	 */
	public CookieStore getCookieStore ()
	{
		return m_cookieStore ;
	}
	
	/**
	 * The null check makes this a no-op before initialize() has created the store.
	 */
	public void clearCookieStore ()
	{
		if (null != m_cookieStore)
		{
			m_cookieStore.clear();
		}
	}
	

	/**
	 * This builds the HTTP client, cookie store and context that every request uses, so it must
	 * run before login or executeAPI. Any failure, including one from building the SSL context, is
	 * rethrown as a UDXException with code EXTERNAL_ERR.
	 */
	public void initialize() throws UDXException
	{
		try
		{
			HttpClientBuilder clientBuilder = HttpClientBuilder.create();
			// A custom SSL context and hostname verifier are installed only when isStage is true;
			// otherwise the builder's defaults apply.
			if (isStage)
			{
				SSLContextBuilder sslctxBuilder = new SSLContextBuilder();
				sslctxBuilder.loadTrustMaterial(KeyStore.getInstance(KeyStore.getDefaultType()), new TrustSelfSignedStrategy());
				sslctxBuilder.useTLS();
				clientBuilder.setSslcontext(sslctxBuilder.build());
				
				clientBuilder.setHostnameVerifier(new AllowAllHostnameVerifier());
			}
			RequestConfig.Builder reqBldr = RequestConfig.custom();

			// Pooled connections are not checked before reuse. A request sent on a dropped
			// connection fails with an IOException instead, and the retry handler below may retry
			// it.
			reqBldr.setStaleConnectionCheckEnabled(false);
			RequestConfig reqCfg = reqBldr.build();
			
			clientBuilder.setDefaultRequestConfig(reqCfg);
			
		    // Retry up to 5 times when the server drops the connection or does not answer
		    clientBuilder.setRetryHandler (new HttpRequestRetryHandler()
		    	    {
		    	        // cnt is the execution count, and it is 1 after the first failure. With
		    	        // cnt < 5, failures 1 to 4 are retried and the fifth is rethrown, so a
		    	        // request runs at most five times. Any other IOException type is never
		    	        // retried.
		    	        public boolean retryRequest(IOException exp, int cnt, HttpContext cntxt) 
		    	        {
		    	            if ((cnt < 5) &&
		    	            	((exp instanceof NoHttpResponseException) || 
		    	            	 (exp instanceof SocketException)))
		    	            {
		    	                return true;
		    	            }
		    	            return false;
		    	        }  
		    	    });
			// The client, the store and the context are created together here. If an earlier step
			// throws, none of the three fields is set.
			m_httpClient = clientBuilder.build();
			m_cookieStore = new BasicCookieStore();
			m_httpContext = new BasicHttpContext();
			// "http.cookie-store" is the context attribute that HttpClient reads its cookie store
			// from. Without this line, the login cookie would not be sent on later requests.
			m_httpContext.setAttribute("http.cookie-store", m_cookieStore);
		}
		catch (Exception e)
		{
			// The text falls back from the message to the cause's text to the exception's own
			// toString(). For example, an exception with a null message and no cause reports its
			// class name.
			String msg = e.getMessage();
			if(null == msg || msg.length() <= 0)
			{
				msg = (null == e.getCause()) ? "" : (e.getCause()).toString();
				if(msg.length() <= 0)
				{
					msg = e.toString();
				}
			}
			
			// Only the stack trace is copied, not the exception as a cause, so the place of the
			// original failure still shows in traces.
			UDXException udxexp = new UDXException(msg, UDXException.EXTERNAL_ERR);
			udxexp.setStackTrace(e.getStackTrace());
			throw  udxexp;	
		}
	}

	/**
	 * Class constructor initializes attributes
	 * @throws UDXException 
	 */
	public Session () throws UDXException
	{
		// The constructor sets the server paths that are later appended to m_baseURI, adds
		// keywords to the static parameter lists, and creates the shared XML parser. Any failure
		// becomes a UDXException with code EXTERNAL_ERR.
		try 
		{
			// Initialize attributes
			m_bluShiftURI = "blushiftservices/BluShiftHttp.do";
			m_idaURI = "ida" ;
			m_loginURI = "services/loginService" ;
			m_logoutURI = "services/dsconsolelib/shared/login/logout.jsp";
			
			fileTypes.add(FILE_TYPE_TAR_GZ);
			fileTypes.add(FILE_TYPE_TAR);
			fileTypes.add(FILE_TYPE_ZIP);
				
			// Most options appear as both a long and a short spelling, such as "binarydirectory"
			// and "bindir", or "deterministic" and "det".
			CLI_PARAMS_DEPLOYUDX.add(PARAM_PROJECT);
			CLI_PARAMS_DEPLOYUDX.add("project");
			CLI_PARAMS_DEPLOYUDX.add("src");
			CLI_PARAMS_DEPLOYUDX.add("source");
			CLI_PARAMS_DEPLOYUDX.add(Session.PARAM_CLASSNAME);
			CLI_PARAMS_DEPLOYUDX.add(Session.PARAM_SIGNATURE);
			CLI_PARAMS_DEPLOYUDX.add("signature");
			CLI_PARAMS_DEPLOYUDX.add(Session.PARAM_RETURN_TYPE);
			CLI_PARAMS_DEPLOYUDX.add("binarydirectory");
			CLI_PARAMS_DEPLOYUDX.add("bindir");
			CLI_PARAMS_DEPLOYUDX.add("includedirectories");
			CLI_PARAMS_DEPLOYUDX.add("incdirs");
			CLI_PARAMS_DEPLOYUDX.add("librarydirectories");
			CLI_PARAMS_DEPLOYUDX.add("libdirs");
			CLI_PARAMS_DEPLOYUDX.add("compilearguments");
			CLI_PARAMS_DEPLOYUDX.add("cmpargs");
			CLI_PARAMS_DEPLOYUDX.add("linkarguments");
			CLI_PARAMS_DEPLOYUDX.add("linkargs");
			CLI_PARAMS_DEPLOYUDX.add("environment");
			CLI_PARAMS_DEPLOYUDX.add("env");
			CLI_PARAMS_DEPLOYUDX.add("library");
			CLI_PARAMS_DEPLOYUDX.add("lib");
			CLI_PARAMS_DEPLOYUDX.add("promote");
			CLI_PARAMS_DEPLOYUDX.add("udxlibrary");
			CLI_PARAMS_DEPLOYUDX.add("udxlib");
			CLI_PARAMS_DEPLOYUDX.add("registerarguments");
			CLI_PARAMS_DEPLOYUDX.add("regargs");
			CLI_PARAMS_DEPLOYUDX.add(Session.PARAM_DEBUG);
			CLI_PARAMS_DEPLOYUDX.add(Session.PARAM_FENCED);
			CLI_PARAMS_DEPLOYUDX.add("deterministic");
			CLI_PARAMS_DEPLOYUDX.add("det");
			CLI_PARAMS_DEPLOYUDX.add("calledonnullinput");
			CLI_PARAMS_DEPLOYUDX.add(Session.PARAM_NULLCALL);
			CLI_PARAMS_DEPLOYUDX.add("allowparallel");	
			CLI_PARAMS_DEPLOYUDX.add(Session.PARAM_PARALLEL);
			CLI_PARAMS_DEPLOYUDX.add("replace");
			
			// Language specific file
			CLI_PARAMS_DEPLOYUDX.add("paramfile");
			CLI_PARAMS_DEPLOYUDX.add("parameterfile");

			CLI_PARAMS_DEPLOYUDX.add("lang");
			CLI_PARAMS_DEPLOYUDX.add("language");

			CLI_PARAMS_LOGIN.add("user");
			CLI_PARAMS_LOGIN.add("password");
			CLI_PARAMS_LOGIN.add("server");
			
			CLI_PARAMS_DELETEPROJ.add(PARAM_PROJECT);
			CLI_PARAMS_DELETEPROJ.add("project");
			CLI_PARAMS_DELETEPROJ.add("dropudxs");
			
			CLI_PARAMS_LISTFILES.add(PARAM_PROJECT);
			CLI_PARAMS_LISTFILES.add("files");
			CLI_PARAMS_LISTFILES.add("dironly");
			CLI_PARAMS_LISTFILES.add(Session.PARAM_RECURSE);
			CLI_PARAMS_LISTFILES.add("project");
			CLI_PARAMS_LISTFILES.add("directoryonly");
			CLI_PARAMS_LISTFILES.add("recursive");
			
			CLI_PARAMS_DOWNLOAD.add(PARAM_PROJECT);
			CLI_PARAMS_DOWNLOAD.add("project");
			CLI_PARAMS_DOWNLOAD.add("files");
			CLI_PARAMS_DOWNLOAD.add("recurse");
			CLI_PARAMS_DOWNLOAD.add("recursive");
			CLI_PARAMS_DOWNLOAD.add("targetdir");
			CLI_PARAMS_DOWNLOAD.add("targetdirectory");
			CLI_PARAMS_DOWNLOAD.add("filename");
			CLI_PARAMS_DOWNLOAD.add(Session.PARAM_FILETYPE);
			
			CLI_PARAMS_CREATEPACKAGE.add(PARAM_PROJECT);
			CLI_PARAMS_CREATEPACKAGE.add("project");
			CLI_PARAMS_CREATEPACKAGE.add(Session.PARAM_FILETYPE);
			CLI_PARAMS_CREATEPACKAGE.add("targetdir");
			CLI_PARAMS_CREATEPACKAGE.add("targetdirectory");
			CLI_PARAMS_CREATEPACKAGE.add("pkgname");
			CLI_PARAMS_CREATEPACKAGE.add("packagename");
			
			CLI_PARAMS_DEPLOYPACKAGE.add("src");
			CLI_PARAMS_DEPLOYPACKAGE.add("source");
			CLI_PARAMS_DEPLOYPACKAGE.add(PARAM_PROJECT);
			CLI_PARAMS_DEPLOYPACKAGE.add("project");
			CLI_PARAMS_DEPLOYPACKAGE.add("mode");
			
			CLI_PARAMS_DOWNLOADSAMPLES.add(Session.PARAM_FILETYPE);
			CLI_PARAMS_DOWNLOADSAMPLES.add("targetdir");
			CLI_PARAMS_DOWNLOADSAMPLES.add("targetdirectory");
			
			CLI_PARAMS_DROPUDX.add(PARAM_UDX_NAMES);
			
			CLI_PARAMS_REGISTERUDX.add(Session.PARAM_PROJECT);
			CLI_PARAMS_REGISTERUDX.add("project");
			CLI_PARAMS_REGISTERUDX.add(Session.PARAM_SIGNATURE);
			CLI_PARAMS_REGISTERUDX.add("signature");
			CLI_PARAMS_REGISTERUDX.add(Session.PARAM_CLASSNAME);
			CLI_PARAMS_REGISTERUDX.add(Session.PARAM_RETURN_TYPE);
			CLI_PARAMS_REGISTERUDX.add("udxlib");
			CLI_PARAMS_REGISTERUDX.add("udxlibrary");
			CLI_PARAMS_REGISTERUDX.add("det");
			CLI_PARAMS_REGISTERUDX.add("deterministic");
			CLI_PARAMS_REGISTERUDX.add("nullcall");
			CLI_PARAMS_REGISTERUDX.add("calledonnullinput");
			CLI_PARAMS_REGISTERUDX.add("fenced");
			CLI_PARAMS_REGISTERUDX.add("parallel");
			CLI_PARAMS_REGISTERUDX.add("allowparallel");
			CLI_PARAMS_REGISTERUDX.add("environment");
			CLI_PARAMS_REGISTERUDX.add("env");	
			// Language Specific file
			CLI_PARAMS_REGISTERUDX.add("paramfile");
			CLI_PARAMS_REGISTERUDX.add("parameterfile");

			CLI_PARAMS_REGISTERUDX.add("lang");
			CLI_PARAMS_REGISTERUDX.add("language");
			
			CLI_PARAMS_BUILDLIB.add(Session.PARAM_PROJECT);
			CLI_PARAMS_BUILDLIB.add("project");
			CLI_PARAMS_BUILDLIB.add("src");
			CLI_PARAMS_BUILDLIB.add("source");
			CLI_PARAMS_BUILDLIB.add("binarydirectory");
			CLI_PARAMS_BUILDLIB.add("bindir");
			CLI_PARAMS_BUILDLIB.add("includedirectories");
			CLI_PARAMS_BUILDLIB.add("incdirs");
			CLI_PARAMS_BUILDLIB.add("librarydirectories");
			CLI_PARAMS_BUILDLIB.add("libdirs");
			CLI_PARAMS_BUILDLIB.add("compilearguments");
			CLI_PARAMS_BUILDLIB.add("cmpargs");
			CLI_PARAMS_BUILDLIB.add("linkarguments");
			CLI_PARAMS_BUILDLIB.add("linkargs");
			CLI_PARAMS_BUILDLIB.add("library");
			CLI_PARAMS_BUILDLIB.add("lib");
			CLI_PARAMS_BUILDLIB.add("promote");
			CLI_PARAMS_BUILDLIB.add("udxlibrary");
			CLI_PARAMS_BUILDLIB.add("udxlib");
			CLI_PARAMS_BUILDLIB.add(Session.PARAM_DEBUG);

			CLI_PARAMS_BUILDLIB.add("replace");
			
			// Language Specific file
			CLI_PARAMS_BUILDLIB.add("paramfile");
			CLI_PARAMS_BUILDLIB.add("parameterfile");

			CLI_PARAMS_GEOSPATIALLOAD.add("file");
			CLI_PARAMS_GEOSPATIALLOAD.add("table");
			CLI_PARAMS_GEOSPATIALLOAD.add("column");
			CLI_PARAMS_GEOSPATIALLOAD.add("srsname");
			CLI_PARAMS_GEOSPATIALLOAD.add("srsscale");
			CLI_PARAMS_GEOSPATIALLOAD.add("mode");
			
			// Instantiate document builders
			m_docFactory = DocumentBuilderFactory.newInstance();
			// Reject DOCTYPE declarations so server responses cannot pull in external entities
			m_docFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// login() uses this shared builder to parse a failure response, and get_docBuilder()
			// exposes it.
			m_docBuilder = m_docFactory.newDocumentBuilder();
		} 
		catch (ParserConfigurationException parsere)
		{
			String msg = parsere.getMessage();
			if(null == msg || msg.length() <= 0)
			{
				msg = (null == parsere.getCause()) ? "" : (parsere.getCause()).toString();
				if(msg.length() <= 0)
				{
					msg = parsere.toString();
				}
			}
			UDXException udxexp = new UDXException(msg, UDXException.EXTERNAL_ERR);
			udxexp.setStackTrace(parsere.getStackTrace());
			throw  udxexp;	
		}
		catch (Exception e)
		{
			String msg = e.getMessage();
			if(null == msg || msg.length() <= 0)
			{
				msg = (null == e.getCause()) ? "" : (e.getCause()).toString();
				if(msg.length() <= 0)
				{
					msg = e.toString();
				}
			}
			
			UDXException udxexp = new UDXException(msg, UDXException.EXTERNAL_ERR);
			udxexp.setStackTrace(e.getStackTrace());
			throw  udxexp;	
		}
	}

    /**
     * This returns null until the first Session has been constructed.
     */
    public static DocumentBuilder get_docBuilder() {
        return m_docBuilder;
    }
    
    /**
     * @return the isLogged
     */
    public boolean isLogged() {
        return m_isLogged;
    }

    /**
     * @return the name of the logged user
     */
    public String getUserName() {
        return m_username;
    }

    /**
     * @return the message of the exception, else the text of its cause, else its own text
     */
    public static String getMessage(Exception e) {
        String msg = e.getMessage();
        if(null == msg || msg.length() <= 0)
        {
            msg = (null == e.getCause()) ? "" : (e.getCause()).toString();
            if(msg.length() <= 0)
            {
                msg = e.toString();
            }
        }
        return msg;
    }

    /**
     * @return the iP
     */
    public String get_IP() {
        return m_IP;
    }

    /**
     * @param iP the iP to set
     */
    public void set_IP(String iP) {
        m_IP = iP;
    }

    /**
     * @return the port
     */
    public int get_port() {
        return m_port;
    }

    /**
     * @param port the port to set
     */
    public void set_port(int port) {
        m_port = port;
    }
    
    /**
     * Posts a form to a fixed page over plain http and sets m_baseURI to an http address, so later
     * executeAPI calls go over http too. The response body is consumed but never inspected. Any
     * response without an IOException counts as logged in. Errors are printed and false is
     * returned.
     */
    public boolean devLogin(String userName, String password) {
        boolean bRet = false;
        HttpPost login = null;
        CloseableHttpResponse httpResponce = null;
        HttpEntity httpRespEntity = null;
        
        try {
            // The flag is cleared before the attempt, so a failed attempt leaves it false.
            m_isLogged = false;
            m_username = userName;
            
            if (null == m_IP) {

            }
            if (0 == m_port) {

            }
            
            m_baseURI = "http://" + m_IP + ":" + m_port + "/";
            
            login  = new HttpPost(m_baseURI + "wtidojo-lib-test/wti/app/__DummyLoginTest.jsp");
                
            List<NameValuePair> formParams = new ArrayList<NameValuePair>();
            formParams.add(new BasicNameValuePair("doLogin", "submit"));
            formParams.add(new BasicNameValuePair("role", "Administrator, BLUADMIN"));
            // The credentials are added only when both are non-null. Otherwise the form holds only
            // the doLogin and role fields.
            if (null != userName && null != password) {
                formParams.add(new BasicNameValuePair("j_username", userName)); 
                formParams.add(new BasicNameValuePair("j_password", password));
            }
            login.setEntity(new UrlEncodedFormEntity(formParams));
            login.addHeader("Accept", "*/*");
            httpResponce = m_httpClient.execute(login, m_httpContext);
            httpRespEntity = httpResponce.getEntity();
            // The entity is consumed fully so the connection can go back to the pool for the next
            // request.
            EntityUtils.consume(httpRespEntity);
            
            m_isLogged = true;
            bRet = true;
        } catch (ClientProtocolException cpe) 
        {
            cpe.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bRet;
    }
    
    /*
     *  Connect\Login to the build server, this must be done before any other operation
     *  After Logging in, you can use isLogged() to check the status
     */
    public boolean login(String userName, String password) throws ClientProtocolException, IOException, UDXException, SAXException {
        boolean bRet = false;
        HttpPost login = null;
        CloseableHttpResponse httpResponce = null;
        HttpEntity httpRespEntity = null;
        IdaCliLogger log = null;
        
            // The logger is created before the try block, so the finally block can always stop it,
            // even when the login throws.
            log = new IdaCliLogger(); 
            try {
                log.StartLog("connect");
                log.logMessage(MessageUtil.getMRIString("CLI_MSG_LOGIN", userName), "linebreakafter");
                m_isLogged = false;
                m_username = userName;
                
                // A missing IP or port is only logged, and the attempt still goes ahead with
                // whatever values are set.
                if (null == m_IP) {
                    log.logMessage(MessageUtil.getMRIString("CLI_MSG_IPNOTFOUND"), "linebreakafter");
                }
                if (0 == m_port) {
                    log.logMessage(MessageUtil.getMRIString("CLI_MSG_PORTNOTFOUND"), "linebreakafter");
                }
                

                    // The scheme here is always https, whatever the port. logout() instead chooses
                    // the scheme from the port.
                    m_baseURI = "https://" + m_IP + ":" + m_port + "/";
                
                log.logMessage(MessageUtil.getMRIString("CLI_MSG_TRYING_CONN", m_baseURI), "linebreakafter");
                
                login  = new HttpPost(m_baseURI + m_loginURI);
                if (null != userName && null != password) {
                    List<NameValuePair> formParams = new ArrayList<NameValuePair>();
                    formParams.add(new BasicNameValuePair("j_username", userName)); 
                    formParams.add(new BasicNameValuePair("j_password", password));
                    login.setEntity(new UrlEncodedFormEntity(formParams));
                } else {
                    log.logMessage(MessageUtil.getMRIString("CLI_MSG_NO_USER_PASS"), "linebreakafter");
                }
                // The shared context sends any existing cookies and stores the session cookie that
                // the server returns.
                httpResponce = m_httpClient.execute(login, m_httpContext);
                httpRespEntity = httpResponce.getEntity();
                
                // The response must be parsed to tell a failed login from a successful one
                String responce = EntityUtils.toString(httpRespEntity);
                       
                // The failure check runs first, so a response that contains both words throws.
                // indexOf >= 1 needs the word to appear after the first character. For example,
                // "<r><status>failure" matches at index 11, but a body starting with "failure"
                // does not match.
                if(responce.indexOf("failure") >= 1)
                {
                    // The failure body is read as XML, and the text of the first <message> element
                    // becomes the exception argument, or "" when there is no such element. The
                    // exception is logged before it is thrown.
                    InputSource inpSrc = new InputSource(new StringReader(responce)); //Create a new source for SAX
                    Document doc = m_docBuilder.parse(inpSrc);
                    Element elem = doc.getDocumentElement();
                    elem.normalize();
                    
                    NodeList ndList = elem.getElementsByTagName("message");
                    String val = null;
                    if(ndList.getLength() > 0)
                    {
                      val = ndList.item(0).getTextContent();
                    }
                    else{
                        val = "";
                    }
                    
                    UDXException ude = new UDXException(UDXException.LOGIN_FAILED.intValue(), new String[]{val});
                    log.logMessage(ude, "linebreakafter");
                    throw ude;
                    
                }
                if(responce.indexOf("success") >= 1)
                {
                    bRet = true;
                    m_isLogged = true;
                    
                    // The success message is logged only when credentials were supplied, matching
                    // the earlier branch that logged their absence.
                    if (null != userName && null != password)  
                    {
                        log.logMessage(MessageUtil.getMRIString("CLI_MSG_LOGIN_SUCCESS"));
                    }
                }
               
               
        }
        finally {
            log.StopLogging();
        }
        return bRet;
    }

    /**
     * Sends a GET to the logout page, reads the whole response, and then clears the cookie store,
     * so later requests carry no session cookie. The flag becomes false only after the request
     * succeeds. Any IOException is passed on, and the logger is still stopped.
     */
    public boolean logout() throws ClientProtocolException, IOException, UDXException, SAXException
    {
        boolean bRet = false;
        HttpGet logout = null;
        CloseableHttpResponse httpResponce = null;
        HttpEntity httpRespEntity = null;
        IdaCliLogger log = null;
        
        try {
            log = new IdaCliLogger(); 
            log.StartLog("disconnect");
            if (null == m_IP) {
                log.logMessage(MessageUtil.getMRIString("CLI_MSG_IPNOTFOUND"), "linebreakafter");
            }
            if (0 == m_port) {
                log.logMessage(MessageUtil.getMRIString("CLI_MSG_PORTNOTFOUND"), "linebreakafter");
            }
            if (m_port != CLI_PORT) {
                m_baseURI = "http://" + m_IP + ":" + m_port + "/";
            } else {
                m_baseURI = "https://" + m_IP + ":" + m_port + "/";
            }
            log.logMessage(MessageUtil.getMRIString("CLI_MSG_LOGING_OUT", m_baseURI), "linebreakafter");
            logout = new HttpGet(m_baseURI + m_logoutURI);
            httpResponce = m_httpClient.execute(logout, m_httpContext); 
            httpRespEntity = httpResponce.getEntity();
            //to make sure that Http Client state is correct
            EntityUtils.toString(httpRespEntity);
            
            m_isLogged = false;
            bRet = true;
            
            log.logMessage(MessageUtil.getMRIString("CLI_MSG_RESETTING_COOKIE_STORE"), "linebreakafter");
            // m_cookieStore must already exist here, so logout also needs initialize() to have
            // run.
            m_cookieStore.clear();
            log.logMessage(MessageUtil.getMRIString("CLI_MSG_LOGGED_OUT"));
        }
        finally {
            log.StopLogging();
        }
        return bRet;
    }
    

    /**
     * Maps reqName to an APIRequest, which picks the URI and the body form. Uploads use a
     * multipart body with one part per file and an MD5 header per file. Other requests use a
     * url-encoded form. Every body carries cmd=reqName. JSON responses are parsed and returned.
     * Downloads are saved under downloadPath, checked against the server's checksum header, and
     * reported as a JSON object with the saved file's path.
     */
    public JSONObject executeAPI(String reqName, HashMap<String, Object> params, String[] filesList, boolean attachFiles, String downloadPath) 
            throws ClientProtocolException, IOException, JSONException, UnsupportedEncodingException, NoSuchAlgorithmException, UDXException {
        
        List<NameValuePair> getParams = new ArrayList<NameValuePair>();
        MultipartEntityBuilder mpEntity = null; 
        HttpPost httpPost = null;
        CloseableHttpResponse httpResponce = null;
        HttpEntity httpRespEntity = null;
        APIRequest req = null;
        boolean useMultiPart = false;
        String uri = null;
        boolean isDownload = false;
        
        // valueOf throws IllegalArgumentException for a name that is not an enum constant, and
        // NullPointerException for null.
        req = APIRequest.valueOf(reqName);
        
        switch(req)
        {
            // Only these two requests send a multipart body, so they are the only ones that can
            // attach files.
            case pushFile: case deployPackage:
                uri = m_baseURI + m_idaURI;
                useMultiPart = true;
                break;  
                
            case getProjList:
            case getFileList: case unpackFile:
            case compile: case link: case promote:
            case listUDX: case deleteFile: case deleteProject: case dropUDX:
            case register: case analyzeShapeFile: case createSrsNLoadSpatialData:
            case linkDependency: case getDependingProjects: case getProjectDependencies:
                uri = m_baseURI + m_idaURI;
                useMultiPart = false;
                break;
                
            case pullFile: case createPackage: case downloadSamples:
                uri = m_baseURI + m_idaURI;
                useMultiPart = false;
                isDownload = true;
                break;
                
            // A login request posts url-encoded fields to the login service instead of the ida
            // path.
            case login:
                uri = m_baseURI + m_loginURI;
                break;
            default:
                return null;
        }
        
        httpPost = new HttpPost(uri);
        if(useMultiPart) {
            mpEntity = MultipartEntityBuilder.create();
            // Each part and its checksum header are both named after the file's base name. For
            // example, "/src/a.c" gives a part "a.c" and a header "a.c" holding the file's MD5.
            if (attachFiles && null != filesList) {
                for(int iCnt = 0; iCnt < filesList.length; ++iCnt) {
                    File upFile = new File(filesList[iCnt]);
                    
                    FileBody fBody = new FileBody(upFile);
                    mpEntity.addPart(fBody.getFilename(), fBody);
                    
                    String chkSum = IdaUtils.md5Checksum(upFile);
                    httpPost.addHeader(fBody.getFilename(), chkSum);
                    
                    fBody = null;
                }
            }
            // params must not be null, and each value is sent through toString(), so a null value
            // throws NullPointerException. The iterator is advanced once per counted key, which
            // keeps it in step with size().
            Set<String> keyList = params.keySet();
            Iterator<String> itr = keyList.iterator();
            String key = "";
            for(int iCnt = 0; iCnt < keyList.size(); ++iCnt) {
                key = itr.next();
                mpEntity.addTextBody(key, params.get(key).toString());
            }
            // "cmd" is added after the caller's parameters. If params also holds a "cmd" key, the
            // body carries both values.
            mpEntity.addTextBody("cmd", reqName);
            httpPost.setEntity(mpEntity.build());
        }
        else {
            Set<String> keyList = params.keySet();
            Iterator<String> itr = keyList.iterator();
            String key = "";
            for(int iCnt = 0; iCnt < keyList.size(); ++iCnt) {
                key = itr.next();
                getParams.add(new BasicNameValuePair(key, params.get(key).toString()));
            }
            getParams.add(new BasicNameValuePair("cmd", reqName));
            httpPost.setEntity(new UrlEncodedFormEntity(getParams));
        }
        
        httpPost.addHeader("Accept", "*/*");
        httpResponce = m_httpClient.execute(httpPost, m_httpContext);
        httpRespEntity = httpResponce.getEntity();
        
        //Analyze the response from the server
        JSONObject jObj = null; 
        // Responses that are not downloads must be JSON; any other body makes the JSONObject
        // constructor throw JSONException.
        if(!isDownload) {
            jObj = new JSONObject(EntityUtils.toString(httpRespEntity));
        }
        else {
            //Pull the file name from Content-Disposition
            // Only the first HeaderElement is read, so a single file is expected
            Header[] hdr = httpResponce.getHeaders("Content-Disposition");
            // When there is no Content-Disposition header, the server sent no file, and its body
            // is parsed as JSON, just like an ordinary reply.
            if (hdr.length <= 0) {
                jObj = new JSONObject(EntityUtils.toString(httpRespEntity));
            }
            else {
                HeaderElement[] elem = hdr[0].getElements();
                // If the header has no filename parameter, getParameterByName returns null and
                // this line throws NullPointerException.
                String fileName = elem[0].getParameterByName("filename").getValue();
                // The server's name is reduced to its last path element, so the file always lands
                // directly in the target folder. For example, "logs/build.log" becomes
                // "build.log".
                String localName = baseFileName(fileName);
                String filePath = null;
                File dFile = null;
                
                // A separator is added only when downloadPath does not already end with one. For
                // example, "/tmp" and "a.tgz" give "/tmp/a.tgz". A null downloadPath saves the
                // file in the current directory.
                if (null != downloadPath) {
                    if (downloadPath.endsWith("" + File.separatorChar)) {
                        filePath = downloadPath + localName;
                    }
                    else {
                        filePath = downloadPath + File.separatorChar + localName;
                    }
                }
                else {
                    filePath = localName;
                }

                dFile = new File(filePath);
                
                //Write to a file
                FileOutputStream fout = new FileOutputStream(dFile);
                try {
                    httpRespEntity.writeTo(fout);
                } finally {
                    fout.close();
                }
                
                //Validate the check sum
                boolean chkSumCleared = false;
                // The checksum header is looked up by the server's filename, not the shortened
                // local name. A missing header, a null value or a mismatched MD5 all lead to
                // CHECKSUM_FAILED, and the written file stays on disk.
                Header[] hdrChksum = httpResponce.getHeaders(fileName);
                if(hdrChksum.length > 0) {
                    String fSvrChkSum = hdrChksum[0].getValue();
                    if(null != fSvrChkSum)
                    {
                        String chkSum = IdaUtils.md5Checksum(dFile);
                        if(chkSum.equals(fSvrChkSum))
                        { //Check sum test passed
                            chkSumCleared = true;
                        }
                    }
                }//end if for checksum - if there is anything missing - checksum test failed

                if(!chkSumCleared)
                { // Failed to pass the test
                    throw new UDXException(UDXException.CHECKSUM_FAILED.intValue(),
                            new String[]{dFile.getAbsolutePath()});
                }
                
                //Make it a JSONObject for uniformity of the result
                jObj = new JSONObject();
                jObj.put("cmd", reqName);
                jObj.put("resultCode", "success");
                JSONArray arr = new JSONArray();
                arr.put(dFile.getAbsolutePath());
                jObj.put("items", arr);
            }//end if no header with FileName - if there is a header and no file - checksum will fail
        }
        return jObj;
    }
    
    /**
     * File.getName keeps only the last path element. For example, "a/b/c.tgz" gives "c.tgz". A
     * null name, an empty result, "." or ".." raises IOException, so a download can never be
     * written to a directory name.
     */
    private static String baseFileName(String name) throws IOException {
        String base = (null == name) ? "" : new File(name).getName();
        if (base.isEmpty() || ".".equals(base) || "..".equals(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return base;
    }
    
    /** 
     * Downloads the log file named in a response
     * @param jsonResponse: response JSONObject returned from executeAPI 
     * @param projName: The name of the project the log file belongs to
     * @return the result of pullFile, or null when the response names no log file
     * @throws JSONException 
     */
    public JSONObject downloadLog(JSONObject jsonResponse, String projName) throws JSONException, IOException, NoSuchAlgorithmException, UDXException {
        JSONObject jsonDnLd = null;
        String logFile = null;
        if (jsonResponse.containsKey("logFile") &&
                !jsonResponse.isNull("logFile")) {
            logFile = jsonResponse.getString("logFile");
            HashMap<String, Object> pullfileParams = new HashMap<String, Object>();
            pullfileParams.put("proj" , projName);
            pullfileParams.put("files", logFile);
            jsonDnLd = executeAPI(APIRequest.pullFile.toString(), pullfileParams, null, false, IdaCliLogger.getLogPath());
        }
        
        return jsonDnLd;
    }
    
    /** 
     * Appends a message followed by a value to the result JSONArray
     * @param resArr: JSONArray holding the results
     * @param msg: text put before the value
     * @param val: value to be appended
     * @throws JSONException 
     */
    public void updateResultArr(JSONArray resArr, String msg, String val) throws JSONException {
        resArr.put(msg + val);
    }
    
    /** 
     * Appends a message followed by the comma-separated elements of a JSONArray to the result JSONArray
     * @param resArr: JSONArray holding the results
     * @param msg: text put before the values
     * @param val: JSONArray whose elements are to be appended
     * @throws JSONException 
     */
    public void updateResultArr(JSONArray resArr, String msg, JSONArray val) throws JSONException {
        StringBuilder resVal = new StringBuilder();
        for (int iCnt = 0; iCnt < val.size(); ++iCnt) {
            resVal.append(val.getString(iCnt));
            resVal.append(", ");
        }
        int lastComma = resVal.lastIndexOf(",");
        if (lastComma >= 0) {
            resVal.deleteCharAt(lastComma);
        }
        resArr.put(msg + resVal.toString());
    }
}
