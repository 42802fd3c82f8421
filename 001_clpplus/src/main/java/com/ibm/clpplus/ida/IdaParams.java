/*
 * Holds a set of named string settings, each with has, get and set accessors, and fills them from
 * a plain-text parameter file in readParamFile. That method first applies defaults for six flags.
 * It then reads the file line by line, splitting each non-empty line at its first space into a key
 * and a value, and removing one pair of surrounding double quotes from the value. The key is
 * matched case-insensitively against a short and a long alias. A match sets the field and, for
 * every key except fenced, also records the value in fileParams under the long alias. A missing
 * file is reported as a UDXException that carries the file name.
 */
package com.ibm.clpplus.ida;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Every field starts as null, meaning "not supplied", and each has method is just a null test. A
 * key that appears in the file with no value stores an empty string, so its has method then
 * returns true even though nothing usable was given.
 */
public class IdaParams 
{
	private String src = null;
	private String className = null;
	private String signature = null;
	private String returnType = null;
	private String projName = null;

	private String binDir = null;
	private String includeDir = null;
	private String libDir = null;
	private String compileArgs = null;
	private String linkArgs = null;

	private String env = null;
	private String lib = null;
	private String promote = null;
	private String udxlib = null;
	private String regArgs = null;
	
	/**
	 * debug, fenced, det, nullcall, parallel and replace are the only fields that readParamFile
	 * gives defaults. lang and everything above have no default and stay null unless the file
	 * names them.
	 */
	private String debug = null;
	private String fenced = null;
	private String det = null;
	private String nullcall = null;
	private String parallel = null;
	private String replace = null;
	private String lang = null;
	
	/**
	 * Maps the long alias of each key read from the file (for example "compilearguments", even
	 * when the file used "cmpargs") to its value as stored. Defaults are never put here, so the
	 * map holds only what the file actually contained. It is package-private, so other classes in
	 * this package read it directly.
	 */
	HashMap<String, Object> fileParams = new HashMap<String, Object>();

    public String getSource()
    {
        return src;
    }

    /**
     * Returns true for an empty string as well as for a real value, because only null counts as
     * absent.
     */
    public boolean hasSource()
    {
        return (null != this.src );
    }

    public void setSource( String val )
    {
        this.src = val;
    }

    public boolean hasClassName()
    {
        return (null != className );
    }

    public String getClassName()
    {
        return className;
    }

    public void setClassName( String className )
    {
        this.className = className;
    }
    
    public boolean hasSignature()
    {
        return (null != signature );
    }

    public String getSignature()
    {
        return signature;
    }
    
    public void setSignature( String signature )
    {
        this.signature = signature;
    }

    public boolean hasReturnType()
    {
        return (null != returnType );
    }
    
    public String getReturnType()
    {
        return returnType;
    }

    public void setReturnType( String returnType )
    {
        this.returnType = returnType;
    }
   
    public boolean hasProjName()
    {
        return (null != projName );
    }

    public String getProjName()
    {
        return projName;
    }

    public void setProjName( String val )
    {
        this.projName = val;
    }
	
    public boolean hasBinDir()
    {
        return (null != binDir );
    }
    
    public String getBinDir()
    {
        return binDir;
    }

    public void setBinDir( String binDir )
    {
        this.binDir = binDir;
    }

    public boolean hasIncludeDir()
    {
        return (null != includeDir );
    }
    
    public String getIncludeDir()
    {
        return includeDir;
    }

    public void setIncludeDir( String val )
    {
        this.includeDir = val;
    }

    public boolean hasLibDir()
    {
        return (null != libDir );
    }
    
    public String getLibDir()
    {
        return libDir;
    }

    public void setLibDir( String val )
    {
        this.libDir = val;
    }

    public boolean hasCompileArgs()
    {
        return (null != compileArgs );
    }
    
    public String getCompileArgs()
    {
        return compileArgs;
    }

    public void setCompileArgs( String compileArgs )
    {
        this.compileArgs = compileArgs;
    }

    public boolean hasLinkArgs()
    {
        return (null != linkArgs );
    }
    
    public String getLinkArgs()
    {
        return linkArgs;
    }

    public void setLinkArgs( String linkArgs )
    {
        this.linkArgs = linkArgs;
    }

    public boolean hasEnvironment()
    {
        return (null != this.env );
    }

    public String getEnvironment()
    {
        return env;
    }

    public void setEnvironment( String env )
    {
        this.env = env;
    }

    public boolean hasLib()
    {
        return (null != this.lib );
    }
    
    public String getLib()
    {
        return this.lib;
    }

    public void setLib( String val )
    {
        this.lib = val;
    }

    public boolean hasPromote()
    {
        return (null != this.promote );
    }
    
    public String getPromote()
    {
        return this.promote;
    }

    public void setPromote( String val )
    {
        this.promote = val;
    }

    public boolean hasUdxLib()
    {
        return (null != this.udxlib );
    }
    
    public String getUdxLib()
    {
        return this.udxlib;
    }

    public void setUdxLib( String val )
    {
        this.udxlib = val;
    }

