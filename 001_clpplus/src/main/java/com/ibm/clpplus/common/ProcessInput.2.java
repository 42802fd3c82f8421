package com.ibm.clpplus.common;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.exception.ExitException;
import com.ibm.clpplus.exception.InternalException;
import com.ibm.clpplus.gui.manager.TerminalInterface;
import com.ibm.clpplus.ida.IdaCli;
import com.ibm.clpplus.ida.UDXException;
import com.ibm.clpplus.parser.Clpplus2Lexer;
import com.ibm.clpplus.parser.ClpplusLexer;
import com.ibm.clpplus.server.common.command.CommandHandler;
import com.ibm.clpplus.server.common.command.Copy;
import com.ibm.clpplus.server.common.command.ErrorControl;
import com.ibm.clpplus.server.common.conn.IDBHandler;
import com.ibm.clpplus.server.db2.DB2ExplainUtility;
import com.ibm.clpplus.server.ids.IDSExplainUtility;
import com.ibm.clpplus.server.zdb2.ZDB2ExplainUtility;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.DefineEditor;
import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;
import com.ibm.clpplus.util.Utils;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Reads input one line at a time, collects lines into a statement, and decides whether the
 * statement is a client command, a block or plain SQL. Each statement is dispatched once it is
 * terminated.
 */
public class ProcessInput
{
	String stmtFirstLine = null;
	boolean isStart = false;
	
	private InputStreamMonitor monitorThread = null;
	public static IdaCli idaInstance = null;
	/**
	 * Classification flags for the current statement. They are cleared before each fresh read and
	 * again after a statement is dispatched.
	 */
	boolean isCodeBlock = false, isPLSQL = false, isExecBlock = false, isExplainBlock = false, isAdminCommand = false, isCallBlock = false, isExempted = false;
	

