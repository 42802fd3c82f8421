package com.ibm.clpplus.ida;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * This class reads CommandLine Params and parameter file and translates the long param names into short ones needed for task file
 *
 */
public class TranslateAndAddFileParams
{
  private final static Map<String, String> mappingNames;
  private final static Map<String, Object> defaultParams;
  private HashMap<String, Object>          fileParams;
  private Map<String, Object>              cliParams;
  private Map<String, Object>              idaParams;

  /**
   * Mapping of CLI Argument names with long and short names mapped to short parameter name for task file.
   */
  static
  {
    // Keys are lowercase because lookups lowercase the incoming name first; a key with capitals
    // would never match. Values are the task names, and aliases share one, e.g. "src" and "source"
    // both become "source".
    mappingNames = new HashMap<String, String>();
    mappingNames.put("paramfile", "parameterfile");
    mappingNames.put("parameterfile", "parameterfile");
    mappingNames.put("src", "source");
    mappingNames.put("source", "source");
    mappingNames.put("signature", "sig");
    mappingNames.put("sig", "sig");
    mappingNames.put("project", "proj");
    mappingNames.put("proj", "proj");
    mappingNames.put("bindir", "bindir");
    mappingNames.put("binarydirectory", "bindir");
    mappingNames.put("includedirs", "includeDir");
    mappingNames.put("includedirectories", "includeDir");
    mappingNames.put("libdirs", "libDir");
    mappingNames.put("librarydirectories", "libDir");
    mappingNames.put("cmpargs", "cmpargs");
    mappingNames.put("compilearguments", "cmpargs");
    mappingNames.put("linkargs", "linkargs");
    mappingNames.put("linkarguments", "linkargs");
    mappingNames.put("environment", "environment");
    mappingNames.put("env", "environment");
    mappingNames.put("lib", "libName");
    mappingNames.put("library", "libName");
    mappingNames.put("udxlib", "udxlib");
    mappingNames.put("udxlibrary", "udxlib");
    mappingNames.put("regargs", "regargs");
    mappingNames.put("registerarguments", "regargs");
    mappingNames.put("det", "det");
    mappingNames.put("deterministic", "det");
    mappingNames.put("nullcall", "nullcall");
    mappingNames.put("calledonnullinput", "nullcall");
    mappingNames.put("parallel", "parallel");
    mappingNames.put("allowparallel", "parallel");
    mappingNames.put("language", "language");
    mappingNames.put("lang", "language");
    mappingNames.put("dropudxs", "dropUDXS");

    mappingNames.put("filename", "fileName");
    mappingNames.put("targetdir", "targetDir");
    mappingNames.put("targetdirectory", "targetDir");
    mappingNames.put("pkgname", "pkgName");
    mappingNames.put("packagename", "pkgName");
    mappingNames.put("recurse", "recurse");
    mappingNames.put("recursive", "recurse");
    mappingNames.put("dironly", "dirOnly");
    mappingNames.put("directoryonly", "dirOnly");
    mappingNames.put("replace", "replace");
    mappingNames.put("debug", "debug");
    mappingNames.put("fenced", "fenced");
    mappingNames.put("class", "class");
    mappingNames.put("return", "return");
    mappingNames.put("promote", "promote");
    mappingNames.put("name", "name");
    mappingNames.put("format", "format");
    mappingNames.put("mode", "mode");
    mappingNames.put("files", "files");
    mappingNames.put("type", "type");
    mappingNames.put("uselibrary", "uselib");
    mappingNames.put("uselib", "uselib");
    mappingNames.put("projonly", "projonly");
    mappingNames.put("force", "force");
    mappingNames.put("skipdependencycheck", "skipdependencycheck");
    mappingNames.put("cascade", "cascade");
    mappingNames.put("deleteprojectapi", "deleteprojectapi");
    // defaultParams are default values for the command line
    defaultParams = new HashMap<>();

    // Default Values for various Options
    defaultParams.put("deterministic", "true");
    // These keys never pass through translate and reach the task parameters spelled exactly as
    // written here.
    defaultParams.put("debug", "false");
    defaultParams.put("useExisting", "false");
    defaultParams.put("mode", "new");

  }