    public boolean hasRegisterArgs()
    {
        return (null != this.regArgs );
    }

    public String getRegisterArgs()
    {
        return regArgs;
    }
    
    public void setRegisterArgs( String val )
    {
        this.regArgs = val;
    }

    public boolean hasDebug()
    {
        return (null != this.debug );
    }

    public String getDebug()
    {
        return this.debug;
    }

    public void setDebug( String debug )
    {
        this.debug = debug;
    }
    
    public boolean hasFenced()
    {
        return (null != this.fenced );
    }

    public String getFenced()
    {
        return this.fenced;
    }

    public void setFenced( String fenced )
    {
        this.fenced = fenced;
    }
    
    public boolean hasDet()
    {
        return (null != this.det );
    }

    public String getDet()
    {
        return this.det;
    }
    
    public void setDet( String det )
    {
        this.det = det;
    }
            
    public boolean hasNullcall()
    {
        return (null != this.nullcall );
    }

    public String getNullcall()
    {
        return nullcall;
    }

    public void setNullcall( String nullcall )
    {
        this.nullcall = nullcall;
    }
    
    public boolean hasParallel()
    {
        return (null != this.parallel );
    }

    public String getParallel()
    {
        return this.parallel;
    }

    public void setParallel( String parallel )
    {
        this.parallel = parallel;
    }
            
    public boolean hasReplace()
    {
        return (null != this.replace );
    }

    public String getReplace()
    {
        return this.replace;
    }

    public void setReplace( String val )
    {
        this.replace = val;
    }

    public boolean hasLanguage()
    {
        return (null != this.lang );
    }

    public String getLanguage()
    {
        return this.lang;
    }

    public void setLanguage( String val )
    {
        this.lang = val;
    }

