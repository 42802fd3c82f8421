/*
 * Holds the name, SQL type, length, scale, value and row attributes of one bind variable, and
 * turns a type declaration string into those properties. The string factory strips any
 * parenthesized part to find the base type through getDatatype. It then parses the length and
 * scale inside the parentheses, checks them with isLengthAllowed and isScaleAllowed, and on a
 * problem reports through MessageHandler and returns null. Several spellings share one
 * java.sql.Types constant. getDatatypeName maps the constant back to one canonical name, while the
 * spelling the user gave is kept separately for describe output.
 */
package com.ibm.clpplus.common;

import com.ibm.clpplus.util.MessageHandler;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.Tokens;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Class encapsulating properties of a Bind variable which can be manipulated by
 * VARIABLE command.
 */
public class BindVariable {
	/**
	 * A java.sql.Types constant; -1 until a constructor sets it.
	 */
	private int datatype = -1;
    private Object VariableValue = null;
	private String variableName = null;
	/**
	 * The declared base type, upper-cased and without its parentheses (for example VARCHAR2); only
	 * getDescribeString uses it.
	 */
	private String dataTypeName = null;
    /**
     * 0 when the declaration has no parenthesized length, except that CHARACTER is raised to 1.
     */
    private int dataLength = 0;
    /**
     * -1 means no scale; the string factory stores a scale only when it is above 0.
     */
    private int scale = -1;
    /**
     * Starts empty; setRowAttributes replaces the list reference rather than adding to this list.
     */
    private ArrayList<String> rowAttributes = new ArrayList<String>();
    
    
    /**
     * Builds a variable straight from a Types constant without validation; no declared type name
     * is stored, so dataTypeName stays null.
     */
    public static BindVariable getInstance(int datatype, String variableName, int datalength, int scale)
    {
     return new BindVariable(variableName, datatype, datalength, scale);
    }
    	
	
	/**
	 * Method returns a new instance of BindVariable created with the input
	 * parameters if the variable syntax is valid
	 */
	public static BindVariable getInstance(String datatype, String variableName) {
		if (variableName == null) {
			MessageHandler.getInstance().throwInvalidInputError("Variable name", "String", " ");
			return null;
		}
		String typeName;
        // In a Turkish default locale, upper-casing a lowercase i gives a dotted capital I, so the
        // English locale is used there to keep keywords comparable.
        if (Locale.getDefault().toString().equals("tr_TR"))
        {
          typeName = datatype.toUpperCase(Locale.ENGLISH);
        } else
        {
          typeName = datatype.toUpperCase();
        }
        
        if((typeName.indexOf('(')!= -1))
          typeName = typeName.substring(0, typeName.indexOf('(')).trim();
        
		// Receives the full declaration, since getDatatype removes the parenthesized part itself.
		int type = getDatatype(datatype);

		if (type == Types.OTHER || type == -1) {
			MessageHandler.getInstance().throwInvalidInputError(MessageUtil.qtoken(datatype), MessageUtil.qtoken(Tokens.DATATYPE),
					"[ INTEGER | VARCHAR2(n) | VARCHAR(n)| CHARACTER(n)| FLOAT | REAL | DOUBLE | DECIMAL | NUMBER | SMALLINT |  DATE | REFCURSOR | BOOLEAN | ROW | ARRAY ]");
			return null;
		}
        
        
        Integer length = getFieldLength(datatype);
        Integer scale = getScaleValue(datatype);
        // Either value is null when the text in the parentheses is not a number or a closing
        // parenthesis is missing; that case is reported as a syntax error on the whole
        // declaration.
        if (length != null && scale != null)
        {
        // A CHARACTER declared without a length, or with length 0, gets length 1.
        if (type == Types.CHAR & length == 0)
          length = 1;

        if (length > 0 && !isLengthAllowed(type))
        {
          MessageHandler.getInstance().throwInvalidSyntaxError(length + "", datatype, " ");
          return null;

        }
        if (scale >= 0 && !isScaleAllowed(type))
        {
          MessageHandler.getInstance().throwInvalidSyntaxError(scale + "", datatype, " ");
          return null;

        }
        // A scale of 0, as in DECIMAL(5,0), passes the check above but is not stored, so scale
        // stays -1.
        if (scale > 0)
          return new BindVariable(variableName, type, length, scale, typeName);
        else
          return new BindVariable(variableName, type, length, typeName);
        }else{
          MessageHandler.getInstance().throwInvalidSyntaxError(datatype, variableName);
          return null;

        }
	}
	
