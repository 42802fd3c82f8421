/*
 * Loads rows from a delimited text file into a database table, using the connection held by the
 * shared Settings. importFile checks the file and the skip count, then checkCoulmnType reads the
 * table's column metadata. Tables with CLOB, BLOB or XML columns go to insertLOBData, which parses
 * the file one character at a time. All other tables are split line by line with tokenSplitter and
 * inserted as string parameters in JDBC batches. createInsertStatement relies on colCount, which
 * checkCoulmnType fills, so the type check must run first; commits are sent as COMMIT statements
 * every commitCount rows, plus once for any remainder.
 */
package com.ibm.clpplus.common;

import com.ibm.clpplus.parser.ClpplusLexer;
import com.ibm.clpplus.server.common.conn.IDBHandler;
import com.ibm.clpplus.server.db2.DB2Utility;
import com.ibm.clpplus.util.CLPPlusLogger;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

public class ImportFile {

	private String fileName;
	/**
	 * Rows between COMMIT statements; setParameters turns a 0 into 10.
	 */
	private int commitCount = 0;
	/**
	 * Leading lines to skip before the first data row.
	 */
	private int skipCount = 0;
	/**
	 * Upper limit on rows to insert; 0 means no limit.
	 */
	private int rowCount = 0;
	private String tableName;
	/**
	 * Field count of the first data row, found by findColCount; tokenSplitter sizes its array from
	 * it.
	 */
	private int fileColCount = 0;
	/**
	 * Number of table columns, added to by checkCoulmnType; it decides how many column names and
	 * placeholders createInsertStatement emits.
	 */
	private int colCount = 0;
	/**
	 * Line count of the file found by checkSkipCount, including one extra for the last line.
	 */
	private int numberOfLines = 0;

	/**
	 * Column names in table order, filled by createInsertStatement.
	 */
	private ArrayList<String> colNames = new ArrayList<String>();

	/**
	 * Set parameters 
	 * @param pFileName
	 * @param pCommitCount
	 * @param pSkipCount
	 * @param pRowCount
	 * @param pTableName
	 */
	public void setParameters( String pFileName,
			int pCommitCount,
			int pSkipCount,
			int pRowCount,
			String pTableName){

		// A commit count of 0 is replaced by 10 below, so the commit and batch checks in the
		// import loops never compare against zero.
		fileName = pFileName;
		if(pCommitCount != 0)
			commitCount = pCommitCount;
		else
			commitCount = 10;

		skipCount = pSkipCount;
		rowCount  = pRowCount;
		tableName = pTableName;
	}

	/**
	 * The main function which imports the data from the specified .csv file
	 * into the specified table.
	 * @param pFileName
	 * @param pCommitCount
	 * @param pSkipCount
	 * @param pRowCount
	 * @param pTableName
	 */
	public void importFile (String pFileName,
			int pCommitCount,
			int pSkipCount,
			int pRowCount,
			String pTableName){

		// Sets the shared lexer section to the command prompt before the import starts.
		ClpplusLexer.sec = ClpplusLexer.Section.CMD_PROMPT;
		setParameters( pFileName,pCommitCount,pSkipCount,pRowCount,pTableName);
		File file = new File(fileName);
		if(!file.exists()){
			Utils.displayMessages(MessageUtil.getMessage("DB250205E",MessageUtil.qtoken(fileName)), Settings.getSettings());
			return;
		}
		// The line count is checked only when rows are to be skipped; a skip count equal to or
		// above it is rejected before any database work.
		if((skipCount !=0) && (!checkSkipCount())) {
			Utils.displayMessages(MessageUtil.getMessage("DB250009E",MessageUtil.qtoken(skipCount+"")), Settings.getSettings());
			return;
		}
		
		PreparedStatement insert;
		String statement;
		int rowsInserted = 0;
		BufferedReader in = null;
		try {
			// Open the file
			FileInputStream fstream = new FileInputStream(fileName);

			in = new BufferedReader(new InputStreamReader(fstream));
		} catch(IOException e){
			Utils.displayMessages(MessageUtil.getMessage("DB250205E",MessageUtil.qtoken(fileName)),Settings.getSettings());
			return;
		};
		try {
		// Runs before any line is read, so insertLOBData receives the reader at the start of the
		// file; a null tableName here means the metadata query failed with a non-SQL exception.
		boolean isLOB= checkCoulmnType();
		if(tableName==null)
			return;
		if(isLOB){
			insertLOBData(in);
			return;
		}

		String row = "";
		int rowsSinceCommit = 0;
		int rowsSinceExecute = 0;
		int batchSize =10;
		insert = null;

		//Skip 'skipCount' number of rows
		try {
			for(int i=0;i<=skipCount;i++){
				row = in.readLine();
				if(row == null){
					if(i==0) Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_IMPORT_INSERT_COUNT")+rowsInserted,Settings.getSettings());
					return;
				}
			}
		} catch (IOException e) {
			Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()), Settings.getSettings());
		}