    /**
     * Reads paramFile into this object's fields and fileParams. It can be called more than once:
     * each call re-applies the defaults, and every key it finds overwrites the earlier value. Keys
     * it does not find keep what they held before.
     */
    public void readParamFile( String paramFile ) throws UDXException
    {
        File cfgFileHandle = null;
        Scanner scnFile = null;
        Scanner scnLine = null;
        String cfgLine = null;
        String key = null;
        String cfgValue = null;
    
        String filename = paramFile;
        try 
        {
            // The Scanner constructor throws FileNotFoundException before the defaults below run,
            // so for a missing file every field is left untouched. When the file does open, the
            // defaults replace any values set earlier through the setters, such as a setDebug call
            // made before this method.
            cfgFileHandle = new File(filename);
            scnFile = new Scanner(cfgFileHandle);
        
            // default values
            setDebug( "false");
            setFenced( "true" );
            setDet( "false" );
            setNullcall( "false" );
            setParallel( "false" );
            setReplace( "prompt" );
            
            // Every line is read to the end of the file. A key repeated on a later line wins, both
            // in its field and in fileParams.
            while (scnFile.hasNextLine()) 
            {
	            // Both are reset for each line, so a line that has a key but no value yields an
	            // empty value rather than the previous line's value.
	            key = "";
	            cfgValue = "";

	            cfgLine = scnFile.nextLine();
		
	            // Only truly empty lines are skipped here. A line of blanks goes on to be
	            // tokenised and matches no key.
	            if ( 0 >= cfgLine.length() )
	            {
	                continue;
	            }

	            scnLine = new Scanner(cfgLine);
	            // The delimiter is a single space character, so a tab does not separate key from
	            // value. For example, "src<tab>a.c" becomes a single key token that matches
	            // nothing and is silently ignored.
	            scnLine.useDelimiter(" ");

	            if (scnLine.hasNext()) 
	            {
	                key = scnLine.next();
	            }
	
	            if (scnLine.hasNext()) 
	            {
	                // nextLine returns the rest of the line starting at the space after the key,
	                // and trim removes it. Any inner spaces therefore survive: "cmpargs -O2 -g"
	                // gives key "cmpargs" and value "-O2 -g".
	                cfgValue = scnLine.nextLine().trim();
	            }
	            
	            // strip off leading/trailing quotes if present
	            if ( cfgValue.length() >= 2 && cfgValue.startsWith("\"") && cfgValue.endsWith("\"") )
	            {
	                // Removes exactly one quote from each end. "\"/opt/my dir\"" becomes /opt/my
	                // dir, while a value made of a lone quote is kept as it is because its length
	                // is under 2.
	                cfgValue = cfgValue.substring( 1, cfgValue.length() - 1 );
	            }

	            // The checks are separate ifs rather than else-if. Since no alias string belongs
	            // to two branches, each key still reaches at most one setter. A key that matches
	            // no alias is ignored without any error.
	            if ( key.equalsIgnoreCase("src") || key.equalsIgnoreCase("source") )
	            {
	                setSource(cfgValue);
	                // The value is stored under the long alias whichever spelling the file used,
	                // so code reading fileParams needs only one name per setting.
	                fileParams.put("source", cfgValue);
	            }
	            
	            if ( key.equalsIgnoreCase("class") )
	            {
	                setClassName(cfgValue);
	                fileParams.put("class", cfgValue);
	            }
	
	            if ( key.equalsIgnoreCase("sig") || key.equalsIgnoreCase("signature") )
	            {
	                setSignature(cfgValue);
	                fileParams.put("signature", cfgValue);
	            }
	            
	            if ( key.equalsIgnoreCase("return") )
	            {
	                setReturnType(cfgValue);
	                fileParams.put("return", cfgValue);
	            }
		    
	            if ( key.equalsIgnoreCase("proj") || key.equalsIgnoreCase("project") )
	            {
	                setProjName(cfgValue);
	                fileParams.put("project", cfgValue);
	            }
	         
	            if ( key.equalsIgnoreCase("bindir") || key.equalsIgnoreCase( "binarydirectory" )  )
	            {
	                setBinDir(cfgValue);
	                fileParams.put("binarydirectory", cfgValue);
	            }
	            
	            if ( key.equalsIgnoreCase("incdirs") || key.equalsIgnoreCase( "includedirectories" )  )
	            {
	                setIncludeDir(cfgValue);
	                fileParams.put("includedirectories", cfgValue);
	            }
	            
	            if ( key.equalsIgnoreCase("libdirs") || key.equalsIgnoreCase( "librarydirectories" )  )
	            {
	                setLibDir(cfgValue);
	                fileParams.put("librarydirectories", cfgValue);
	            }
	            if ( key.equalsIgnoreCase("cmpargs") || key.equalsIgnoreCase( "compilearguments" )  )
	            {
	                setCompileArgs(cfgValue);
	                fileParams.put("compilearguments", cfgValue);
	            }
	            if ( key.equalsIgnoreCase("linkargs") || key.equalsIgnoreCase( "linkarguments" )  )
	            {
	                setLinkArgs(cfgValue);
	                fileParams.put("linkarguments", cfgValue);
	            }
	            if ( key.equalsIgnoreCase("env") || key.equalsIgnoreCase( "environment" )  )
	            {
	                setEnvironment(cfgValue);
	                fileParams.put("environment", cfgValue);
	            }
	            if ( key.equalsIgnoreCase("lib") || key.equalsIgnoreCase( "library" )  )
	            {
	                setLib(cfgValue);
	                fileParams.put("library", cfgValue);
	            }
	            if ( key.equalsIgnoreCase("promote") )
	            {
	                setPromote(cfgValue);
	                fileParams.put("promote", cfgValue);
	            }
	            if ( key.equalsIgnoreCase("udxlib") || key.equalsIgnoreCase( "udxlibrary" )  )
	            {
	                setUdxLib(cfgValue);
	                fileParams.put("udxlibrary", cfgValue);
	            }
	            if ( key.equalsIgnoreCase("regargs") || key.equalsIgnoreCase( "registerarguments" )  )
	            {
	                setRegisterArgs(cfgValue);
	                fileParams.put("registerarguments", cfgValue);
	            }
	            if ( key.equalsIgnoreCase("debug") )
	            {
	                setDebug(cfgValue);
	                fileParams.put("debug", cfgValue);
	            }
	            if ( key.equalsIgnoreCase( "fenced" ) )
	            {
	                // fenced is the one key with a default that also cannot be found in
	                // fileParams. Its value is available only through getFenced.
	                setFenced(cfgValue);
	                // not stored in fileParams
	            }
	            if ( key.equalsIgnoreCase("det") || key.equalsIgnoreCase( "deterministic" )  )
	            {
	                setDet(cfgValue);
	                fileParams.put("deterministic", cfgValue);
	            }
	            if ( key.equalsIgnoreCase("nullcall") || key.equalsIgnoreCase( "calledonnullinput" )  )
	            {
	                setNullcall(cfgValue);
	                fileParams.put("calledonnullinput", cfgValue);
	            }
	            if ( key.equalsIgnoreCase("parallel") || key.equalsIgnoreCase( "allowparallel" )  )
	            {
	                setParallel(cfgValue);
	                fileParams.put("allowparallel", cfgValue);
	            }
	            if ( key.equalsIgnoreCase("lang") || key.equalsIgnoreCase( "language" )  )
	            {
	                setLanguage(cfgValue);
	                fileParams.put("language", cfgValue);
	            }
	            if ( key.equalsIgnoreCase("replace") )
	            {
	                // Any text is accepted here. Like every value, it is stored without checking
	                // it against the "prompt" default or any other allowed set.
	                setReplace(cfgValue);
	                fileParams.put("replace", cfgValue);
	            }
            }
        }
        catch ( FileNotFoundException fnfe )
        {
            // The error code and the file name, passed as a one-element argument array, replace
            // the FileNotFoundException. That exception's own message is not passed on.
            throw new UDXException( UDXException.FILE_NOT_FOUND.intValue(), new String[] {paramFile} );                
        }
        finally
        {
            // scnFile is still null when the Scanner constructor is what threw, so it is closed
            // only if it was actually opened.
            if ( null != scnFile )
            {
                scnFile.close();
            }
        }
    }
}