	/**
	 * Runs until an ExitException leaves the loop, and there is no other way out. lineFile tracks
	 * the file line used for error reports, and lineStmt counts the lines of the current
	 * statement.
	 */
	public void terminalInputLooper(TerminalInterface in, Settings s, boolean isInteractive) throws ExitException
	{
		CLPPlusLogger.getInstance().entry(this,"inputLooper(BufferedReader in, Settings s, boolean isInteractive)");
		
		boolean isCommandComplete = true, isComment = false, partialComment = false, independentComment = false, wasComment = false, inSingleQuotes = false, inDoubleQuotes = false, isLineComment = false, firstLineSpooled = false;
		StringTokenizer inputTokenizer = null;
		int lineFile = 0, lineStmt = 0;
		String rLine = null;
		StringBuffer sql = new StringBuffer();
		s.currentBufferLine = 0;
		
	nxtCommand:
		while (true)
		{		

			Settings.isInteractive = isInteractive;
			ClpplusLexer.sec = ClpplusLexer.Section.CMD_PROMPT;
			Clpplus2Lexer.sec = Clpplus2Lexer.Section.CMD_PROMPT;
			try {
				rLine = null;
				// Further lines of the current input are taken only while a statement is still
				// open or a comment is in progress. Otherwise a fresh read starts and all
				// per-statement state is cleared.
				if(inputTokenizer != null && inputTokenizer.hasMoreTokens() &&
						(!isCommandComplete || wasComment || isLineComment))
				{
						// Drops the space that the newline rewrite below put in front of every
						// line after the first.
						rLine = inputTokenizer.nextToken().substring(1);
				}
				else
				{
					if(isCommandComplete)
					{
						in.setCommandCompletionState(true);						
						firstLineSpooled = false;
					}
					else
					{
						isCommandComplete = true;
					}
					lineStmt = 0;

					lineFile = 0;
					isCodeBlock = false;
					isPLSQL = false;
					isExempted = false;
					isExecBlock = false;
					isCallBlock = false;
					isAdminCommand = false;
					isExplainBlock = false;
					isComment = false;
					wasComment = false;
					sql = new StringBuffer();
					String inputText = null;
					if(Settings.getSettings().silent)
					{
						inputText = in.readLine(false);
					}
					else
					{
						inputText = in.readLine(true);
					}
					// Each newline gets a space after it so that blank lines survive as
					// single-space tokens, since StringTokenizer drops empty tokens. For example,
					// "a\n\nb" becomes "a\n \n b" and yields "a", " " and " b". Only the first
					// token is used as read. Later tokens lose their first character, giving ""
					// and "b".
					inputText = inputText.replaceAll("\n", "\n ");
					inputTokenizer      = new StringTokenizer(inputText.trim(), "\n");
					if(inputTokenizer.hasMoreTokens())
					{
		    			rLine = inputTokenizer.nextToken();
					}
				}

				// After a START command has run, a null line in the middle of a statement is
				// replaced by the SQL terminator so the pending statement is run.
				if(isStart && rLine == null && lineStmt >=1)
				{
					rLine = s.sqlTerminator;
				}
				else if(rLine == null)
				{
					// Nothing was read, so try again.
					continue;
				}				
			}
			catch (Exception ie)
			{
				CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + ie.getMessage());
				Utils.displayMessages(ie.getMessage(),s);
			}

			// Strip anything that follows a -- comment
			// Identify comments enclosed in /* */
			String line = "";
			// With preserveWhiteSpace set, only trailing whitespace is removed, so indentation is
			// kept.
			if(s.preserveWhiteSpace)
			{
				line = Utils.rTrimTab(rLine, s);
			}
			else
			{
				line = rLine.trim();
			}
			
			partialComment = false;
			isLineComment  = false;
			wasComment     = isComment;			
			// Quote state is reset only at the start of a statement, so a string literal that
			// spans lines stays open across them.
			if(lineStmt == 0)	// Reset for each statement
			{
				independentComment = false;
				inSingleQuotes     = false;
				inDoubleQuotes     = false;
			}

			// Check for "c/" command
			if(lineStmt == 0 && line.startsWith("c") &&
			   line.indexOf("/") != -1 &&
			   isChangeCommand(line))
			{
				;
			}
			else
			{
				int i = 0;
				while(i < line.length())
				{
					// If a double quote is encountered, then invert the state of the inDoubleQuotes flag (turn it on if it is off, or off if it is on), 
					// unless we are inside a comment or a single quoted phrase, in which case both the single quote and the double quote are disregarded.
					char c = line.charAt(i);

					// (char) 0 marks that there is no next character.
					char nextChar = (char) 0;
					if(i < line.length()-1)
					{
						nextChar = line.charAt(i+1);
					}
					
					if(c == '"' && !inSingleQuotes && !isComment)
					{
						inDoubleQuotes = !inDoubleQuotes;
					}
					// If a single quote is encountered, then invert the state of the inSingleQuotes flag (turn it on if it is off, or off if it is on), 
					// unless we are inside a comment or a double quoted phrase, in which case both the single quote and the double quote are disregarded.
					else if(c == '\'' && !inDoubleQuotes && !isComment)
					{
						inSingleQuotes = !inSingleQuotes;
					}
					else if(inSingleQuotes || inDoubleQuotes)	// inside a quoted string, hence always ignore comments
					{
						;
					}
					else if(c == '/' && nextChar == '*')
					{
						isComment      = true;
						wasComment     = true;
						
						i++;
					}
					else if(c == '*' && nextChar == '/')
					{
						isComment = false;
						
						i++;
					}
					else if(c == '-' && nextChar == '-' && !isComment)
					{
						// Statement can start with "--"
						if(i == 0 || line.substring(0,i).trim().length() == 0)
						{
							isLineComment  = true;
						}
						else
						{
							// Keep only the text before the -- comment
							line = line.substring(0, i);
						}
						break;
					}
					else if(!isComment)
					{
						// partialComment means the line holds text outside any comment.
						partialComment = true;
						if(wasComment)
						{
							wasComment = false;
						}
					}
										
					i++;
				}
			}

			// For a single statement, if only comments are identified,
			// do not consider the statement as completed for now.
			if(lineStmt == 0 && isComment && !partialComment)
			{
				independentComment = true;
			}
			
			// Lines starting with '#' are skipped and not added to sql. They are still counted, so
			// later error line numbers stay aligned.
			if(line.trim().length() > 0 && line.trim().charAt(0) == '#' && !isComment)
			{
				lineFile++;
				if (lineStmt > 0)
				{
						lineStmt++;
				}
				if (isInteractive)
				{
					lineFile = 0;
				}
				
				isLineComment = true;
				continue nxtCommand;
			}
			else
			// Check if a query is being continued on the next line
			if(!isComment && !isCodeBlock &&
					line.trim().endsWith("-") && !(line.trim().startsWith("--")))
			{
				// Lines starting with "rem" or "remark" are comments,
				// so a trailing "-" on them is not treated as a line continuation.
				if(!line.trim().toLowerCase().startsWith(Tokens.COMMAND_REMARK.substring(0,3)) &&
						!line.trim().toLowerCase().startsWith(Tokens.COMMAND_REMARK))
				{
					line = Utils.rTrim(line, s);
					line = line.substring(0, line.length()-1);
					sql.append(line + " ");
					isCommandComplete = false;
					continue nxtCommand;					
				}					
			}
			
			// Blank lines and lines holding only comments
			if((line.trim().length() == 0 && lineStmt == 0) ||
					(isLineComment && lineStmt == 0) ||
					((isComment || wasComment) && !partialComment))
			{
				lineFile++;
				if(lineStmt > 0)
				{
					lineStmt++;
				}
				else if(isComment)
				{
					lineStmt++;
				}
				if(lineStmt == 1)
				{
					stmtFirstLine = sql.toString();
				}
				// A comment that opened the statement has just closed. It is spooled as its own
				// entry, and the statement ends.
				if(!isComment && wasComment && independentComment)
				{
					wasComment         = false;
					independentComment = false;
					lineStmt           = 0;
					
					sql.append(line);
					spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
					sql = new StringBuffer();
					
					if (isInteractive)
					{
						lineFile = 0;
					}
					isCommandComplete = true;
									
					continue;					
				}
				
				if (isInteractive)
				{
					lineFile = 0;
				}
				// A blank line outside a comment is skipped and adds nothing to the statement.
				if(!isComment && !wasComment)
				{
					continue nxtCommand;
				}
				else if(lineStmt > 0)
				{
					// Comment lines inside a statement are kept with their newline, so they are
					// spooled and echoed with it.
					sql.append(line + "\n");
					isCommandComplete = false;
					if(!isInteractive && s.echo.equals("ON"))
					{
						if(lineStmt == 1)
						{
							Utils.displayMessages(s.sqlPrompt + "\n" + line,s);
						}
						else
						{
							Utils.displayMessages(line,s);
						}
					}
					
					continue nxtCommand;
				}
				else
				{
					if(!isComment)
					{
						wasComment        = false;						
						isCommandComplete=true;						
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);

						continue;
					}
					else
					{
						isCommandComplete=false;
						continue nxtCommand;
					}
				}
			}
			// Check for input subcommand
			else if(lineStmt >= 1 && ((Locale.getDefault().toString().equals("tr_TR") && stmtFirstLine.trim().
					toLowerCase(Locale.ENGLISH).startsWith("i")) | stmtFirstLine.trim().toLowerCase().startsWith("i")) && 
					Locale.getDefault().toString().equals("tr_TR") && (Tokens.COMMAND_INPUT.startsWith(stmtFirstLine.
							trim().toLowerCase(Locale.ENGLISH)) | Tokens.COMMAND_INPUT.startsWith(stmtFirstLine.trim().toLowerCase())))
			{
				if(line.trim().equals(".") || line.trim().equals("/") || line.endsWith(s.sqlTerminator))
				{
					if (line.endsWith(s.sqlTerminator))
					{
						sql.append(line);
					}
					
					String tempSQL           = sql.substring(stmtFirstLine.length()+1);
					s.bufferInput(tempSQL);
					if(line.trim().endsWith(s.sqlTerminator))
					{
						// This will make sure it goes into the next if block and the input text is actually used for further processing
						sql = new StringBuffer(s.currentBuffer);
					}
				}
				else
				{
					sql.append(line);
				}
			}
			// A lone period stores the statement in the buffer without running it
			else if(line.trim().equals("."))
			{
				s.currentBuffer      = Utils.rTrim(sql.toString(), s);
				s.currentBufferLine  = lineStmt;
			}			
			else if(line.trim().equals("/"))
			{
				// "/" with pending text stores that text as the current buffer. With nothing
				// pending, the existing buffer is echoed, and the rerun branch below executes it.
				if(sql != null && sql.toString().trim().length() > 0)
				{
					s.currentBuffer      = sql.toString();
					s.currentBufferLine  = lineStmt;
				}
				else
				{
					if(s.echo.equals("ON"))
					{
						Utils.displayMessages(s.currentBuffer,s);
					}
				}
			}				
			else
			{
			  sql.append(line);
			}
			// The first line is recorded as stmtFirstLine and counted once in lineFile.
			lineStmt++;
			
