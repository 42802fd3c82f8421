package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

/**
 * Implement register udx command
 */
public class Register extends Task {

	public Register(Session session) {
		super(session);
	}

	/**
	 * Ensures that the library name, and the comparison of the language type of
	 * the library will match the indicated language type
	 * 
	 */
	private void compareAndCalculateLangWithUDXLib(Map<String, Object> params)
			throws UDXException {
		String language = (String) params.get("language");
		String udxLanguage;

		// Nothing is derived unless "udxlib" is present; calculateAndAdditionalValidate makes it
		// mandatory before calling this.
		if (params.containsKey("udxlib")) {
			String udxLibrary = (String) Params.checkMandatoryParameterAndGet(params, "udxlib");
			
			// Lowercasing makes the extension test case-insensitive, e.g. "Agg.SO" maps to cpp.
			// The lowercased name is also the one reported in errors.
			udxLibrary = udxLibrary.toLowerCase();
			if (udxLibrary.endsWith(".so"))
				udxLanguage = "cpp";
			else if (udxLibrary.endsWith(".r"))
				udxLanguage = "r";
			else if (udxLibrary.endsWith(".nzl"))
				udxLanguage = "lua";
			else
				throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT.intValue(),
						udxLibrary, "udxlib".toUpperCase());

			// When no language is given it is derived from the library. An explicit language must
			// match, so language=r with udxlib=f.so is rejected.
			if (language == null) {
				params.put("language", udxLanguage);
			} else if (!language.equals(udxLanguage)) {
				throw new UDXException(UDXException.INCOMPATIBLE_PARAMS.intValue(),
						language.toUpperCase(), "language".toUpperCase(),
						udxLibrary.toUpperCase());
			}
		}
	}

	/**
	 * Validate the input arguments depending upon language type
	 */
	private void validateLangForRegister(Map<String, Object> params)
			throws UDXException {
		// Language is always set by now, because compareAndCalculateLangWithUDXLib runs first and
		// fills it from udxlib.
		String language = (String) Params.checkMandatoryParameterAndGet(params, "language");
		
		// cpp needs return, sig and class and gets a signature check. lua rejects every build and
		// signature parameter. r gets no further checks.
		if (language.equals("cpp")) {
			// check for mandatory params
			Params.checkMandatoryParameters(params, "return", "sig", "class");
			checkSignature(params);
		} 
		else if(language.equals("lua")) {
			validateLangProhibitedParams(params, "bindir","includeDir","libDir","cmpargs","linkargs","libName","nullcall","parallel","det","class","sig","return");
		} 
		
	}
	
	/**
	 * Aggregates must be called on null input. nullcall defaults to "yes" for them, and an
	 * explicit value other than yes/true (any case) is a conflict. Non-aggregate signatures leave
	 * nullcall untouched.
	 */
	private void checkSignature(Map<String, Object> params) throws UDXException {
		String signature = (String) params.get("sig");
		String nullCall = (String) params.get("nullcall");
		
		if(isAggregate(signature)) {	
			if (null == nullCall) {
				//Update Parameter Map
				params.put("nullcall", "yes");
			} 
			else {
				if (!(nullCall.equalsIgnoreCase("yes") || nullCall.equalsIgnoreCase("true"))) {
					//aggregates must be called on null input, report the parameter conflict
					throw new UDXException(UDXException.INCOMPATIBLE_PARAMS.intValue(),
							"calledonnullinput".toUpperCase(), "sig".toUpperCase(), signature.toUpperCase());
				}
			}
		}
	}
	
	private boolean isAggregate(String signature) {
		if (signature == null)
			return false;
		// The whole lowercased signature must match. For example, "avg(int) AGGREGATE WITH (s
		// int)" matches, while "aggregatewith" without a space does not.
		String udaSignaturePatternString = ".*\\(.*\\)\\s*aggregate\\s+with\\s*\\(.*\\)";
		Pattern udaSignaturePattern = Pattern.compile(udaSignaturePatternString);
		
		Matcher m = udaSignaturePattern.matcher(signature.toLowerCase());
		return m.matches();		
	}
	/**
	 * Validate that the parameters cannot be used with the specified language
	 * 
	 */
	private void validateLangProhibitedParams(Map<String, Object> params,
			String... paramNames) throws UDXException {
		// Language is non-null here because validateLangForRegister required it. Any non-null
		// value of a listed parameter, even an empty string, is rejected.
		String language = (String) params.get("language");
		for (String paramName : paramNames) {
			String param = (String) params.get(paramName);
			if (null != param) {
				throw new UDXException(UDXException.INCOMPATIBLE_PARAMS.intValue(),
						paramName.toUpperCase(), "language".toUpperCase(),
						language.toUpperCase());
			}
		}
	}

	/**
	 * Specify parameters used in the register command Will be called by the
	 * parent class
	 */
	@Override
	protected void setParameters() {
		super.paramsForWebRequest.addAll(Arrays.asList(new String[] {
				"environment", "det", "nullcall", "sig", "return", "class",
				"fenced", "parallel", "language", "proj", "environment" }));
		super.paramsAllowed.addAll(super.paramsForWebRequest);
		// udxlib and parameterfile are accepted but not sent as named; udxlib is sent as "libName"
		// in executeSelf.
		super.paramsAllowed.addAll(Arrays.asList(new String[] { "udxlib","parameterfile" }));
	}

	/**
	 * Validate the user input parameters' name Will be called by the parent
	 * class
	 */
	@Override
	protected void validate(Map<String, Object> params) throws UDXException {
		Params.checkMandatoryParameters(params, "proj");
	}

	/**
	 * Validate and calculate the user input parameters' values Will be called
	 * by the parent class
	 */
	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> params)
			throws UDXException {
		
		// calculate udxlib parameter
		if (!params.containsKey("udxlib") && params.containsKey("copiedFiles")) {
			// udxlib is taken from copiedFiles only when exactly one file was copied and no udxlib
			// was given. With zero or several files, the mandatory check below fails.
			@SuppressWarnings("unchecked")
			List<String> files = (List<String>) params.get("copiedFiles");
			if (files.size() == 1)
				params.put("udxlib", files.get(0));
		}
				
		// The order matters: udxlib must exist before language is derived from it, and language
		// must exist before the per-language checks.
		Params.checkMandatoryParameters(params, "udxlib");
		compareAndCalculateLangWithUDXLib(params);
		validateLangForRegister(params);
	}

	/**
	 * Execute the command body Will be called by the parent class
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void executeSelf(Map<String, Object> args)
			throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		// After extraction, "libName" is added from udxlib, because that is the name the register
		// request uses for the library.
		HashMap<String, Object> paramMap = (HashMap) super.extractParamsForWebRequest(args);
		// special handling
		paramMap.put("libName", args.get("udxlib"));// use libName at first

		JSONObject jsonResponse = session.executeAPI(
				Session.APIRequest.register.toString(), paramMap, null, false, null);

		if (jsonResponse.getString("resultCode").equals("success")) {
			JSONArray items = jsonResponse.getJSONArray("items");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"),"linebreakafter");
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_UDX_REGISTERED"), "linebreakafter");
			log.logMessage(items);

			if (items.size() > 0) {
				String msg = MessageUtil.getMRIString("CLI_MSG_REGISTERED_UDX_ID", items.getString(0));
				Utils.print(msg, Settings.getSettings());
			}
			return;
		} else {
			// On failure the project's server log is fetched and, if one is returned, its first
			// item is shown as the server error before the exception is thrown.
			Utils.println("", Settings.getSettings());
			JSONObject ret = session.downloadLog(jsonResponse, (String) args.get("proj"));
			if(null != ret){
            	String errLog = ret.getJSONArray("items").getString(0);
            	log.logMessage(errLog,"Server Error", 0);
            }
            throw new UDXException(jsonResponse.getString("message"),
                    jsonResponse.getInt("errorMessageCode"));
		}
	}

	/**
	 * get the task's name
	 */
	@Override
	protected String getTaskName() {
		return "RegisterUDX";
	}
}
