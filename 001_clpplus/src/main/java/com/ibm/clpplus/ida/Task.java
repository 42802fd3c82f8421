package com.ibm.clpplus.ida;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.wink.json4j.JSONException;

/**
 * Base class of the IDA commands. A task may hold components, which run after it, in the order
 * added, on the same arguments, with its logger and its result.
 */
public abstract class Task {
	protected Session session;
	protected IdaCliLogger log = null;
	protected UDXReturnObject result = null;
	protected Set<String> paramsAllowed = new HashSet<String>();
	protected Set<String> paramsForWebRequest = new HashSet<String>();
	private List<Task> components = new ArrayList<Task>();
	private Map<String, Object> args = null;
	private boolean validated = false;

	protected Task(Session session) {
		this.session = session;
		try {
			result = new UDXReturnObject();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		setParameters();
	}

	/**
	 * Fills paramsAllowed and paramsForWebRequest.
	 */
	protected abstract void setParameters();

	/**
	 * Checks the arguments before anything is sent to the server.
	 */
	protected abstract void validate(Map<String, Object> args) throws UDXException;

	/**
	 * Runs just before executeSelf, so it sees what the tasks before it put in the arguments.
	 */
	protected abstract void calculateAndAdditionalValidate(Map<String, Object> args) throws UDXException, JSONException;

	protected abstract void executeSelf(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException, IOException;

	protected abstract String getTaskName();

	public Set<String> getParamsAllowed() {
		return paramsAllowed;
	}

	public void setLogger(IdaCliLogger logger) {
		log = logger;
	}

	public IdaCliLogger getLogger() {
		return log;
	}

	public UDXReturnObject getFutureResult() {
		return result;
	}

	public void startLogging() throws JSONException {
		log = new IdaCliLogger();
		log.StartLog(getTaskName());
		result.setErrorLog(log.getFilename());
	}

	protected void addComponent(Task task) {
		components.add(task);
	}

	protected void addComponents(List<Task> tasks) {
		components.addAll(tasks);
	}

	/**
	 * Only the names given on the command line are checked, against the names allowed by this
	 * task and its components.
	 */
	public void setArgs(TranslateAndAddFileParams params) throws UDXException {
		Set<String> allowed = new HashSet<String>();
		addAllowed(allowed);
		for (String name : params.getParamsFromCliConsole().keySet()) {
			if (!allowed.contains(name)) {
				throw new UDXException(UDXException.INVALID_ARGUMENT, new String[] { name.toUpperCase() });
			}
		}
		args = params.getParamsForTask();
	}

	private void addAllowed(Set<String> allowed) {
		allowed.addAll(paramsAllowed);
		for (Task component : components) {
			component.addAllowed(allowed);
		}
	}

	/**
	 * Validates the whole tree first, then runs it. The log is left open for the caller.
	 */
	public void execute() throws JSONException, NoSuchAlgorithmException, UDXException, IOException {
		if (null == log) {
			startLogging();
		}
		validateAll(args);
		run(args);
		result.setStatus("success");
	}

	private void validateOnce(Map<String, Object> args) throws UDXException {
		if (!validated) {
			validate(args);
			validated = true;
		}
	}

	private void validateAll(Map<String, Object> args) throws UDXException {
		validateOnce(args);
		for (Task component : components) {
			component.validateAll(args);
		}
	}

	private void run(Map<String, Object> args) throws JSONException, NoSuchAlgorithmException, UDXException, IOException {
		// Components added by executeSelf were not validated with the tree.
		validateOnce(args);
		calculateAndAdditionalValidate(args);
		executeSelf(args);
		for (int i = 0; i < components.size(); i++) {
			Task component = components.get(i);
			component.log = log;
			component.result = result;
			component.run(args);
		}
	}

	/**
	 * @return the arguments named in paramsForWebRequest that have a value
	 */
	protected Map<String, Object> extractParamsForWebRequest(Map<String, Object> args) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		for (String name : paramsForWebRequest) {
			if (null != args.get(name)) {
				paramMap.put(name, args.get(name));
			}
		}
		return paramMap;
	}
}