  /**
   * This method is the constructor for the TranslateAndAddFileParams class
   * The Default parameters are added to the idaParams followed by params on disk and command line.
   * At Time of Conflict:
   * Last set parameter has the precedence
   * @param commandParams parameters obtained from the command line
   * @throws UDXException
   */
  public TranslateAndAddFileParams(Map<String, String> commandParams) throws UDXException
  {
    // No names beyond those in mappingNames are accepted.
    this(commandParams, new ArrayList<String>());
  }

  /**
   * This method takes the command line params from the java class.
   * @param commandParams parameters obtained from the command line
   * @param privateParams names of additional parameters accepted besides the known ones
   * @throws UDXException
   */
  public TranslateAndAddFileParams(Map<String, String> commandParams, List<String> privateParams) throws UDXException
  {
    fileParams = new HashMap<String, Object>();
    // IDA Tasks needs short names
    Map<String, Object> clScript = new HashMap<String, Object>(commandParams);
    // Lowercased so that translate, which lowercases each incoming name, finds private names
    // whatever case the caller used.
    List<String> privateParamsLowerCase = new ArrayList<String>();
    for (String param : privateParams)
    {
      privateParamsLowerCase.add(param.toLowerCase());
    }
    // Translate commandParams to short names to use for task
    cliParams = translate(clScript, privateParamsLowerCase);
    // Both "paramfile" and "parameterfile" arrive here as "parameterfile". It is removed so the
    // file path is not passed on as a task parameter.
    String parameterFile = (String) cliParams.get("parameterfile");
    if (parameterFile != null)
    {
      cliParams.remove("parameterfile");
      // readFileParams keeps only names found in mappingNames, so translating the file entries
      // cannot fail on an unknown name and the file cannot supply private names.
      readFileParams(parameterFile);
      // Translate file parameters to short names
      fileParams = (HashMap) translate(fileParams, new ArrayList<String>());
    }

    // Start with defaults and override with fileparams and command params
    idaParams = new HashMap<String, Object>();
    // Order sets precedence: defaults, then file, then command line. E.g. file "mode merge" with
    // command line mode=replace gives "replace".
    idaParams.putAll(defaultParams);
    idaParams.putAll(fileParams);
    idaParams.putAll(cliParams);
    // Runs once on the merged map, so file and command line values are checked the same way.
    normalizeParams(idaParams);

  }

