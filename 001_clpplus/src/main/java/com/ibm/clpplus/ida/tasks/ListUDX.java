/*
 * Lists the UDXs known to the server through the session's listUDX web request, optionally limited
 * to one project. The task accepts only "proj", which is also the only value forwarded to the
 * server, and it adds no validation of its own. executeSelf stores the response "items" in the
 * task result on success, or logs the error code and throws a UDXException built from the server's
 * message and code. getUdxList builds the arguments, runs execute(), and copies the returned items
 * into a list of strings, treating error code 1027 as an empty list.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.ida.IdaCliLogger;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.TranslateAndAddFileParams;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.ida.UDXReturnObject;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

public class ListUDX extends Task
{
	public ListUDX(Session session) {
		super(session);
	}

	@Override
	protected void setParameters() {
		// The same name goes into both sets, so "proj" is accepted from the user and forwarded
		// unchanged.
		super.paramsForWebRequest.add("proj");
		super.paramsAllowed.addAll(super.paramsForWebRequest);
	}

	@Override
	protected void validate(Map<String, Object> params)
			throws UDXException {
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> params)
			throws UDXException {
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void executeSelf(Map<String, Object> args)
			throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		HashMap<String, Object> paramMap = (HashMap) super.extractParamsForWebRequest(args);
		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.listUDX.toString(),
				paramMap, null, false,null);
		// Any resultCode other than "success" takes the error branch.
		if (jsonResponse.getString("resultCode").equals("success"))
			result.setItems(jsonResponse.getJSONArray("items"));
		else
		{
			log.logMessage("Errror: " + jsonResponse.getInt("errorMessageCode"));
			// The server's errorMessageCode becomes the exception's error code, which getUdxList
			// inspects.
			throw new UDXException(jsonResponse.getString("message"),	jsonResponse.getInt("errorMessageCode"));
		}
	}

	/**
	 * Helper function to list the UDXs, optionally of a single project
	 * @param session
	 * @param logOrNull optional logger object
	 * @param projectOrNull optional project name
	 * @return list of UDXs, empty if the server reports error code 1027
	 * @throws IOException 
	 * @throws UDXException 
	 * @throws NoSuchAlgorithmException 
	 * @throws JSONException 
	 */
	public static List<String> getUdxList(Session session, IdaCliLogger logOrNull, String projectOrNull) throws JSONException, NoSuchAlgorithmException, UDXException, IOException
	{
		Map<String, String> outputParams = new HashMap<String, String>();
		// With no project the map stays empty, so no "proj" value is sent with the request.
		if (projectOrNull != null)
			outputParams.put("proj", projectOrNull);
		TranslateAndAddFileParams params = new TranslateAndAddFileParams(outputParams);
		
		ListUDX listUDX = new ListUDX(session);
		if (logOrNull != null)
			listUDX.setLogger(logOrNull);
		listUDX.setArgs(params);
		try
		{
			listUDX.execute();
		} catch (UDXException e)
		{
			// Only code 1027 is turned into an empty result; for example, code 1027 returns [],
			// while any other code is rethrown to the caller.
			if (e.getErrorCode() == 1027)
				return new ArrayList<String>();
			throw e;
		}
		UDXReturnObject futureResult = listUDX.getFutureResult();
		JSONArray items = futureResult.getReturnObject().getJSONArray("items");
		if (logOrNull != null)
		{
			logOrNull.logMessage("stat: " + futureResult.getStatus(), "linebreakafter");
			logOrNull.logMessage("errcode: " + futureResult.getErrCode());
		}
		List<String> result = new ArrayList<String>();
		// The JSON items are added as they are, without conversion.
		result.addAll(items);
		return result;
	}

	@Override
	protected String getTaskName() {
		return "listUDX";
	}
}