	public static boolean isLengthAllowed(int type)
	  {
	     switch(type)
	      {
	      case Types.CHAR: return true;
	      case Types.DECIMAL:    return true;
	      case Types.VARCHAR:    return true;
	      default:                 return false;
	      }
	  }

	  public static boolean isScaleAllowed(int type)
	  {
	    switch(type)
	    {
	    case Types.DECIMAL:    return true;
	    default:               return false;
	    }
	  }
	  
	  /**
	   * Reads the number between the opening parenthesis and the comma, or the closing parenthesis
	   * when there is no comma. DECIMAL(10,2) gives 10 and VARCHAR(20) gives 20. No parenthesis
	   * gives 0, and any parse or index failure gives null.
	   */
	  private static Integer getFieldLength(String datatype)
      {
        int len = 0;
        try
        {
          if (datatype.indexOf('(') != -1)
          {
            if (datatype.indexOf(',') != -1)
            {
              len = Integer.parseInt(datatype.substring(datatype.indexOf('(') + 1, datatype.indexOf(',')).trim());
            }
            else
              len = Integer.parseInt(datatype.substring(datatype.indexOf('(') + 1, datatype.indexOf(')')).trim());
          }

        } catch (Exception ex)
        {
          return null;
        }
        return len;
      }

      /**
       * Reads the number between the comma and the closing parenthesis, so DECIMAL(10,2) gives 2.
       * With no comma the result is -1, and any failure gives null.
       */
      private static Integer getScaleValue(String datatype)
      {
        int scaleVal = -1;
        try
        {
          if (datatype.indexOf(',') != -1)
          {
            scaleVal = Integer.parseInt(datatype.substring(datatype.indexOf(',') + 1, datatype.indexOf(')')).trim());
          }
        } catch (Exception ex)
        {
          return null;
        }
        return scaleVal;
      }

	  

	/**
	 * Strips the parenthesized part and compares the upper-cased name with each keyword. VARCHAR2
	 * shares VARCHAR's constant, NUMBER shares DECIMAL's, and anything unmatched yields
	 * Types.OTHER. Only the DECIMAL, INTEGER and SMALLINT checks add the English-locale comparison
	 * for a Turkish default locale.
	 */
	public static int getDatatype(String typeName) {
	  
	  if((typeName.indexOf('(')!= -1)){
        typeName = typeName.substring(0, typeName.indexOf('(')).trim();
      }
	  
	  if (typeName.toUpperCase().equals(Tokens.DATATYPE_VARCHAR))
        return Types.VARCHAR;
	 
      if (typeName.toUpperCase().equals(Tokens.DATATYPE_VARCHAR2))
        return Types.VARCHAR;
	  

	  if (typeName.toUpperCase().equals(Tokens.DATATYPE_NUMBER))
        return Types.DECIMAL;
	  
      if (((Locale.getDefault().toString().equals("tr_TR")) && (typeName.toUpperCase(Locale.ENGLISH).equals(Tokens.DATATYPE_DECIMAL)))
          || typeName.toUpperCase().equals(Tokens.DATATYPE_DECIMAL))
        return Types.DECIMAL;
      
      if (((Locale.getDefault().toString().equals("tr_TR")) && (typeName.toUpperCase(Locale.ENGLISH).equals(Tokens.DATATYPE_INTEGER)))
          || typeName.toUpperCase().equals(Tokens.DATATYPE_INTEGER))
        return Types.INTEGER;
		
		if (typeName.toUpperCase().equals(Tokens.DATATYPE_REAL))
			return Types.REAL;

		if (typeName.toUpperCase().equals(Tokens.DATATYPE_DOUBLE))
			return Types.DOUBLE;
		
		
		if (((Locale.getDefault().toString().equals("tr_TR")) && (typeName.toUpperCase(Locale.ENGLISH).equals(Tokens.DATATYPE_SMALLINT)))
            || typeName.toUpperCase().equals(Tokens.DATATYPE_SMALLINT))
          return Types.SMALLINT;

		if (typeName.toUpperCase().equals(Tokens.DATATYPE_CHARACTER))
			return Types.CHAR;

		if (typeName.toUpperCase().equals(Tokens.DATATYPE_DATE))
			return Types.DATE;

		if (typeName.toUpperCase().equals(Tokens.DATATYPE_FLOAT))
			return Types.FLOAT;

		// Two cursor keywords both map to REF_CURSOR.
		if (typeName.toUpperCase().equals(Tokens.DATATYPE_CURSOR))
			return Types.REF_CURSOR;
		if (typeName.toUpperCase().equals(Tokens.DATATYPE_BASE_CURSOR))
            return Types.REF_CURSOR;

		if (typeName.toUpperCase().equals(Tokens.DATATYPE_BOOLEAN))
			return Types.BOOLEAN;

		// ROW and ARRAY datatypes

		if (typeName.toUpperCase().equals(Tokens.DATATYPE_ROW))
			return Types.STRUCT;

		if (typeName.toUpperCase().equals(Tokens.DATATYPE_ARRAY))
			return Types.ARRAY;

		return Types.OTHER;
	}

