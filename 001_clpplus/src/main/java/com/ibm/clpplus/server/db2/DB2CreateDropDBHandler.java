package com.ibm.clpplus.server.db2;

import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.parser.Clpplus2Lexer;
import com.ibm.clpplus.parser.Clpplus2Parser;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;
import com.ibm.db2.jcc.DBAdministrator;

import java.sql.SQLException;
import java.util.Properties;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;

/**
 * This class is responsible for creating and dropping databases.
 */
public class DB2CreateDropDBHandler implements CommandHandler
{
	private String inputText = null;
	private String dbName = null;
	/**
	 * Set only by validate; it starts true, so process drops a database only after validate has
	 * accepted a DROP command and switched it to false.
	 */
	private boolean isCreate = true;
	public String SQL_PAGESIZE_4K = "SQL_PAGESIZE_4K";
	public String SQL_PAGESIZE_8K = "SQL_PAGESIZE_8K";
	public String SQL_PAGESIZE_16K = "SQL_PAGESIZE_16K";
	public String SQL_PAGESIZE_32K = "SQL_PAGESIZE_32K";
	/**
	 * When this is true after parsing, process returns at once, so neither validation nor any drop
	 * takes place.
	 */
	public boolean isCreateDB = false;

	@Override
	// Parses the command and, for DROP, validates it and drops the database
	public void process(String input)
	{
		CLPPlusLogger.getInstance().entry(this, "process(String input)");
		// The lexer section is a static field, so it is set before the lexer is built and it stays
		// set for lexers built later.
		Clpplus2Lexer.sec = Clpplus2Lexer.Section.CMD_PROMPT;
    	input = Settings.getSettings().removeSemicolon(input);
		ANTLRStringStream in = new ANTLRStringStream(input);
		Clpplus2Lexer lexer = new Clpplus2Lexer(in);

		CommonTokenStream tokens1 = new CommonTokenStream(lexer);
		Clpplus2Parser parser = new Clpplus2Parser(tokens1);
		try
		{
			// A parse failure is only logged as a method exit; processing still goes on to the
			// isCreateDB check and to validation.
			parser.commands();
		} catch (Exception e)
		{
			CLPPlusLogger.getInstance().exit(this, "process(String input)", null);
		}
		if(isCreateDB){
			return;
		}
		// validate reads this field rather than a parameter, so it must be assigned before
		// validate is called.
		inputText = input;	
		if (validate())
		{
			if (!isCreate)
				dropDB(new String[] { dbName });
		}
	}

	@Override
	// Validates a DROP command and extracts the database name
	public boolean validate()
	{
		inputText = Settings.getSettings().removeSemicolon(inputText);
		String tokens[] = Utils.tokenSplitter(inputText, Settings.getSettings());

		int length = tokens.length;

		// Only DROP can succeed; any other first token returns false and shows no message. For
		// "DROP DATABASE SAMPLE" there are three tokens and dbName becomes SAMPLE, while tokens[1]
		// is never checked.
		if (tokens[0].equalsIgnoreCase("DROP"))
		{
			if (length < 3)
			{
				// For "DROP DATABASE" the length is 2, so the message reports end of input after
				// the last token, where a database name was expected.
				Utils.displayMessages(MessageUtil.getMessage("DB250101E",
						"<EOF>", MessageUtil.qtoken(tokens[length - 1]),
						"<database-name>"), Settings.getSettings());

				return false;
			}
			if (length > 3)
			{
				// For four or more tokens, the message names the fourth token as unexpected after
				// the name.
				Utils.displayMessages(MessageUtil.getMessage("DB250101E",
						MessageUtil.qtoken(tokens[3]), MessageUtil.qtoken(tokens[2]),
						"<EOF>"), Settings.getSettings());
				return false;
			}
			dbName = tokens[2];
			isCreate = false;
			return true;
		}
		return false;
	}

	/**
	 * This method creates a database based on dbname,codeset,territory,pagesize
	 * obtained from CREATE command
	 * 
	 * @param params
	 *            parameters obtained from CREATE DATABASE command.
	 */
	public void createDB(String[] params)
	{
		CLPPlusLogger.getInstance().entry(this, "createDB(String[] params)");
		DBAdministrator luwadmin;
		try
		{
			luwadmin = DBAdministrator.getInstance(0);
			Properties properties = new Properties();
			// params[0] is the database name, and indexes 1 to 3 hold the territory, codeset and
			// page size. A null entry takes the default US, UTF-8 or SQL_PAGESIZE_32K, so the
			// array needs at least four elements.
			if (params[1] != null)
			{
				properties.setProperty("territory", params[1]);
			} else
			{
				properties.setProperty("territory", "US");
			}
			if (params[2] != null)
			{
				properties.setProperty("codeset", params[2]);
			} else
			{
				properties.setProperty("codeset", "UTF-8");
			}
			if (params[3] != null)
			{
				properties.setProperty("pagesize", params[3]);
			} else
			{
				properties.setProperty("pagesize", SQL_PAGESIZE_32K);
			}

			luwadmin.createDatabase(params[0], properties);
			MessageHandler.getInstance().showSuccessMessage();
			CLPPlusLogger.getInstance().write("DB created successfully.");

		} catch (SQLException ex)
		{
			// Only an SQLException is caught here; it is logged and also shown to the user through
			// DB2Utility. Other exceptions pass to the caller.
			CLPPlusLogger.getInstance().write(ex.getMessage());

			Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
		}
		CLPPlusLogger.getInstance().exit(this, "createDB(String[] params)", "void");
	}

	/**
	 * This method drops a database based on database name obtained from DROP DATABASE command.
	 * @param params parameter obtained frm DROP DATABASE command.
	 */
	public void dropDB(String[] params)
	{
		CLPPlusLogger.getInstance().entry(this, "dropDB(String[] params)");
		DBAdministrator luwadmin;
		try
		{
			luwadmin = DBAdministrator.getInstance(0);
			Properties properties = new Properties();
			// The drop passes an empty property set, so only the name in params[0] is used.
			luwadmin.dropDatabase(params[0], properties);
			MessageHandler.getInstance().showSuccessMessage();
			CLPPlusLogger.getInstance().write("DB dropped successfully.");
		} catch (SQLException ex)
		{
			CLPPlusLogger.getInstance().write(ex.getMessage());
			Utils.displayMessages(new DB2Utility().getErrorMessage(ex.getMessage()), Settings.getSettings());
		}
		CLPPlusLogger.getInstance().exit(this, "dropDB(String[] params)", "void");
	}

}
