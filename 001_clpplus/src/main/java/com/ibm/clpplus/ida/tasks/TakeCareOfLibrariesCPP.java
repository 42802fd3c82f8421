package com.ibm.clpplus.ida.tasks;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.ida.IdaUtils;
import com.ibm.clpplus.ida.Session;
import com.ibm.clpplus.ida.Task;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;

/**
 * calculate "filesToLink" parameter according to the value of "libName" parameter
 * "libName" can be absent, <lib-name>, <lib-name>(file list)
 * The logic is
 * If libName not specified, all compiled files are linked
 * If libName = <lib-name>, all compiled files are linked
 * If the file list is not empty, .so files must be found in uploadedFiles[]
 * and are copied, other files must be found in compiledFiles[] and are linked
 */
class TakeCareOfLibrariesCPP extends Task 
{
	TakeCareOfLibrariesCPP(Session session)
	{
		super(session);
	}
	
	@Override
	protected void setParameters() {
		super.paramsForWebRequest.addAll(Arrays.asList(new String[]{"libName", "proj"}));
		super.paramsAllowed.addAll(super.paramsForWebRequest);
	}

	@Override
	protected void validate(Map<String, Object> params)
			throws UDXException {
	}

	@Override
	protected void calculateAndAdditionalValidate(Map<String, Object> params)
			throws UDXException, JSONException {
	}

	@Override
	protected void executeSelf(Map<String, Object> args)
			throws JSONException, NoSuchAlgorithmException, UDXException,
			IOException {
		
		JSONArray filesToLink = new JSONArray();
		// These arrays are read from args rather than from the allowed parameters; the class
		// comment describes how they are used.
		JSONArray compileObjArr = (JSONArray) args.get("compiledFiles");
		JSONArray uploadArr = (JSONArray) args.get("uploadedFiles");
		String filesToCopy = "";
		// This is the default library name, e.g. proj "demo" gives "libdemo.so".
		String libName = "lib" +args.get("proj")+".so";
		Boolean linkAllCompiledFiles = true;
		
		if (args.containsKey("libName"))
		{
			String lib = (String)args.get("libName");
			// For example, "mylib(a.o,b.so)" gives the name "mylib". "bin/a.o" must be in
			// compiledFiles and is linked; "src/b.so" must be in uploadedFiles and is copied.
			libName = getLibName(lib);
			List<String> fileList = getFilesList(lib);
			for (String file : fileList)
			{
				if (file.endsWith(".so"))
				{
					file = "src/"+file;
					if (IdaUtils.findIndexOfText(uploadArr, file) == -1)
						throw new UDXException(UDXException.FILE_NOT_FOUND.intValue(), new String[] {file});
					filesToCopy+=file+" ";
					continue;
				}
				
				file = "bin/"+file;
				if (IdaUtils.findIndexOfText(compileObjArr, file) == -1)
					throw new UDXException(UDXException.FILE_NOT_FOUND.intValue(), new String[] {file});
				
				filesToLink.put(file);
				// Link-all is turned off only when at least one non-.so file is listed, so a list
				// holding only .so files still links every compiled file.
				linkAllCompiledFiles = false;
				Utils.println(MessageUtil.getMRIString("CLI_MSG_UDXLIB_GENERATED",file), 
						Settings.getSettings());
			}
		}

		if (linkAllCompiledFiles)
			filesToLink.addAll(compileObjArr);
		
		args.put("filesToLink", filesToLink);
		args.put("libName", libName);
		
		// A user-given udxlib is kept; otherwise the library is expected under "release/".
		if (!args.containsKey("udxlib") && !libName.isEmpty())
			args.put("udxlib", "release/"+libName);
		
		// copy the specified .so files in a separate component
		if (!filesToCopy.isEmpty())
		{
			// filesToCopy is space-separated with a trailing space, e.g. "src/b.so ". CopyFiles
			// runs as an added component.
			args.put("filesToCopy", filesToCopy);
			addComponent(new CopyFiles(session));
		}
	}

	//calculate list of files that are specified in brackets
	private List<String> getFilesList (String lib) throws UDXException
	{
		// lastIndexOf takes the final ')'. "x(", "x()" and ")x(" are rejected, while having no '('
		// at all means no file list.
		int indexOfStart = lib.indexOf('(');
		int indexOfEnd = lib.lastIndexOf(')');
		if (indexOfStart == -1) //not files specified
			return Collections.emptyList();
		if ((indexOfEnd == -1) || (indexOfEnd <= indexOfStart) || (indexOfStart+1 == indexOfEnd)) //:( or :()
			throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT.intValue(), lib,"libName".toUpperCase());

		String libDetails = lib.substring(indexOfStart+1, indexOfEnd);
		return IdaUtils.splitString(libDetails, ',');
	}

	private String getLibName(String lib) throws UDXException
	{
		// A bare non-empty name is used whole, and a name before '(' is cut there. Empty input or
		// a leading '(' such as "(a.o)" is rejected.
		int idx = lib.indexOf('(');
		if  (idx == -1 && !lib.isEmpty()) //if nothing in brackets - it is ok
			return lib;
		if (idx > 0)
			return lib.substring(0, idx);
		throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT.intValue(), lib,"libName".toUpperCase());
	}
	
	@Override
	protected String getTaskName() {
		return "inner component TakeCareOfLibrariesCPP";
	}

}
