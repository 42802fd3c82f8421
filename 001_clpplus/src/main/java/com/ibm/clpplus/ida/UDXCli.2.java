package com.ibm.clpplus.ida;
import com.ibm.clpplus.util.MessageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class UDXCli {
    private boolean m_isLogged = false;

    private CloseableHttpClient m_httpClient = null;
    private CookieStore m_cookieStore = null;
    private HttpContext m_httpContext = null;

    private String m_IP = null;
    private int m_port = 0;
    private String m_baseURI = null;
    private String m_idaURI = null;
    private String m_loginURI = null;
    private String m_logoutURI = null;
    private String m_username = "";
    private static DocumentBuilder m_docBuilder = null;
    
    public enum APIRequest {
        pushFile(0),        // 0
        promote(1),         // 1
        getProjList(2),     // 2
        getFileList(3),     // 3
        executeCC(4),       // 4
        pullFile(5),        // 5
        unpackFile(6),      // 6
        compile(7),         // 7
        link(8),            // 8
        createPackage(9),  // 9
        deployPackage(10),  // 10
        runSQL(11),         // 11
        listUDX(12),        // 12
        deleteFile(13),     // 13
        deleteProject(14),  // 14
        dropUDX(15),        // 15
        login(16),           // 16
        logout(17),
        executeDDL(18),
        register(19),
        downloadSamples(20),
        analyzeShapeFile(21),
        createSrsNLoadSpatialData(22),
        unknown(-1);
        
        int reqIdx = -1;
        APIRequest(int idx)
        {
            reqIdx = idx;
        }
    }
    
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
    
    public boolean devLogin(String userName, String password) {
        boolean bRet = false;
        HttpPost login = null;
        CloseableHttpResponse httpResponce = null;
        HttpEntity httpRespEntity = null;
        
        try {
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
            if (null != userName && null != password) {
                formParams.add(new BasicNameValuePair("j_username", userName)); 
                formParams.add(new BasicNameValuePair("j_password", password));
            }
            login.setEntity(new UrlEncodedFormEntity(formParams));
            login.addHeader("Accept", "*/*");
            httpResponce = m_httpClient.execute(login, m_httpContext);
            httpRespEntity = httpResponce.getEntity();
            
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
        
            log = new IdaCliLogger(); 
            try {
                log.StartLog("connect");
                log.logMessage(MessageUtil.getMRIString("CLI_MSG_LOGIN", userName), "linebreakafter");
                m_isLogged = false;
                m_username = userName;
                
                if (null == m_IP) {
                    log.logMessage(MessageUtil.getMRIString("CLI_MSG_IPNOTFOUND"), "linebreakafter");
                }
                if (0 == m_port) {
                    log.logMessage(MessageUtil.getMRIString("CLI_MSG_PORTNOTFOUND"), "linebreakafter");
                }
                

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
                httpResponce = m_httpClient.execute(login, m_httpContext);
                httpRespEntity = httpResponce.getEntity();
                
                // The response must be parsed to tell a failed login from a successful one
                String responce = EntityUtils.toString(httpRespEntity);
                       
                if(responce.indexOf("failure") >= 1)
                {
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
            if (m_port != 8443) {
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
            m_cookieStore.clear();
            log.logMessage(MessageUtil.getMRIString("CLI_MSG_LOGGED_OUT"));
        }
        finally {
            log.StopLogging();
        }
        return bRet;
    }
    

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
        
        req = APIRequest.valueOf(reqName);
        
        switch(req)
        {
            case pushFile: case deployPackage:
                uri = m_baseURI + m_idaURI;
                useMultiPart = true;
                break;  
                
            case getProjList:
            case getFileList: case unpackFile:
            case compile: case link: case promote:
            case listUDX: case deleteFile: case deleteProject: case dropUDX:
            case register: case analyzeShapeFile: case createSrsNLoadSpatialData:
                uri = m_baseURI + m_idaURI;
                useMultiPart = false;
                break;
                
            case pullFile: case createPackage: case downloadSamples:
                uri = m_baseURI + m_idaURI;
                useMultiPart = false;
                isDownload = true;
                break;
                
            case login:
                uri = m_baseURI + m_loginURI;
                break;
            default:
                return null;
        }
        
        httpPost = new HttpPost(uri);
        if(useMultiPart) {
            mpEntity = MultipartEntityBuilder.create();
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
            Set<String> keyList = params.keySet();
            Iterator<String> itr = keyList.iterator();
            String key = "";
            for(int iCnt = 0; iCnt < keyList.size(); ++iCnt) {
                key = itr.next();
                mpEntity.addTextBody(key, params.get(key).toString());
            }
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
        if(!isDownload) {
            jObj = new JSONObject(EntityUtils.toString(httpRespEntity));
        }
        else {
            //Pull the file name from Content-Disposition
            // Only the first HeaderElement is read, so a single file is expected
            Header[] hdr = httpResponce.getHeaders("Content-Disposition");
            if (hdr.length <= 0) {
                jObj = new JSONObject(EntityUtils.toString(httpRespEntity));
            }
            else {
                HeaderElement[] elem = hdr[0].getElements();
                String fileName = elem[0].getParameterByName("filename").getValue();
                String localName = baseFileName(fileName);
                String filePath = null;
                File dFile = null;
                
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
                httpRespEntity.writeTo(fout);
                fout.close();
                
                //Validate the check sum
                boolean chkSumCleared = false;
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
    public JSONObject downloadLog(JSONObject jsonResponse, String projName) throws JSONException {
        JSONObject jsonDnLd = null;
        String logFile = null;
        if (jsonResponse.containsKey("logFile") &&
                !jsonResponse.isNull("logFile")) {
            logFile = jsonResponse.getString("logFile");
            HashMap<String, Object> pullfileParams = new HashMap<String, Object>();
            pullfileParams.put("proj" , projName);
            pullfileParams.put("files", logFile);
            pullfileParams.put("targetdir", IdaCliLogger.getLogPath());
            jsonDnLd = pullFile(pullfileParams);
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