	/**
	 * Returns one canonical name per constant, so a VARCHAR2 variable reports VARCHAR, NUMBER
	 * reports DECIMAL and FLOAT reports DOUBLE. A constant not listed returns null.
	 */
	public String getDatatypeName() {

		switch (datatype) {
		case Types.CHAR:
			return Tokens.DATATYPE_CHARACTER;

		case Types.DECIMAL:
			return Tokens.DATATYPE_DECIMAL;

		case Types.INTEGER:
			return Tokens.DATATYPE_INTEGER;

		case Types.REAL:
			return Tokens.DATATYPE_REAL;

		case Types.DOUBLE:
			return Tokens.DATATYPE_DOUBLE;

		case Types.VARCHAR:
			return Tokens.DATATYPE_VARCHAR;
			
        case Types.SMALLINT:
            return Tokens.DATATYPE_SMALLINT;
			
        case Types.FLOAT:
            return Tokens.DATATYPE_DOUBLE;
            
		case Types.REF_CURSOR:
			return Tokens.DATATYPE_CURSOR;

		case Types.DATE:
			return Tokens.DATATYPE_DATE;

		case Types.STRUCT:
			return Tokens.DATATYPE_ROW;

		case Types.ARRAY:
			return Tokens.DATATYPE_ARRAY;

		case Types.BOOLEAN:
			return Tokens.DATATYPE_BOOLEAN;

		case Types.OTHER:
			return "OTHER";
		}

		return null;
	}

	/**
	 * Each constructor stores the name upper-cased, under the same Turkish-locale rule as the
	 * factory.
	 */
	private BindVariable(String varName,int datatype, int length, String typeName) {
		this.datatype = datatype;
		if (Locale.getDefault().toString().equals("tr_TR"))
        {
          variableName = varName.toUpperCase(Locale.ENGLISH);
        } else
        {
          this.variableName = varName.toUpperCase();
        }
		dataLength = length;
        dataTypeName = typeName;
	}

    private BindVariable(String varName,int datatype, int length,int scale, String typeName) {
      this.datatype = datatype;
      if (Locale.getDefault().toString().equals("tr_TR"))
      {
        variableName = varName.toUpperCase(Locale.ENGLISH);
      } else
      {
        this.variableName = varName.toUpperCase();
      }
      dataLength = length;
      this.scale = scale;
      dataTypeName = typeName;
    }
    private BindVariable(String varName,int datatype, int length,int scale) {
      this.datatype = datatype;
      if (Locale.getDefault().toString().equals("tr_TR"))
      {
        variableName = varName.toUpperCase(Locale.ENGLISH);
      } else
      {
        this.variableName = varName.toUpperCase();
      }
      dataLength = length;
      this.scale = scale;
    }
    
	public String getName() {
		return variableName;
	}

	public void setValue(Object value) {
		VariableValue = value;
	}

    /**
     * Character and date values are wrapped in single quotes, chosen by the canonical type name,
     * so VARCHAR2 values are quoted too. A null value gives the text null.
     */
    public String getValueString()
    {
      if (VariableValue != null)
        if (getDatatypeName().equals(Tokens.DATATYPE_VARCHAR) || getDatatypeName().equals(Tokens.DATATYPE_CHARACTER) || getDatatypeName().equals(Tokens.DATATYPE_DATE))
          return "'" + VariableValue.toString() +"'";
        else
          return VariableValue.toString();  
      else
        return "" + VariableValue;
    }

	public Object getValue() {
		return VariableValue;
	}
    public int getDataLength() {
    	  return dataLength;
    }
    public int getScale()
    {
      return scale;

    }
    public void setScale(int scale)
    {
      this.scale = scale;
    }
    
	/**
	 * Uses the declared spelling kept in dataTypeName, without length or scale, separated from the
	 * name by two spaces.
	 */
	public String getDescribeString() {
			return this.getName() + "  " + dataTypeName ;
	}
    public void setRowAttributes(ArrayList<String> attributes)
    {
      rowAttributes = attributes;
    }
    /**
     * @return the rowAttributes
     */
    public ArrayList<String> getRowAttributes()
    {
      return rowAttributes;
    }

  

}
