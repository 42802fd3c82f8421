/*
 * Loads three resource bundles, for user messages, MRI strings and help text, and turns keys into
 * display text with java.text.MessageFormat. The bundles are static fields filled only by the
 * private constructor and by changeMessageLocale, so getInstance must run once before the static
 * getters are used. getMessage puts the key in front of the bundle text and falls back to a
 * generic MRI message when the key cannot be resolved. getServerTypeValidatedHelpMessage appends a
 * limit notice to the help text of selected commands, and the qtoken helpers wrap arguments in
 * single quotes.
 */
package com.ibm.clpplus.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class MessageUtil {

    private static MessageUtil messageUtil = null;
    private static ResourceBundle userMessageBundle = null;
    private static ResourceBundle mriMessageBundle = null;
    private static ResourceBundle helpMessageBundle = null;

    private MessageUtil() {
        try {
            userMessageBundle = ResourceBundle.getBundle("com.ibm.clpplus.mri.clpplus_messages");
            mriMessageBundle = ResourceBundle.getBundle("com.ibm.clpplus.mri.clpplus_mri");
            helpMessageBundle = ResourceBundle.getBundle("com.ibm.clpplus.mri.clpplus_help");
        } catch (Exception ex) {
            CLPPlusLogger.getInstance().write("Message: " + ex.getMessage());
            // Without its bundles the tool cannot show any message, so a load failure is logged
            // and the process exits with status -1.
            System.exit(-1);
        }
    }

    public static MessageUtil getInstance() {
        if (messageUtil == null) {
            messageUtil = new MessageUtil();
        }
        return messageUtil;
    }

    /**
     * Reloads the three bundles for a locale such as "fr_FR". The base bundles are English, so
     * any English locale is available; another locale is available when a bundle of its language
     * exists. Otherwise false is returned and the bundles stay as they were.
     */
    public boolean changeMessageLocale(String localeName) {
        try {
            // Surrounding blanks are trimmed and underscores become hyphens, so fr_FR parses as
            // the tag fr-FR, with language fr and country FR.
            Locale locale = Locale.forLanguageTag(localeName.trim().replace('_', '-'));
            // Without this, a missing locale would fall back to the JVM's default one.
            ResourceBundle.Control noFallback = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT);
            ResourceBundle messages = ResourceBundle.getBundle("com.ibm.clpplus.mri.clpplus_messages", locale, noFallback);
            // With no fallback, a lookup for fr_FR tries fr_FR, then fr, then the base bundle. If
            // only the base bundle was found, its locale carries no language, so it does not match
            // fr and false is returned.
            if (!locale.getLanguage().equals("en") && !messages.getLocale().getLanguage().equals(locale.getLanguage())) {
                return false;
            }
            mriMessageBundle = ResourceBundle.getBundle("com.ibm.clpplus.mri.clpplus_mri", locale, noFallback);
            helpMessageBundle = ResourceBundle.getBundle("com.ibm.clpplus.mri.clpplus_help", locale, noFallback);
            userMessageBundle = messages;
            return true;
        } catch (Exception ex) {
            CLPPlusLogger.getInstance().write("Message: " + ex.getMessage());
            return false;
        }
    }

    public static ResourceBundle getHelpMessageBundle() {
        return helpMessageBundle;
    }

    public static String getMessage(String key) {
        String value = "";
        try {
            value = userMessageBundle.getString(key);
        } catch (Exception ex) {
            // A missing key or a failed lookup yields the fallback MRI pattern formatted with the
            // key, and that result has no key prefix.
            return getMRIString("CLPPLUS_FALLBACK_MESSAGE", key);
        }
        // A key KEY whose bundle text is X comes back as KEY: X.
        return key + ": " + value;
    }

    public static String getMessage(String key, String... vArgs) {
        String value = "";
        try {
            // Each argument replaces the matching {n} placeholder, and the cast passes the strings
            // as the format's argument array rather than as a single object.
            value = MessageFormat.format(userMessageBundle.getString(key), (Object[]) vArgs);
        } catch (Exception ex) {
            return getMRIString("CLPPLUS_FALLBACK_MESSAGE", key);
        }
        return key + ": " + value;
    }

    public static String getMRIString(String key) {
        return mriMessageBundle.getString(key);
    }

    public static String getMRIString(String key, String... vArgs) {
        return MessageFormat.format(mriMessageBundle.getString(key), (Object[]) vArgs);
    }
    /**
     * Compared without regard to case, each key tested below appends the CLPPLUS_LIMIT_HELP_STRING
     * notice, formatted with the CLPPLUS_IBM_DB2_LUW_NAME string and followed by a newline, to
     * value. Any other key returns value unchanged.
     */
    public static String getServerTypeValidatedHelpMessage(String key, String value) {

        if (key.equalsIgnoreCase("GET_DB_CFG")){
            value = value+getMRIString("CLPPLUS_LIMIT_HELP_STRING", getDB2LUWNAMEString())+"\n";
        }else if (key.equalsIgnoreCase(Tokens.CMD_IMPORT)) {
            value = value + getMRIString("CLPPLUS_LIMIT_HELP_STRING", getDB2LUWNAMEString())+"\n";
        }else if (key.equalsIgnoreCase("RESET_DB_CFG")) {
            value = value + getMRIString("CLPPLUS_LIMIT_HELP_STRING", getDB2LUWNAMEString())+"\n";
        }else if (key.equalsIgnoreCase("UPDATE_DBM_CFG")) {
            value = value + getMRIString("CLPPLUS_LIMIT_HELP_STRING", getDB2LUWNAMEString())+"\n";
        }else if (key.equalsIgnoreCase("UPDATE_DB_CFG")) {
            value = value + getMRIString("CLPPLUS_LIMIT_HELP_STRING", getDB2LUWNAMEString())+"\n";
        }else if (key.equalsIgnoreCase("SERVEROUTPUT")) {
            value = value + getMRIString("CLPPLUS_LIMIT_HELP_STRING", getDB2LUWNAMEString())+"\n";
        }else if (key.equalsIgnoreCase("GET_DBM_CFG")) {
            value = value + getMRIString("CLPPLUS_LIMIT_HELP_STRING", getDB2LUWNAMEString())+"\n";
        }else if (key.equalsIgnoreCase(Tokens.CMD_LOAD)) {
            value = value + getMRIString("CLPPLUS_LIMIT_HELP_STRING", getDB2LUWNAMEString())+"\n";
        } else if (key.equalsIgnoreCase("VARIABLE")) {
            value = value + getMRIString("CLPPLUS_LIMIT_HELP_STRING", getDB2LUWNAMEString())+"\n";
        }else if (key.equalsIgnoreCase(Tokens.CMD_EXPORT)) {
            value = value + getMRIString("CLPPLUS_LIMIT_HELP_STRING", getDB2LUWNAMEString())+"\n";
        }else if (key.equalsIgnoreCase("RESET_DBM_CFG")) {
            value = value + getMRIString("CLPPLUS_LIMIT_HELP_STRING", getDB2LUWNAMEString())+"\n";
        }
        return value;
    }

    private static String getDB2LUWNAMEString() {
        return getMRIString("CLPPLUS_IBM_DB2_LUW_NAME");
    }

    /**
     * A null argument is concatenated as the text null, giving 'null'.
     */
    public static String qtoken(String arg){
        return "'" + arg + "'";
}

    /**
     * For example, ("A", "B") gives 'A', 'B', and no arguments give an empty string.
     */
    public static String qtkns(String... args){
        String qArgs = "";
        for(int i=0;i<args.length;i++)
                if(i==0)
                    qArgs+="'" + args[i] + "'";
                else
                    qArgs+=", '" + args[i] + "'";

        return qArgs;
}
}