			if(lineStmt == 1)
			{
				lineFile++;
				stmtFirstLine = sql.toString();
			}
			
			// Only non-interactive input is echoed. The first line is preceded by the prompt.
			if(!isInteractive && s.echo.equals("ON"))
			{
				if(lineStmt == 1)
				{
					Utils.displayMessages(s.sqlPrompt + "\n" + line,s);
				}
				else
				{
					Utils.displayMessages(line,s);
				}
			}
			
			String t1    = "";
			String[] tokens = null;

			// Once an anonymous block start has been identified, do not evaluate
			// line for further commands
			
			if (!isCodeBlock)
			{
				String stringHolder;
				// In the tr_TR locale, default lower-casing maps 'I' to a dotless i, so keywords
				// such as INSERT would no longer match. Locale.ENGLISH keeps keyword comparisons
				// working.
				if (Locale.getDefault().toString().equals("tr_TR"))
					stringHolder = sql.toString().toLowerCase(Locale.ENGLISH);
				else
					stringHolder = sql.toString().toLowerCase();
				if(stringHolder.startsWith("c/") && lineStmt == 1)
				{
					// "c/x/y/" is rewritten to "c /x/y/" so that the token splitter yields "c" as
					// the first token and the CHANGE branch matches.
					stringHolder = "c /" + sql.toString().substring(2);
					stmtFirstLine = stringHolder;
				}
				tokens = Utils.tokenSplitter(stringHolder,s);			
				if(tokens.length >= 1)
					t1 = tokens[0];
			}
			// Once a line is marked as a code block, later lines are no longer tested as commands.
			// A single-token first line gets a trailing space so the next line is not glued onto
			// it, so "exec" followed by "proc;" gives "exec proc;".
			if(!isExecBlock && !isCodeBlock && containsExecToken(tokens))
			{
				if(tokens.length == 1)
					sql.append(" ");
				isExecBlock = true;
				isCodeBlock = true;
			}
			if(!isCallBlock && !isCodeBlock && containsCallToken(tokens))
			{
				if(tokens.length == 1)
					sql.append(" ");
				isCallBlock = true;
				isCodeBlock = true;
			}
			// Check for Admin command
			
			if(!isAdminCommand && !isCodeBlock && AdminCommandHandler.getInstance().isAdminCommand(tokens))
			{
				if(tokens.length == 1)
					sql.append(" ");
				isAdminCommand = true;
				isCodeBlock = true;
			}
			//	check for explain query
			else if(!isExplainBlock && !isCodeBlock && containsExplainPlan(tokens))
			{
 				isExplainBlock = true;
 				isCodeBlock = true;
 			}
			// Check for PL/SQL block
			if(!isCodeBlock && !isPLSQL && isPLSQLBlock(tokens))
			{
				isPLSQL = true;
			}
			
			if(!isCodeBlock && containsBlockToken(tokens))
			{
				isCodeBlock = true;
			}
			if(!isCodeBlock && containsExemptedToken(tokens))
			{
				isExempted = true;
			}			