		// Count the columns of the first data row
		fileColCount = findColCount(row);

		// Field count comes from the first data row only; later rows are split into an array of
		// the same size.
		if(!tableExists())
			return;
		// Batches never outgrow the commit interval: with commitCount 3, batchSize drops from 10
		// to 3, so each batch runs just before its commit.
		if(commitCount < batchSize)
			batchSize = commitCount;

		statement = createInsertStatement();
		if(statement == null)
			return;

		try 
		{
			// Attempts to create a prepared statement
			try {
				insert = Settings.getSettings().getDBHandler().getConnection().prepareStatement(statement);
			} catch (SQLException e) {
				Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()),Settings.getSettings());
			}

			// A failed prepare has already been reported; the finally blocks still close the
			// reader.
			if(insert == null)
				return;

			do
			{
				// The token array has one slot more than fileColCount, and only the first
				// fileColCount slots become parameters.
				String tokens[] = tokenSplitter(row);
				// Counted when the row is read, before the batch runs, so the final message shows
				// rows processed.
				rowsInserted++;

				PreparedStatement commitStmt = null;
				try {
					// Sets the token value of i-th column of the statement
					for(int i =0;i<tokens.length-1;i++)
					{
						// An empty field and a missing field (null token) both bind SQL NULL.
						if((tokens[i] != null) && tokens[i].equals(""))
						{
							insert.setString(i+1, null);
						}
						else
						{
							insert.setString(i+1, tokens[i]);
						}
					}

					// Add a statement to the batch

					insert.addBatch();
					insert.clearParameters();

					rowsSinceCommit++;
					rowsSinceExecute++;

					// The row limit is checked after the row joins the batch, so the break still
					// leaves it to the final executeBatch below.
					if((rowCount != 0) && (rowsInserted >= rowCount))
						break;

					if(rowsSinceExecute >= batchSize)
					{
						insert.executeBatch();
						rowsSinceExecute =0;
					}

					if(rowsSinceCommit >= commitCount)
					{
						commitStmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement("COMMIT");
						commitStmt.execute();
						rowsSinceCommit =0;
					}
				} catch (SQLException e) {
					// Any SQL error stops the import without the count message; rows committed by
					// earlier COMMIT statements stay in the table.
					Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()), Settings.getSettings());
					return;
				}
				finally
				{
					if(commitStmt != null)
					{
						try {
							commitStmt.close();
						} catch (Exception e) {

						}
					}
				}
				try {
					row = in.readLine();
				} catch (IOException e) {
					Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()), Settings.getSettings());
				}// Reads a new line from the .csv file
			}while(row!=null);


			// Runs whatever is still queued, including the rows added before a row-limit break.
			if(rowsSinceExecute >=0)
				try {

					insert.executeBatch();

				} catch (SQLException e) {
					Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()), Settings.getSettings());
				}

			// Commits the rows added since the last periodic COMMIT.
			if(rowsSinceCommit >0)
			{
				PreparedStatement commitStmt = null;
				try{

					commitStmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement("COMMIT");

					commitStmt.execute();

				}catch(SQLException e){
					Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()), Settings.getSettings());
				}
				finally
				{
					if(commitStmt != null)
					{
						try {
							commitStmt.close();
						} catch (Exception e) {

						}
					}
				}
			}

		} 
		finally {
			if(insert != null)
			{
				try {
					insert.close();
					insert = null;
				} catch (Exception e) {

				}
			}
		}

		// Reached only on the normal path; early returns above skip this message.
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_IMPORT_INSERT_COUNT")+rowsInserted,Settings.getSettings());
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}



	/**
	 * Imports rows into a table that has CLOB, BLOB or XML columns.
	 * @param in
	 */

	private void insertLOBData(BufferedReader in){
		// Column names come from colCount set earlier by checkCoulmnType.
		String statement = createInsertStatement();
		if(statement == null)
			return;
		int rowsInserted =0;
		int rowsSinceCommit =0;
		char ch;
		try {
			// Unlike importFile, no data row is read ahead here, so exactly skipCount lines are
			// dropped.
			for(int i=0;i<skipCount;i++)in.readLine();
		} catch (IOException e1) {
			Utils.displayMessages(new DB2Utility().getErrorMessage(e1.getMessage()), Settings.getSettings());
		}
		PreparedStatement insert = null;
		PreparedStatement ps = null;
		ArrayList<FileInputStream> lobStreams = new ArrayList<FileInputStream>();
		try{

			ch = ' ';
			int i;
			// The query is used only for its metadata, which gives each field's column type by
			// position.
			ps = Settings.getSettings().getDBHandler().getConnection().
					prepareStatement("Select * from " + tableName);
			ps.execute();
			ResultSet colDefinition = ps.getResultSet();
			ResultSetMetaData meta = colDefinition.getMetaData();

			insert = Settings.getSettings().getDBHandler().getConnection().prepareStatement(statement); 
			rowsInserted =0;
			// Each pass handles one record. The loop ends when read returns -1 at the start of a
			// record or when the row limit is reached; a mid-record -1 becomes the char 0xFFFF,
			// which the inner tests compare as (char) -1.
			while(ch != 0){
				if((i=in.read())==-1){
					break;
				}
				ch = (char) i; // Read a line
				int index = 0;
				// Fields are read until a line feed ends the record; index counts fields and
				// selects the column type.
				while(ch != '\n' && ch != (char) -1){
					if("CLOB".equalsIgnoreCase(meta.getColumnTypeName(index+1))||"BLOB".equalsIgnoreCase(meta.getColumnTypeName(index+1))){
						// A LOB value is copied into a temporary file in the working directory,
						// one per column position, and overwritten on each row.
						File file = new File("ClpplusLOB"+index+".txt");
						if(!file.exists()){
							try {
								file.createNewFile();
							} catch (IOException e) {
								Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()), Settings.getSettings());
							}
						}
						FileOutputStream fout = new FileOutputStream(file);
						DataOutputStream tempOut = new DataOutputStream(fout);
						// LOB values must start with a quote; otherwise the row is rejected and
						// the method returns without the count message.
						if(ch != '"'){
							tempOut.close();
							Utils.displayMessages(MessageUtil.getMessage("DB250301E"), Settings.getSettings());
							CLPPlusLogger.getInstance().write("Import: Invalid Data");
							return;	// Input format is not correct
						}
						else
							ch =(char) in.read();
						// Copy the quoted value into the temporary file; a quote not followed
						// by a delimiter or line end is kept as part of the data
						while(true){
							if(ch == '"' || ch == (char) -1){
								char nextChar = (char) in.read();
								// A quote ends the value only when followed by the delimiter, CR,
								// LF or end of input; otherwise both characters are kept as data.
								if(nextChar != Settings.getSettings().delimiter && nextChar != '\r' && nextChar != '\n' && nextChar != (char) -1){
									tempOut.write(ch);
									tempOut.write(nextChar);
									ch =(char) in.read();
									continue;
								}
								// A line feed after the quote is kept in ch so the record loop
								// stops; otherwise one more character is read, the first of the
								// next field or the LF after a CR.
								ch = (nextChar == '\n') ? nextChar : (char) in.read();
								tempOut.close();
								FileInputStream fin = new FileInputStream(file);
								lobStreams.add(fin);
								// The stream stays open until execute, so it is kept in lobStreams
								// and closed after the row runs.
								insert.setAsciiStream(index+1, fin,(int) file.length());
								break;
							}
							tempOut.write(ch);
							ch =(char) in.read();
						}
					}
					else if("XML".equalsIgnoreCase(meta.getColumnTypeName(index+1))){ 	// if this is an XML column
						String xmlParameters="";
						String xmlFilename="";
						int xmlFileOffset =0;
						int xmlFileLen=0;
						File file = new File("ClpplusXML"+index+".txt");
						if(!file.exists()){
							try {
								file.createNewFile();
							} catch (IOException e) {
								Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()), Settings.getSettings());
							}
						}
						FileOutputStream fout = new FileOutputStream(file);
						DataOutputStream dataOut = new DataOutputStream(fout);
						if(ch != '"'){
							Utils.displayMessages(MessageUtil.getMessage("DB250301E"), Settings.getSettings());
							CLPPlusLogger.getInstance().write("Import: Invalid Data");
							return;	// Input format is not correct
						}
						else
							ch =(char) in.read();
						// The quoted XML value holds a descriptor giving a file name, an offset
						// and a length, not the XML itself.
						while(ch != '"' && ch != (char) -1){
							xmlParameters+=ch;
							ch =(char) in.read();
						}
						// The character after the closing quote must be a delimiter, CR or LF;
						// anything else throws an IOException, caught below as a read error.
						char tempChar = (char) in.read();
						if(tempChar == Settings.getSettings().delimiter){
							;
						}
						else if(tempChar == '\r'){
							;
						}
						else if(tempChar == '\n')
							;
						else
							throw new IOException();

						/* Find file name in xmlParameters */
						int lindex = Math.max(fileName.lastIndexOf('\\'), fileName.lastIndexOf('/'));
						xmlFilename=fileName.substring(0,lindex+1);

						lindex = xmlParameters.lastIndexOf("FIL=\'");
						lindex+=5;
						int statPos = lindex;
						lindex = xmlParameters.lastIndexOf(".xml\'");
						lindex+=4;
						// For a descriptor such as FIL='a.xml' OFF='10' LEN='200' />, the name is
						// a.xml: it starts 5 characters after FIL=' and the end index, 4 past the
						// start of .xml', keeps the extension.
						xmlFilename+=xmlParameters.substring(statPos, lindex);
						lindex=xmlParameters.lastIndexOf("OFF=\'");
						lindex+=5;
						statPos = lindex;
						lindex = xmlParameters.lastIndexOf("\' LEN=");
						xmlFileOffset = Integer.parseInt(xmlParameters.substring(statPos, lindex));
						// Seven characters cover the quote, space, LEN=, and opening quote, so the
						// length digits start here; in the example, offset is 10 and length is
						// 200.
						statPos = lindex+7;
						lindex = xmlParameters.lastIndexOf("\' />");
						xmlFileLen = Integer.parseInt(xmlParameters.substring(statPos, lindex));

						ch = (tempChar == '\n') ? tempChar : (char) in.read();
						{
							FileInputStream xmlIn = new FileInputStream(xmlFilename);
							BufferedInputStream dataInput = new BufferedInputStream(xmlIn);
							// Copies length bytes starting at offset into the temporary file,
							// which is then bound like a LOB stream.
							dataInput.skip(xmlFileOffset);
							char xmlChar;
							// Read the data into the tempFile
							for(int dataOffset=0;dataOffset<xmlFileLen;dataOffset++){
								xmlChar = (char)dataInput.read();
								dataOut.write(xmlChar);
							}
							dataInput.close();
							dataOut.close();
							FileInputStream fin = new FileInputStream(file);
							lobStreams.add(fin);
							insert.setAsciiStream(index+1, fin,(int) file.length());
						}
					}
					else{
						String str = "";
						// An unquoted value is read as an integer
						if(ch != '"'){
							do{
								str += ch;
								ch =(char) in.read();
							}
							while(ch != Settings.getSettings().delimiter && ch != '\n' && ch != '\r' && ch != (char) -1);

							insert.setInt(index+1,Integer.parseInt(str));
							// Skips the delimiter, or moves from a CR to its LF; a line feed is
							// kept to end the record.
							if(ch !='\n')ch=(char) in.read();
						}

						else{
							ch =(char) in.read(); // move past the '"'
							do{
								str += ch;
								ch =(char) in.read();
							}
							while(ch != '"' && ch != (char) -1);
							// Reads the character after the closing quote; unless it is a line
							// feed, one more read moves past the delimiter or to the LF after a
							// CR.
							ch =(char) in.read();
							if(ch !='\n')	// Bytes after closing quotes
								ch =(char) in.read();
							insert.setString(index+1,str);
						}
					}
					index++;
				}
				// Each record runs as its own statement, not in a batch; the LOB temp-file streams
				// are closed right after.
				insert.execute();
				closeStreams(lobStreams);

				rowsInserted++;
				rowsSinceCommit++;

				// Commits every commitCount records, as in importFile.
				if(rowsSinceCommit >= commitCount){
					PreparedStatement commitStmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement("COMMIT");

					commitStmt.execute();	
					commitStmt.close();
					rowsSinceCommit=0;
				}
				if((rowCount != 0) && (rowsInserted >= rowCount))
					break;
			}
			if(rowsSinceCommit > 0){
				PreparedStatement commitStmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement("COMMIT");
				commitStmt.execute();	
				commitStmt.close();
			}
		}catch(FileNotFoundException e){
			Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()),Settings.getSettings());
		} catch (IOException e) {
			Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()),Settings.getSettings());
		} catch (SQLException e) {
			Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()), Settings.getSettings());
		} catch (NumberFormatException e) {
			Utils.displayMessages(MessageUtil.getMessage("DB250301E"), Settings.getSettings());
			CLPPlusLogger.getInstance().write("Import: Invalid Data");
		}
		finally{
			// Closes any LOB streams left open by an error before the row ran.
			closeStreams(lobStreams);
			if(insert != null)
			{
				try {
					insert.close();
				} catch (Exception e) {
				}
				insert = null;
			}
			if(ps != null)
			{
				try {
					ps.close();
				} catch (Exception e) {
				}
				ps =null;
			}
		}
		// Reached after caught exceptions too, but not after the early returns for a missing
		// opening quote.
		Utils.displayMessages(MessageUtil.getMRIString("CLPPLUS_IMPORT_INSERT_COUNT")+rowsInserted,Settings.getSettings());
	}

	/**
	 * Clears the list after closing, so the later call in finally does not close the same streams
	 * again; close failures are ignored.
	 */
	private void closeStreams(ArrayList<FileInputStream> streams){
		for(FileInputStream s : streams){
			try {
				s.close();
			} catch (IOException e) {
			}
		}
		streams.clear();
	}

	/**
	 * Check whether the specified table exists
	 * @return true/false
	 */
	private boolean tableExists(){
		PreparedStatement selectStmt = null;
		// The query only checks that the table can be read; IDS connections drop the FETCH FIRST
		// clause.
		String statement="SELECT * FROM " + tableName + " FETCH FIRST 1 ROWS ONLY";
		
		if(Settings.getSettings().getDBType() == IDBHandler.DbType.IDS)
			statement ="SELECT * FROM " + tableName;
		try {
			selectStmt = Settings.getSettings().getDBHandler().getConnection().prepareStatement(statement);
			selectStmt.execute();
		} catch (SQLException se) {
			// Any SQL error, such as an unknown table, is shown and treated as the table not
			// existing.
			Utils.displayMessages(new DB2Utility().getErrorMessage(se.getMessage()), Settings.getSettings());
			return false;
		} finally
		{
			if(selectStmt != null)
			{
				try {
					selectStmt.close();
				} catch (Exception e) {
				}
				selectStmt =null;
			}
		}
      return true;
    }
	
	/**
	 * Splits the row into tokens
	 * @param row
	 * @return tokens
	 */
	private String[] tokenSplitter(String row){

		char delimiter;
		// One slot more than the field count; fields beyond it are dropped by the bounds check
		// below. An empty row returns all nulls, which the insert loop binds as NULL.
		String tokens[] = new String[fileColCount+1];
		if(row.equals("")) return tokens;
		int i=0, index=0;
		boolean inQuotes=false;
		delimiter = Settings.getSettings().delimiter;
		 if (row.charAt(0) == '\"') {
			 inQuotes  = true;
			 i = 1;
		 }
		 for( i=i; i < row.length(); i++)
	        {
	          if(index >= tokens.length)
	            break;
	          if(tokens[index] == null)
	          {  
	            tokens[index] = "";
	          }
	          // Quotes toggle the quoted state and are not copied. For "a,b",c with a comma
	          // delimiter, the result is a,b then c, with the extra slot left null.
	          if(row.charAt(i) == '\"')
	          {
	            if(inQuotes)
	              inQuotes = false;
	            else
	              inQuotes = true;
	          } 
	          else if(row.charAt(i) == delimiter )
	          {
	            if(!inQuotes)
	              index++;
	            else
	              tokens[index] += row.charAt(i);
	          } 
	          else
	          {
	            tokens[index] += row.charAt(i);
	          }
	        }
		return tokens;	
	}
	
	
	/**
	 * Checks the column type of the table
	 * @return true/false
	 */
	private boolean checkCoulmnType(){
		//Get the number of columns in the table
		boolean isLOB=false;
		PreparedStatement colNamesSQL = null;
		try
		{
			if(Settings.getSettings().getDBType() == IDBHandler.DbType.IDS)
				colNamesSQL = Settings.getSettings().getDBHandler().getConnection().
				prepareStatement("select * from " + tableName.toUpperCase());
			else
				colNamesSQL = Settings.getSettings().getDBHandler().getConnection().
				prepareStatement("select * from " + tableName.toUpperCase() + " FETCH FIRST 1 ROWS ONLY");
			// The query is used only for its metadata: it counts the columns into colCount and
			// flags any CLOB, BLOB or XML column by its type name.
			colNamesSQL.execute();
			ResultSet resultSet = colNamesSQL.getResultSet();
			ResultSetMetaData meta = resultSet.getMetaData();
			for(int i=1; i<= meta.getColumnCount();i++)
			{
			  colCount++;
			  if (meta.getColumnTypeName(i).equalsIgnoreCase("CLOB") ||
			          meta.getColumnTypeName(i).equalsIgnoreCase("BLOB") ||
			          meta.getColumnTypeName(i).equalsIgnoreCase("XML")) 
			      isLOB = true;
			}
		}
		catch(SQLException e){
			Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()), Settings.getSettings());
		}
		catch(Exception e){
			Utils.displayMessages(MessageUtil.getMessage("DB250201E"), Settings.getSettings());
			tableName = null;
		}
		finally
		{
			if(colNamesSQL != null)
			{
				try {

					colNamesSQL.close();
					colNamesSQL =null;
				} catch (Exception e) {
				}
			}
		}
		return isLOB;
	}
	
	/**
	 * Function  to find the number of lines in the .csv file
	 * @return true if the file has more lines than the skip count
	 */
	private boolean checkSkipCount(){
		try {
			LineNumberReader lnr = new LineNumberReader(new FileReader(new File(fileName)));
			// Skipping to the end leaves the reader's count of line terminators; one is added for
			// the last line, so a file with two line feeds counts as 3 lines.
			lnr.skip(Long.MAX_VALUE);
			numberOfLines = lnr.getLineNumber();
			numberOfLines = numberOfLines + 1;
			lnr.close();
		} catch (IOException e) {
			Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()), Settings.getSettings());
		}
		if(skipCount >=numberOfLines)
			return false;
		else
			return true;
	}


	/**
	 * Find number of columns in row
	 * @param row
	 * @return columns
	 */
	private int findColCount(String row){

		char delimiter;
		int i=0,noOfColumns=0;
		boolean inQuotes=false;
		delimiter = Settings.getSettings().delimiter;

		 // Counts delimiters outside quotes and adds one, so "a,b",c gives 2 fields; the same
		 // quote toggling is used as in tokenSplitter.
		 if (row.charAt(0) == '\"') {
			 inQuotes  = true;
			 i = 1;
		 }

		 for( i=i; i < row.length(); i++)
	        {
	          if(row.charAt(i) == '\"')
	          {
	            if(inQuotes)
	              inQuotes = false;
	            else
	              inQuotes = true;
	          } 
	          else if(row.charAt(i) == delimiter)
	          {
	            if(!inQuotes)
	              noOfColumns++;
	          } 
	        }

		return ++noOfColumns;
	}
	
	/**
	 * Creates the Insert statement for DB2
	* @return Insert statement
	 */
	private String createInsertStatement(){

		String stmt = "INSERT INTO " + tableName + "( ";

		PreparedStatement colNamesSQL = null;
		try
		{

			if(Settings.getSettings().getDBType() == IDBHandler.DbType.IDS)
				colNamesSQL = Settings.getSettings().getDBHandler().getConnection().
				prepareStatement("select * from " + tableName.toUpperCase());
			else
				colNamesSQL = Settings.getSettings().getDBHandler().getConnection().
				prepareStatement("select * from " + tableName.toUpperCase()+ " FETCH FIRST 1 ROWS ONLY");

			colNamesSQL.execute();
			ResultSet resultSet = colNamesSQL.getResultSet();
			ResultSetMetaData meta = resultSet.getMetaData();
			// Takes names only for the first colCount columns, so checkCoulmnType must have run;
			// for columns ID and NAME of table T the result is INSERT INTO T( ID , NAME) VALUES (
			// ?  , ?).
			for(int i=1; i<= colCount; i++)
			{
				colNames.add(meta.getColumnName(i));
			}
			stmt += colNames.get(0);

			for(int j=1;j<colNames.size(); j++)
			{
				stmt += (" , "+ colNames.get(j));
			}

			stmt += ") VALUES ( ? ";

			for(int k=1;k<colNames.size(); k++)
			{
				stmt += (" , "+"?");
			}
			stmt +=")";
		}
		catch(SQLException e){
			Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()), Settings.getSettings());
			// A null return tells both callers to stop without inserting.
			return null;
		}
		catch(Exception e){
			Utils.displayMessages(new DB2Utility().getErrorMessage(e.getMessage()), Settings.getSettings());
			return null;
		}
		finally
		{
			if(colNamesSQL != null)
			{
				try {

					colNamesSQL.close();
					colNamesSQL =null;
				} catch (Exception e) {
					
				}
			}
		}
		return stmt;
	}
}