  /**
   * This method validates the option value of the important parameters
   * @param param HashMap of common parameters from Command Line Options and Parameter File.
   * @throws UDXException
   */
  private void normalizeParams(Map<String, Object> param) throws UDXException
  {
    // Only "yes" in any case is accepted, and it is stored as "true". Every other value throws,
    // including "true", so this must not run twice on the same map.
    String fenced = (String) param.get("fenced");
    if (null != fenced)
    {
      if (fenced.equalsIgnoreCase("no") || fenced.equalsIgnoreCase("false"))
        throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT, fenced, "fenced");
      if (fenced.equalsIgnoreCase("yes"))
      {
        param.put("fenced", "true");
      }
      else
      {
        // We dont support "true" or "false" as valid values for the fenced option
        throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT, fenced, "fenced");

      }
    }
    // Accepts no/false, yes/true and append in any case and stores "no", "yes" or "append".
    // Anything else throws.
    String replace = (String) param.get("replace");
    if (null != replace)
    {
      if (replace.equalsIgnoreCase("no") || replace.equalsIgnoreCase("false"))
        param.put("replace", "no");
      else if (replace.equalsIgnoreCase("yes") || replace.equalsIgnoreCase("true"))
        param.put("replace", "yes");
      else if (replace.equalsIgnoreCase("append"))// valid value of replace
        param.put("replace", "append");
      else
        throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT, replace, "replace");
    }
    // Stored lowercase as one of cpp, lua or r. The error names the option in upper case.
    String language = (String) param.get("language");
    if (null != language)
    {
      if (language.equalsIgnoreCase("cpp"))
        language = "cpp";
      else if (language.equalsIgnoreCase("lua"))
        language = "lua";
      else if (language.equalsIgnoreCase("r"))
        language = "r";
      else
      {
        // We don't support language value other than cpp, r and lua.
        throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT, language, "language".toUpperCase());
      }
      param.put("language", language);
    }
    // Always present after the merge because of the "new" default. Stored lowercase.
    String mode = (String) param.get("mode");
    if (null != mode)
    {
      mode = mode.toLowerCase();
      if (mode.equals("new") || mode.equals("replace") || mode.equals("merge"))
      {
        param.put("mode", mode);
      }
      else
      {
        throw new UDXException(UDXException.INVALID_ARGUMENT_FORMAT, mode, "mode".toUpperCase());
      }
    }

  }

  /**
   * This method converts the HashMap passed into HashMap that uses short name of the parameter names
   * @param scriptArgs is the HashMap having long names of parameters is translated to HashMap with short names
   *
   * @return HashMap having short names of parameters
   * @throws UDXException
   */
  @SuppressWarnings("unchecked")
  private Map<String, Object> translate(Map<String, Object> scriptArgs, List<String> privateParams) throws UDXException
  {
    // Builds a new map and leaves the input unchanged. Names that collapse to one short name, e.g.
    // "src" and "SOURCE", keep only one value, and HashMap iteration order decides which.
    Map<String, Object> translatedArgs = new HashMap<String, Object>();
    for (String beforeTranslationName : scriptArgs.keySet())
    {
      String paramName = TranslateAndAddFileParams.mappingNames.get(beforeTranslationName.toLowerCase());
      Object paramValue = scriptArgs.get(beforeTranslationName);
      if (paramName == null)
      {
        // The first name that is neither known nor private aborts the whole translation.
        if      (!privateParams.contains(beforeTranslationName.toLowerCase()))
        {
          // the parameter name is not valid neither IDA not in private ones.
          throw new UDXException(UDXException.INVALID_ARGUMENT, new String[] { beforeTranslationName.toUpperCase() });
        }
        else
        {
          // in private params, accept whatever user passed, do lower case just in case
          paramName = beforeTranslationName.toLowerCase();
        }
      }
      translatedArgs.put(paramName, paramValue);
    }
    return translatedArgs;
  }
 
  /**
   * This method reads the parameter file and stores the parameters as key value pairs, the values are still in long value format
   * @param paramFile name of the parameter file
   * @throws UDXException
   */
  private void readFileParams(String paramFile) throws UDXException
  {
    // Each line is a name, one space, then the value: the rest of the line, trimmed, with one pair
    // of surrounding double quotes removed. E.g. `src "/tmp/a b.cpp"` gives "src" and "/tmp/a
    // b.cpp". A line with only a name gets "". Unknown names are dropped silently, unlike on the
    // command line.
    File cfgFileHandle = new File(paramFile);
    Scanner scnFile;
    try
    {
      scnFile = new Scanner(cfgFileHandle);
    }
    catch (FileNotFoundException e)
    {
      // The path is the message argument.
      throw new UDXException(UDXException.FILE_NOT_FOUND, new String[] { paramFile });
    }

    while (scnFile.hasNextLine())
    {
      String key = "";
      String value = "";
      String cfgLine = scnFile.nextLine();

      if (cfgLine.isEmpty())
        continue;

      Scanner scnLine = new Scanner(cfgLine);
      // Only a single space separates the name. A tab does not split the line.
      scnLine.useDelimiter(" ");
      if (scnLine.hasNext())
        key = scnLine.next();
      if (scnLine.hasNext())
      {
        value = scnLine.nextLine().trim();
        /**
         * Removing the surrounding double quotes of the value
         */
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
          value = value.substring(1, value.length() - 1);
      }
      key = key.toLowerCase();
      // Get only valid params
      if (TranslateAndAddFileParams.mappingNames.containsKey(key))
        fileParams.put(key, value);
    }
    scnFile.close();

  }

  /**
   * @return the idaParams
   */
  public Map<String, Object> getParamsForTask()
  {
    // Returns the live map, not a copy.
    return idaParams;
  }
  /**
   * @return the cliParams
   */
  Map<String, Object> getParamsFromCliConsole()
  {
    // Translated command line values without "parameterfile". They are never normalized, because
    // normalizeParams changes only idaParams.
    return cliParams;
  }

}
