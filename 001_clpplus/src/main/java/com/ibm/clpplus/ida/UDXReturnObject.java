/*
 * Builds the JSON result of a command as one object whose keys are the public constants. A
 * constructor seeds the keys, the setters overwrite single keys, and getReturnObject hands out
 * that object. The cmd constructor puts every standard key in place up front, while the
 * no-argument one sets only the API version.
 */
package com.ibm.clpplus.ida;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

/**
 * This class is used to create the JSON return object of a command.
 */
public class UDXReturnObject
{
  /**
   * Every setter writes into this one object, and getReturnObject returns this same instance, so
   * setters called later also change what earlier callers hold.
   */
  private JSONObject m_result = new JSONObject();
  public final static String MODEL_CMD                = "cmd";
  public final static String MODEL_RESULT_SUCCESS     = "success";
  public final static String MODEL_RESULT_WARNING     = "warning";
  public final static String MODEL_RESULT_FAILURE     = "failure";
  public final static String MODEL_RESULT_CODE        = "resultCode";
  public final static String MODEL_ERRMSG_CODE        = "errorMessageCode";
  public final static String MODEL_MESSAGE            = "message";
  public final static String MODEL_APIVER             = "apiVersion";
  public final static String MODEL_ITEMS              = "items";
  public final static String MODEL_ERR_LOG_LOCATION   = "logFile";


  public UDXReturnObject(String cmd) throws JSONException
  {
    m_result.put(MODEL_APIVER, "1.0");
    m_result.put(MODEL_RESULT_CODE, "");
    m_result.put(MODEL_MESSAGE, "");
    m_result.put(MODEL_CMD, cmd);
    // Items start as JSON null, so the key is present even if no setter for items is ever called.
    m_result.put(MODEL_ITEMS, JSONObject.NULL);
  }

  public UDXReturnObject() throws JSONException
  {
    // resultCode, message and cmd stay absent here until a setter adds them.
    m_result.put(MODEL_APIVER, "1.0");
  }


  public void setStatus(String status) throws JSONException
  {
    m_result.put(MODEL_RESULT_CODE, status);
  }

  public String getErrorMsg() throws JSONException
  {
    String msg = null;
    // Returns null rather than failing when no message key exists, as after the no-argument
    // constructor.
    if(m_result.containsKey(MODEL_MESSAGE) && null != m_result.get(MODEL_MESSAGE))
    {
      msg = m_result.getString(MODEL_MESSAGE);
    }
    return msg;
  }

  void setErrorMsg(String msg) throws JSONException
  {
    m_result.put(MODEL_MESSAGE, msg);
  }

  void setErrorLog(String logFile) throws JSONException
  {
    m_result.put(MODEL_ERR_LOG_LOCATION, logFile);
  }

  public void setItems(String[] items) throws JSONException
  {
    // Each setItems or setItem call replaces the whole items value rather than appending to it.
    m_result.put(MODEL_ITEMS, new JSONArray(items));
  }

  public void setItems(JSONArray items) throws JSONException
  {
    m_result.put(MODEL_ITEMS, items);
  }

  public void setItem(String val) throws JSONException
  {
      // Stores a single string under items instead of an array, so readers of items must handle
      // both shapes.
      m_result.put(MODEL_ITEMS, val);
  }

  // Add error code.
  void setErrCode(int ierrCode) throws JSONException
  {
    m_result.put(MODEL_ERRMSG_CODE, ierrCode);

  }

  // Add a field
  void setNewField (String fieldName,String fieldValue) throws JSONException
  {
    m_result.put(fieldName, fieldValue);
  }

  public String getErrCode() throws JSONException
  {
    // Returns an empty string when setErrCode was never called.
    if (m_result.has(MODEL_ERRMSG_CODE))
      return m_result.getString(MODEL_ERRMSG_CODE);
    else
      return "";
  }

  public String getStatus() throws JSONException
  {
    return m_result.getString(MODEL_RESULT_CODE);
  }

  public JSONObject getReturnObject()
  {
    return m_result;
  }

}
