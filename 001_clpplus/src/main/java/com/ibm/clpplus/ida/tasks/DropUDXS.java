/*
 * Drops the named UDXs with a single dropUDX request and reports which ones the server dropped.
 * executeSelf splits the name list, wraps it, logs the parameters and calls session.executeAPI,
 * then branches on resultCode. On "success" it prints the dropped names on one line, logs them and
 * stores them as the result items. On "warning" it prints the partial list, marks the result and
 * throws. Any other code throws the server's error without printing anything.
 */
package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.ida.IdaUtils;
import com.ibm.clpplus.ida.Params;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

/**
 * Drops one or more UDX objects. The required "name" value is a comma-separated list, sent as a
 * JSON array nested as {"name":[...]} under the "name" key.
 */
public class DropUDXS extends Task {

	public DropUDXS(Session session) {
		super(session);
	}

	@Override
	protected void setParameters() {
		paramsAllowed.add("name");
	}

	@Override
	protected void validate(Map<String, Object> args) throws UDXException {
		// validate runs before any request, so a missing name fails without contacting the server.
		Params.checkMandatoryParameters(args, "name");
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> args) throws UDXException, JSONException {
	}

	@Override
	protected void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		JSONObject udxNamesList = new JSONObject();
		JSONArray udxNamesArr = new JSONArray();
		String udxNames = args.get("name").toString();
		// Commas inside parentheses, as in a signature "f(int,int)", do not split the list.
		List<String> lstUdxNames = IdaUtils.splitString(udxNames, ',', true, true);
		// For "A,F(INT,INT)" the array becomes ["A","F(INT,INT)"], so paramMap is
		// {"name":{"name":["A","F(INT,INT)"]}}.
		for(int iCnt = 0; iCnt < lstUdxNames.size(); iCnt++){
			udxNamesArr.put(lstUdxNames.get(iCnt));
		}
		udxNamesList.put("name", udxNamesArr);
		paramMap.put("name",udxNamesList);
		log.logMessage(paramMap, MessageUtil.getMRIString("CLI_MSG_PARAMETERS"));

		JSONObject jsonResponse = session.executeAPI(Session.APIRequest.dropUDX.toString(), paramMap, null, false, null);

		if (!jsonResponse.getString("resultCode").equals("success")) {
			// A warning means only some UDXs were dropped: they are printed, and the command still
			// fails with the server's message.
			if(jsonResponse.getString("resultCode").equals("warning")){
				JSONArray items = jsonResponse.getJSONArray("items");
				if(items.size() > 0){
					// The names are joined as "first, second, ..." after the message for the first
					// one. The two line breaks that follow separate this list from the error
					// printed next.
					Utils.print(MessageUtil.getMRIString("CLI_MSG_UDX_DROPPED_ID", items.getString(0)), Settings.getSettings());
					for(int iCnt = 1; iCnt < items.size(); iCnt++){
						Utils.print(", ", Settings.getSettings());
						Utils.print(items.getString(iCnt), Settings.getSettings());
					}
					Utils.println("", Settings.getSettings());
					Utils.println("", Settings.getSettings());
				}  
				// The exception stops execute before it sets "success", so the result keeps the
				// status "warning".
				result.setStatus("warning");
			}
			throw new UDXException(jsonResponse.getString("message"), 
					jsonResponse.getInt("errorMessageCode"));
		} else{
			JSONArray items = jsonResponse.getJSONArray("items");
			// With an empty "items" array nothing is printed, yet the success message and the
			// empty list are still logged.
			if(items.size() > 0){
				Utils.print(MessageUtil.getMRIString("CLI_MSG_UDX_DROPPED_ID", items.getString(0)), Settings.getSettings());
				for(int iCnt = 1; iCnt < items.size(); iCnt++){
					Utils.print(", ", Settings.getSettings());
					Utils.print(items.getString(iCnt), Settings.getSettings());
				}
				Utils.println("", Settings.getSettings());
			}  
			log.logMessage(MessageUtil.getMRIString("CLI_MSG_ACTION_SUCCESS"), "linebreakafter");
			log.logMessage(items);
			// This reads the same "items" array as above and stores it as the task's result.
			result.setItems(jsonResponse.getJSONArray("items"));
		}
	}

	@Override
	protected String getTaskName() {
		return "dropUDX";
	}
}