			// Client commands are recognised only on a statement's first line, and only when it
			// does not begin with SELECT, INSERT, UPDATE, DELETE or CREATE. Each branch spools the
			// raw line, expands substitution variables, and then runs the command.
			if(lineStmt == 1 && !isCodeBlock) 
			{
				try
				{
					boolean clpplusCommand = true, isIDACommand = false;
					if(!(t1.equals(Tokens.SELECT) || t1.equals(Tokens.INSERT) || t1.equals(Tokens.UPDATE) || t1.equals(Tokens.DELETE) || t1.equals(Tokens.CREATE)))
					{				
						// A command word may be abbreviated. t1 must be a prefix of the full
						// keyword and also start with the keyword's minimum prefix.
						if(t1.startsWith(Tokens.COMMAND_VARIABLE.substring(0, 3)) && Tokens.COMMAND_VARIABLE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							parseBindVarInput(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_TTITLE) && Tokens.COMMAND_TTITLE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							setTopTitle(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_BTITLE) && Tokens.COMMAND_BTITLE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							setBottomTitle(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.REPHEADER) && Tokens.REPHEADER.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							setReportHeader(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.REPFOOTER) && Tokens.REPFOOTER.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							setReportFooter(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_BREAK.substring(0,3)) && Tokens.COMMAND_BREAK.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							setBreak(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_COMPUTE.substring(0,4)) && Tokens.COMMAND_COMPUTE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							setCompute(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_ACCEPT.substring(0,3)) && Tokens.COMMAND_ACCEPT.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							acceptCommand(Utils.tokenTrim(stmtFirstLine), s);
						}
						else if(t1.startsWith("a") && Tokens.COMMAND_APPEND.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							// The appended text is everything after the command word, including
							// its leading space.
							s.bufferAppend(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()));
						}
						else if(t1.startsWith("c") && Tokens.COMMAND_CHANGE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							s.bufferChange(Utils.tokenTrim(stmtFirstLine));
						}
						else if(t1.startsWith("cl") && Tokens.COMMAND_CLEAR.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							clearCommand(Utils.tokenTrim(stmtFirstLine), s);
						}
						else if(t1.startsWith(Tokens.COMMAND_COLUMN.substring(0, 3)) && Tokens.COMMAND_COLUMN.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							columnCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
						}
						else if(t1.startsWith(Tokens.COMMAND_CONNECT.substring(0,3)) && Tokens.COMMAND_CONNECT.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							// The password between "/'" and the next quote is swapped for a fixed
							// marker while substitution variables are expanded, so an '&' in the
							// password is never treated as a variable. It is restored afterwards.
							// For "connect u/'p&w'@db", startIndex is 9, lastIndex is 14 and the
							// password is "p&w". The replace calls act on every occurrence of that
							// text in the line.
							int startIndex = stmtFirstLine.indexOf("/'");
							boolean psswdSubstituted = false;
							String password = "";
							if((startIndex != -1) && (startIndex + 3 < stmtFirstLine.length()))
							{
								int lastIndex = stmtFirstLine.substring(startIndex + 2).indexOf('\'') + startIndex + 2;
								password = stmtFirstLine.substring(startIndex + 2, lastIndex);
								stmtFirstLine = stmtFirstLine.replace(password, "CLMYhbz239YtQpPxt362");
								psswdSubstituted = true;
							}
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							if(psswdSubstituted)
							{
								stmtFirstLine = stmtFirstLine.replace("CLMYhbz239YtQpPxt362", password);
							}
							String input = Utils.tokenTrim(stmtFirstLine);
							// An ExitException leaves the loop and this method.
							try{
								s.connectDB(input);
							}catch (ExitException EE)
							{
								throw EE;
							}
						}
						else if(t1.equals(Tokens.COMMAND_COPY))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							new Copy().commandCopy(stmtFirstLine);
						}
						else if(t1.equals(Tokens.COMMAND_DEL))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);					
							s.bufferDelete(Utils.tokenTrim(stmtFirstLine));
						}
						else if(t1.startsWith(Tokens.COMMAND_DEFINE.substring(0, 3)) && Tokens.COMMAND_DEFINE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							defineSubVar(Utils.tokenTrim(stmtFirstLine), s);
						}
						else if(t1.startsWith(Tokens.COMMAND_DEFINE_EDITOR.substring(0, 3)) && Tokens.COMMAND_DEFINE_EDITOR.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							DefineEditor.getInstance().setEditor(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_DESCRIBE.substring(0, 4)) && Tokens.COMMAND_DESCRIBE.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							s.getDBHandler().describeObject(Utils.tokenTrim(stmtFirstLine), s);
						}
						else if(t1.startsWith(Tokens.COMMAND_DISCONNECT.substring(0,4)) && Tokens.COMMAND_DISCONNECT.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							try{
								s.disconnectDB();
							}catch (ExitException EE)
							{
								throw EE;
							}
						}
						else if(t1.startsWith(Tokens.COMMAND_EDIT.substring(0,2)) && Tokens.COMMAND_EDIT.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							try{
								s.editFile(Utils.tokenTrim(stmtFirstLine));
							}catch (ExitException EE)
							{
								throw EE;
							}
						}					
						else if(t1.startsWith(Tokens.COMMAND_WHENEVER))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							new ErrorControl().parseWheneverCmd(stmtFirstLine);
						}
						else if(t1.startsWith(Tokens.COMMAND_EXIT.substring(0,2)) && Tokens.COMMAND_EXIT.startsWith(t1))
						{
							// Both values are trimmed so that the text after the command word is
							// exactly the EXIT argument.
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							t1 = t1.trim();
							stmtFirstLine = stmtFirstLine.trim();
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							try{
								exitCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
							}catch (ExitException EE)
							{
								throw EE;
							}
						}
						else if(t1.equals(Tokens.GET.toLowerCase()))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							try{
								s.bufferGet(Utils.tokenTrim(stmtFirstLine));
							}catch (ExitException EE)
							{
								throw EE;
							}
						}
						else if(t1.equals("?") || t1.equals(Tokens.COMMAND_HELP))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							helpCommand(Utils.tokenTrim(stmtFirstLine), s);
						}
						else if(t1.equals("!"))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							try{
    							if(!exceptCommands(Utils.tokenTrim(stmtFirstLine)))
    							{
    								HostExec.hostExec(Utils.tokenTrim(stmtFirstLine), s);
    							}
							}catch (ExitException EE)
							{
								throw EE;
							}	
						}
						else if(t1.startsWith(Tokens.COMMAND_HOST.substring(0,2)) && Tokens.COMMAND_HOST.startsWith(t1))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							try{
    							if(!exceptCommands(Utils.tokenTrim(stmtFirstLine)))
    							{
    								HostExec.hostExec(Utils.tokenTrim(stmtFirstLine), s);
    							}
							}catch (ExitException EE)
							{
								throw EE;
							}	
						}
						else if(t1.startsWith("i") && Tokens.COMMAND_INPUT.startsWith(t1))
						{
							
							// firstLineSpooled keeps the first line from being spooled twice. It
							// stays set until a command completes at the next read, and the
							// execute path then skips the first line when it spools.
							if(!firstLineSpooled)
							{
								spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							}
							firstLineSpooled = true;
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							String value = stmtFirstLine.substring(t1.length(), stmtFirstLine.length());
							if( value.trim().length() > 0)
							{
								s.bufferInput(value);
							}
							else
							{
								// An INPUT with no text is not completed here. The statement stays
								// open and later lines are collected for it.
								clpplusCommand = false;
							}
						}
						else if (Tokens.COMMAND_LIST.startsWith(t1) && t1.startsWith("l"))
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
					 		if(isListDBObject(stmtFirstLine))
					 		{
					 			s.getDBHandler().listObject(Utils.tokenTrim(stmtFirstLine), s);
					 		}
						 	else
						 	{
						 		s.bufferList(Utils.tokenTrim(stmtFirstLine));
						 	}
						}
						else if(t1.startsWith("l"))
						{
							if(!firstLineSpooled)
							{
								spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							}
							firstLineSpooled = true;
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							String lineKount = stmtFirstLine.substring(1);
							try
							{
								int lineNum = Integer.parseInt(lineKount);
							s.bufferList(lineNum + "");
						}
						catch (Exception e)
						{
							CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
								clpplusCommand = false;
						}
					}
					else if(t1.startsWith(Tokens.COMMAND_PAUSE.substring(0, 3)) && Tokens.COMMAND_PAUSE.startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						s.pauseFunction(Utils.tokenTrim(stmtFirstLine));
					}
					else if (t1.startsWith(Tokens.COMMAND_PROMPT.substring(0, 3)) && Tokens.COMMAND_PROMPT.startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						s.prompt(stmtFirstLine, t1);
					}
					else if(t1.equals(Tokens.COMMAND_QUIT))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						t1 = t1.trim();
						stmtFirstLine = stmtFirstLine.trim();
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						try{
							exitCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
						}catch (ExitException EE)
						{
							throw EE;
						}						
					}
					else if(t1.startsWith(Tokens.COMMAND_REMARK.substring(0, 3)) && Tokens.COMMAND_REMARK.startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						isLineComment = true;
					}
					else if(t1.startsWith("r") && Tokens.COMMAND_RUN.startsWith(t1))
					{
						// RUN lists the buffer and rewrites the line to "/", so the rerun branch
						// below executes it. clpplusCommand stays false so the statement is not
						// reset first.
						s.bufferList("");
						line = "/";
						clpplusCommand = false;
					}
					else if(t1.startsWith(Tokens.COMMAND_SAVE.substring(0, 3)) && Tokens.COMMAND_SAVE.startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						try{
							s.bufferSave(Utils.tokenTrim(stmtFirstLine));
						}catch (ExitException EE)
						{
							throw EE;
						}
					}
					else if((t1.startsWith(Tokens.COMMAND_START.substring(0, 3)) && Tokens.COMMAND_START.startsWith(t1)) ||
							(t1.startsWith("@")))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s,isInteractive);
						isStart = true;
						// URLs are not processed for substitution variables
						if(!stmtFirstLine.contains("HTTP://") && !stmtFirstLine.contains("HTTPS://") && !stmtFirstLine.contains("http://") && !stmtFirstLine.contains("https://"))
						{
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						}
						try
						{
							startCommand(stmtFirstLine.substring(t1.length(), stmtFirstLine.length()), s);
						}catch (ExitException EE)
						{
							throw EE;
						}
						lineFile++;
						lineStmt = 0;
						sql = new StringBuffer();
						if(isInteractive)
							lineFile = 0;
						continue nxtCommand;
					}
					else if(t1.equals(Tokens.COMMAND_SET))
					{
						if(!firstLineSpooled)
						{
							spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						}
						firstLineSpooled = true;
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						// set() reports whether the line was handled as a client SET. A false
						// result lets the line continue as SQL.
						clpplusCommand = s.set(stmtFirstLine);
					}
					else if(t1.startsWith("sho") && "show".startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						s.show(stmtFirstLine);
					}
					else if(t1.startsWith("sp") && "spool".startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						s.spool(stmtFirstLine, t1);
					}
					else if(t1.startsWith("undef") && "undefine".startsWith(t1))
					{
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
						undefineSubVar(Utils.tokenTrim(stmtFirstLine), s);
					}
					else if (t1.equalsIgnoreCase(Tokens.COMMAND_IDA))
					{
						clpplusCommand = false;
						isIDACommand = true;
						// IDA commands need isConnectedToDashDB. Without it a message is shown and
						// the statement is dropped.
						if(!s.isConnectedToDashDB)
						{
							Utils.displayMessages(MessageUtil.getMessage("CDFAE1318I"),s);
							CLPPlusLogger.getInstance().write(MessageUtil.getMessage("CDFAE1318I"));
							isCommandComplete = true;
							lineStmt = 0;
							sql = new StringBuffer();
							if(isInteractive)
								lineFile = 0;
							continue nxtCommand;
						}
	
						String idaCommand = Utils.rTrim(sql.toString(), s);
						idaCommand = Utils.rTrim(subVarLooper(idaCommand, s), s);
						spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
						if (!getIDAInstance())
						{
							Utils.displayMessages(MessageUtil.getMessage("CDFAE1325I"), Settings.getSettings());
							CLPPlusLogger.getInstance().write(MessageUtil.getMessage("CDFAE1325I"));
							isCommandComplete = true;
							lineStmt = 0;
							sql = new StringBuffer();
							if(isInteractive)
								lineFile = 0;
							continue nxtCommand;
						}
						ArrayList<String> idaTokens = Utils.clpplusIDATokenizer(idaCommand);
						if(idaTokens == null)
						{
							lineStmt = 0;
							sql = new StringBuffer();
							if(isInteractive)
								lineFile = 0;
							continue nxtCommand;
						}
	
						// Blank tokens leave null entries in inputArguments.
						String[] inputArguments = new String[idaTokens.size()];
						for(int i = 0; i < idaTokens.size(); i++)
						{
							String token = idaTokens.get(i);
							if(token != null && token.trim().length() > 0)
							{
								inputArguments[i] = token;
							}
						}
						try
						{
							CLPPlusLogger.getInstance().write("Invoke IDA command: " + idaCommand);
							idaInstance.invokeIDA(inputArguments);
						} catch (UDXException e)
						{
							Utils.println(e.getMessage(), s);
							CLPPlusLogger.getInstance().write(e.getMessage());
						}
					}
					else if(t1.trim().equals(line.trim()))
					{
						try
						{
							if(!firstLineSpooled)
							{
                            	spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							}
							firstLineSpooled = true;
							int lineNum = Integer.parseInt(line.trim());
							s.bufferList(lineNum + "");
						}
                        catch (Exception e)
                        {
                        	CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                           	clpplusCommand = false;
               			}
         			}
       				else
           			{
                		try
                		{
							if(!firstLineSpooled)
							{
								spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							}
							firstLineSpooled = true;
							int lineNum = Integer.parseInt(t1.trim());
							stmtFirstLine = processSubVars(stmtFirstLine, 1, false, s, true);
							s.bufferLineChange(lineNum, Utils.tokenTrim(stmtFirstLine));
						}
                        catch (Exception e)
                        {
                        	CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + e.getMessage());
                           	clpplusCommand = false;
                        }
					}

					}
					else
					{
						clpplusCommand = false;
					}

					// Handled client commands, and IDA commands even when clpplusCommand is false,
					// finish the statement here and never reach the SQL path.
					if(clpplusCommand || isIDACommand)
					{
						lineStmt  = 0;
						sql = new StringBuffer();
						if(isInteractive)
							lineFile = 0;
						isCommandComplete=true;
						continue nxtCommand;
					}
				}
				catch (IndexOutOfBoundsException iobe)
				{
					spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive); 
					Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken("&"), MessageUtil.qtoken("<variable>")), s);					
					lineStmt  = 0;
					sql = new StringBuffer();
					if(isInteractive)
						lineFile = 0;
					isCommandComplete=true;
					continue nxtCommand;
				}
			}
            if(t1.startsWith("pri") && "print".startsWith(t1))
            {
               processPrint(stmtFirstLine, s);
               lineStmt = 0;
               
               spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
               sql = new StringBuffer();
               if(isInteractive)
            	   lineFile = 0;
               
               isCommandComplete=true;
               continue nxtCommand;
            }			
			else if(line.trim().equals("/") && !isCodeBlock)
			{
				if(s.currentBuffer.trim().length() == 0)
				{
					Utils.displayMessages(MessageUtil.getMessage("DB250409E"),s);
				}
				sql = new StringBuffer();
				tokens = Utils.tokenSplitter(s.currentBuffer,s);
				if(!isCodeBlock && containsExemptedToken(tokens))
				{
					isExempted = true;
				}
				if(!isCodeBlock && containsBlockToken(tokens))
				{
					isCodeBlock = true;
					sql.append(s.currentBuffer + ";");
				}
				else
				{
					line = s.currentBuffer + ";";
					sql.append(line);
				}
				if(!isPLSQL && isPLSQLBlock(tokens))
				{
					isPLSQL = true;
				}
				lineFile = 1;	
			}			

			// Check for presence of statement termination characters
			if(isAdminCommand && (line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/")))
			{
				spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
				String[] comSplits = Utils.tokenSplitter(sql.toString(), s);
				if( comSplits[0].equalsIgnoreCase(Tokens.CMD_IMPORT) && !comSplits[3].equalsIgnoreCase("of")){
				stmtFirstLine = processSubVars(sql.toString(), 1, false, s, true);
						stmtFirstLine = s.removeSQLTerminator(stmtFirstLine);
					s.importFile(stmtFirstLine);
				}
				else if(!comSplits[0].equalsIgnoreCase(Tokens.CMD_CREATE) && !comSplits[0].equalsIgnoreCase(Tokens.CMD_DROP))
				{
					if(!s.isConnectedDB)
					{
						Utils.displayMessages(MessageUtil.getMessage("DB250201E"),Settings.getSettings());
					}
					else
					{
						CommandHandler cmdHandler = AdminCommandHandler.getInstance().getCommandHandler();
						if(cmdHandler == null){
							Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType().toString()) ,s);
				}
				else{
							if(!(comSplits[0].equalsIgnoreCase(Tokens.CMD_LOAD) && Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS))
							{
								stmtFirstLine = processSubVars(sql.toString(), 1, false, s, true);
							}
					cmdHandler.process(stmtFirstLine);
				}
					}
				}
				else
				{
					CommandHandler cmdHandler = AdminCommandHandler.getInstance().getCommandHandler();
					if(cmdHandler == null){
						Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType().toString()) ,s);
					}
					else{
						if(!(comSplits[0].equalsIgnoreCase(Tokens.CMD_LOAD) && Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS))
						{
							stmtFirstLine = processSubVars(sql.toString(), 1, false, s, true);
						}
						cmdHandler.process(stmtFirstLine);
					}
				}				
				isAdminCommand = false;
				isCodeBlock = false;
				// lineFile advances by the statement's lines minus one, because the first line was
				// already counted when lineStmt reached 1. After the first line of a 3-line
				// statement, a lineFile of 10 becomes 12.
				lineFile = lineFile + lineStmt -1;
				lineStmt = 0;
				sql = new StringBuffer();
				if(isInteractive)
					lineFile = 0;
				isCommandComplete=true;
				continue nxtCommand;
			} 
			else if(isExplainBlock && ((line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/"))))
			{
				spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
				String explainSQL = processSubVars(sql.toString(), 1, false, s, true);
				
				explainSQL = Utils.tokenTrim(explainSQL); //explain
				explainSQL = Utils.tokenTrim(explainSQL); //plan
				explainSQL = Utils.tokenTrim(explainSQL); //for
				
				if(!Settings.getSettings().isConnectedDB)
				{
					MessageHandler.getInstance().throwConnectionError();
				}
				else if (s.getDBType() == IDBHandler.DbType.DB2 || s.getDBType() == IDBHandler.DbType.IDS || s.getDBType() == IDBHandler.DbType.ZOS)
				{
					processExplainPlan(explainSQL);
				} 
				else
				{
					Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType() + ""), s);
				}
				
				isExplainBlock = false;
				isCodeBlock = false;
				lineFile = lineFile + lineStmt -1;
				lineStmt = 0;
				sql = new StringBuffer();
				if(isInteractive)
					lineFile = 0;
				
				isCommandComplete=true;
				continue nxtCommand;
			}
			else if(isCallBlock && ((line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/"))))
			{
				spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
				String plSQL = processSubVars(sql.toString(), 1, false, s, true);
				plSQL = Utils.tokenTrim(plSQL); //call
				
				if(!Settings.getSettings().isConnectedDB)
				{
					MessageHandler.getInstance().throwConnectionError();
				}
				else if (s.getDBType() == IDBHandler.DbType.DB2 || s.getDBType() == IDBHandler.DbType.ZOS || s.getDBType() == IDBHandler.DbType.IDS || s.getDBType() == IDBHandler.DbType.DB2iSeries)
				{
					processCallCommand(plSQL);
				} 
				else
				{
					Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType() + ""), s);
				}
				isCodeBlock = false;
				isCallBlock = false;
				lineFile = lineFile + lineStmt -1;
				lineStmt = 0;
				sql = new StringBuffer();
				if(isInteractive)
					lineFile = 0;
				isCommandComplete=true;
				continue nxtCommand;
			}
            else if(isExecBlock && ((line.trim().endsWith(s.sqlTerminator) || line.trim().equals("/"))))
            {
               spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
               String plSQL = processSubVars(sql.toString(), 1, false, s, true);
               plSQL = Utils.tokenTrim(plSQL); //exec				
				
				if(!Settings.getSettings().isConnectedDB)
				{
					MessageHandler.getInstance().throwConnectionError();
				}
				else if (s.getDBType() == IDBHandler.DbType.DB2)
				{
					 processExecCommand(plSQL);
				}
				else
				{
					Utils.displayMessages(MessageUtil.getMessage("DB250104E", s.getDBType() + ""), s);
				}
               isCodeBlock = false;
               isExecBlock = false;
               lineFile = lineFile + lineStmt -1;
               lineStmt = 0;
               sql = new StringBuffer();
               if(isInteractive)
            	   lineFile = 0;
               
               isCommandComplete=true;
               continue nxtCommand;
            }
			else if(line.trim().endsWith(s.sqlTerminator) && !isCodeBlock ||
					(line.trim().equals("/") && isCodeBlock) || line.trim().equals("."))
			{
				try
				{
					if(!line.trim().equals("."))
					{
						in.setCommandCompletionState(true);						
						String execSQL = Utils.rTrim(sql.toString(),s);
						String origSQL = null;
						if(execSQL.length() > 0)
						{
								if(lineStmt > 0)
								{
									s.setCurrentBuffer(execSQL);
								}
							if(!firstLineSpooled)
							{
								spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive);
							}
							else
							{
								// The first line was already spooled by a client-command branch,
								// so only the remaining lines are spooled here.
								StringTokenizer tempTokenizer = new StringTokenizer(sql.toString(),"\n");
								// The first line has already been spooled, so skip it
								tempTokenizer.nextToken();
								spoolCommand(tempTokenizer,s, isInteractive);
							}
							
							// Substitution and syntax correction run after spooling, so the spool
							// file receives the text as typed.
							execSQL = subVarLooper(execSQL, s);
							execSQL = getStatementSyntaxCorrected(execSQL);
							try
							{

								// Autotrace preparation depends on the database type. For IDS and
								// ZOS the SQL is tagged with a timestamp, and the untagged text is
								// kept in origSQL for processAutotrace.
								if (Settings.getSettings().getDBType() == IDBHandler.DbType.DB2 && AutotraceProcessor.isAutotraceON(Settings.getSettings().getAutotrace()))
								{
									if (!DB2ExplainUtility.getInstance().createExplainTables()) {
										CLPPlusLogger.getInstance().write("createExplainTables() Failed.");
									}
								}
								else if (Settings.getSettings().getDBType() == IDBHandler.DbType.IDS && AutotraceProcessor.isAutotraceON(Settings.getSettings().getAutotrace()))
								{
									if (!IDSExplainUtility.getInstance().enableExplain())
									{
										CLPPlusLogger.getInstance().write("Enabling EXPLAIN Failed.");
										Utils.displayMessages(MessageUtil.getMessage("DB250010E"), Settings.getSettings());
									}
									else
									{
										origSQL = execSQL;
										execSQL=IDSExplainUtility.getInstance().attachTimestamp(execSQL);
									}
								}
								else if (Settings.getSettings().getDBType() == IDBHandler.DbType.ZOS && AutotraceProcessor.isAutotraceON(Settings.getSettings().getAutotrace()))
								{
									if (!ZDB2ExplainUtility.getInstance().createExplainTables())
									{
										CLPPlusLogger.getInstance().write("createExplainTables() Failed.");
									}
									origSQL = execSQL;
									execSQL= ZDB2ExplainUtility.getInstance().attachTimestamp(execSQL);
								}

								// On ZOS with autotrace setting 3 the statement is not executed,
								// and only processAutotrace runs.
								if( (Settings.getSettings().getDBType() != IDBHandler.DbType.ZOS) || 
										(Settings.getSettings().getAutotrace() != 3)) 
								{
									execSQLAndProcessResult(new StringBuffer(execSQL), s, lineFile, lineStmt);
								}
								processAutotrace(origSQL);
							}
							catch (SQLException se)
							{
								CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + se.getMessage());
								String msg = se.getMessage();
								// Strips the 7-character "ERROR: " prefix from the driver message.
								if (msg.startsWith("ERROR: "))
								msg = msg.substring(7,msg.length());
								// The reported error line is the statement's first file line plus
								// the offset within the statement. With lineFile 5 and an error on
								// statement line 3, the report says line 7.
								if(Settings.errorLineNumber > 0 ) {
									  Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_ERROR_LINE", (lineFile + Settings.errorLineNumber - 1) + "")	+":",s);
								 } else { 
								 	Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_ERROR_LINE", lineFile + "") + ":", s);
								 }	
								Utils.displayMessages(msg, s);
								if(Settings.isSQLERRON)
								{
									try{
										ErrorControl.handleSQLError();
									}catch (ExitException EE)
									{
										throw EE;
									}
								}
							}
							catch (InternalException iex)
							{
								CLPPlusLogger.getInstance().write(Tokens.EXCEPTION_MESSAGE + iex.getMessage());
								Utils.displayMessages(iex.getMessage(),s);
							}
							finally
							{
								// Stop the input monitor if it is still running
								if (monitorThread != null)
								{
									if (monitorThread.getStatus()) {
										monitorThread.setStatus(false);
										CLPPlus.terminalInputStream.stopVirtualCharacterInput();	
									}
								}
								// The monitor is cleared after every execution, whether or not it
								// was still running.
								monitorThread = null;
							}
						}
					}
					isCodeBlock = false;
					isPLSQL = false;
					isExempted = false;
					isExecBlock = false;
					isCallBlock = false;
					isAdminCommand = false;
					isExplainBlock = false;
					lineFile = lineFile + lineStmt -1;
					lineStmt = 0;
					sql = new StringBuffer();
					if(isInteractive)
						lineFile = 0;
					isCommandComplete=true;
					continue nxtCommand;
				}
				catch (IndexOutOfBoundsException iobe)
				{
               		spoolCommand(new StringTokenizer(sql.toString(),"\n"),s, isInteractive); 
					Utils.displayMessages(MessageUtil.getMessage("DB250101E", MessageUtil.qtoken(""), MessageUtil.qtoken("&"), MessageUtil.qtoken("<variable>")), s);
					lineStmt  = 0;
					sql = new StringBuffer();
					if(isInteractive)
						lineFile = 0;
					isCommandComplete=true;
					continue nxtCommand;
				}
			}
			else
			{
				// Without a terminator the line is kept with a newline, and the statement stays
				// open for the next line.
				isCommandComplete=false;
				sql.append("\n");
			}
		}
	}
}
