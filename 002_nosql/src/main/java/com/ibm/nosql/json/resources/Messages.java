package com.ibm.nosql.json.resources;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the tools and of the replies, kept in messages.properties beside this class. A key that
 * is not there (callers also pass exception messages and texts) is returned as it is.
 */
public class Messages
{
    private static final String BUNDLE_NAME = "com.ibm.nosql.json.resources.messages";

    public static String getText(String key, Object... args)
    {
        String text;
        try
        {
            text = ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
        }
        catch (MissingResourceException | NullPointerException e)
        {
            return key;
        }
        return MessageFormat.format(text, args);
    }
}
