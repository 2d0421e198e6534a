/*
 * Holds the definition of one stored procedure for a code generator: name, type, database, table,
 * flags, column lists for several modes, parameters and tag lines. Each list is created by its add
 * method on first use and read back through a hasMore/getNext pair that moves a per-list cursor.
 * set() turns the parameter count, result set count and type into text fragments, such as a "?,?"
 * placeholder list and return variable names and types, which plain getters then return. set()
 * runs from setResultSets and addParameter, so those fragments stay null until one of them has
 * been called. makeJavaName turns a name into a lowercase-first identifier.
 */
package COM.sytatec.generator;

import COM.sytatec.collection.ArrayList;
import COM.sytatec.collection.KeyList;
import COM.sytatec.util.D;
import COM.sytatec.util.T;

/**
 * This class represents a database stored procedure definition used for code generation.
 *
 */
public class StoredProcedureDef
{
	private String m_strName , m_strDescription , m_strType , m_strDatabase , m_strTable;
	/**
	 * Starts at 1 in the constructor; zero selects the void and Update branches of set() and
	 * getExecuteType.
	 */
	private int m_iResultSets;
	/**
	 * Only m_bGenerate defaults to true here; the constructor sets m_bFenced to true, and the
	 * remaining flags start false.
	 */
	private boolean m_bGenerate = true , m_bNoRemoteMethod , m_bFenced , m_bIncludePermissionTemplate , m_bNullsOk;

	private ArrayList m_alColumnsForChange , m_alColumnsForInsert , m_alColumnsForUpdate , m_alColumnsForHistory
			, m_alColumnsForHistoryWhere , m_alParameters;
	/**
	 * Each cursor starts at -1, before the first element; getNext pre-increments it and hasMore
	 * puts it back to -1 once nothing is left, so a full loop leaves the list ready to walk again.
	 * There is one cursor per list for all callers, so nested loops over the same list interfere,
	 * and a loop left early resumes where it stopped.
	 */
	private int m_iColumnsForChangeIndex = -1 , m_iColumnsForInsertIndex = -1 , m_iColumnsForUpdateIndex = -1
			, m_iColumnsForHistoryIndex = -1 , m_iColumnsForHistoryWhereIndex = -1 , m_iParametersIndex = -1;

	/**
	 * Tag lines are stored by tag name and read back per name through the KeyList's own hasMore
	 * and getNext calls.
	 */
	private KeyList m_klTagLines;

	/**
	 * Fragments derived by set(); all except the parameter style stay null until set() first runs.
	 */
	private String m_strCallStatementParameterList , m_strReturnVariable , m_strReturnVariableType
			, m_strRemoteReturnVariable , m_strReturnOfExec , m_strVectorOrNot , m_strStringOrNot
			, m_strMethodExecute , m_strStringReturnOrNot , m_strProcedureVersion , m_strIsolation
			, m_strQueryOpt , m_strParameterStyle = "DB2DARI";

	/**
	 * Exercises makeJavaName on upper case, empty, lower case, digit-first and one-character
	 * names, then fills and walks the change-column list and the tag lines.
	 */
	public static void main( String[] args )
	{
		D.isplay( StoredProcedureDef.makeJavaName( "TEST" ) );
		// An empty name yields null from makeJavaName.
		D.isplay( StoredProcedureDef.makeJavaName( "" ) );
		D.isplay( StoredProcedureDef.makeJavaName( "test" ) );
		D.isplay( StoredProcedureDef.makeJavaName( "1stTime" ) );
		D.isplay( StoredProcedureDef.makeJavaName( "A" ) );
		StoredProcedureDef pd = new StoredProcedureDef( "noname" );
		pd.addColumnForChange( "change_col1" );
		pd.addColumnForChange( "change_colA" );
		pd.addColumnForChange( "change_col2" );
		pd.addColumnForChange( "change_colB" );
		D.isplay( "" + pd );
		while ( pd.hasMoreColumnsForChange() ) D.isplay( pd.getNextColumnForChange() );
		pd.addTagLine( "@tag" , "value1" );
		pd.addTagLine( "@tag" , "value2" );
		pd.addTagLine( "@tag" , "value3" );
		D.isplay( "" + pd );
		D.isplay( "" + pd );
		while ( pd.hasMoreTagLines( "@tag" ) ) D.isplay( "" + pd.getNextTagLine( "@tag" ) );
	}

	public StoredProcedureDef()
	{
		this( "" );
	}

	/**
	 * set() is not called here, so the derived fragments stay null until setResultSets or
	 * addParameter runs.
	 */
	public StoredProcedureDef( String name )
	{
		m_strName = name;
		m_strDescription = "no description";
		m_strType = "basic";
		m_strDatabase = "";
		m_strTable = "";
		m_iResultSets = 1;
		m_bFenced = true;
		m_strIsolation = "UR";
		m_strQueryOpt = "5";
	}

	public void setName( String newName ) { m_strName = newName; }

	public String getName() { return m_strName; }

	public void setDescription( String desc ) { m_strDescription = desc; }

	public String getDescription() { return m_strDescription; }

	public void setType( String type ) { m_strType = type; }

	public String getType() { return m_strType; }

	/**
	 * Recomputes the derived fragments, since most of them depend on whether the count is zero.
	 */
	public void setResultSets( int resultSets )
	{
		m_iResultSets = resultSets;
		set();
	}

	public int getResultSets() { return m_iResultSets; }

	public void setDatabase( String database ) { m_strDatabase = database; }

	public String getDatabase() { return m_strDatabase; }

	public void setTable( String table ) { m_strTable = table; }

	public String getTable() { return m_strTable; }

	public void setNoRemoteMethod( boolean noRemoteMethod ) { m_bNoRemoteMethod = noRemoteMethod; }

	public boolean getNoRemoteMethod() { return m_bNoRemoteMethod; }

	public void setFenced( boolean fenced ) { m_bFenced = fenced; }

	public boolean getFenced() { return m_bFenced; }

	public void setIncludePermissionTemplate( boolean includePermissionTemplate )
	{
		m_bIncludePermissionTemplate = includePermissionTemplate;
	}

	public boolean getIncludePermissionTemplate() { return m_bIncludePermissionTemplate; }

	public void setNullsOk( boolean nullsOk ) { m_bNullsOk = nullsOk; }

	public boolean getNullsOk() { return m_bNullsOk; }

	/**
	 * Swaps the list reference without touching the cursor, so a walk in progress continues at its
	 * old index in the new list.
	 */
	public void setColumnsForChange( ArrayList arrayList ) { m_alColumnsForChange = arrayList; }

	public ArrayList getColumnsForChange() { return m_alColumnsForChange; }

	public void addColumnForChange( String columnName )
	{
		// No duplicate check is made; each call appends the name as given.
		if ( m_alColumnsForChange == null ) m_alColumnsForChange = new ArrayList();
		m_alColumnsForChange.add( columnName );
	}

	/**
	 * True while an element lies after the cursor; a null list counts as empty. Returning false
	 * also resets the cursor to -1, so this must be the loop test for the next loop to start at
	 * the first element.
	 */
	public boolean hasMoreColumnsForChange()
	{
		boolean hasMore = ( m_alColumnsForChange != null
				&& m_iColumnsForChangeIndex + 1 < m_alColumnsForChange.size() );
		if ( ! hasMore ) m_iColumnsForChangeIndex = -1;
		return hasMore;
	}

	/**
	 * Requires a non-null list, otherwise the size() call throws a NullPointerException. Past the
	 * end it returns null without resetting: with four columns, a fifth call moves the index to 4
	 * and returns null.
	 */
	public String getNextColumnForChange()
	{
		String result = null;
		m_iColumnsForChangeIndex++;
		if ( m_iColumnsForChangeIndex < m_alColumnsForChange.size() )
		{
			result = (String) m_alColumnsForChange.get( m_iColumnsForChangeIndex );
		}
		return result;
	}

	public void setColumnsForInsert( ArrayList arrayList ) { m_alColumnsForInsert = arrayList; }

	public ArrayList getColumnsForInsert() { return m_alColumnsForInsert; }

	public void addColumnForInsert( String columnName )
	{
		if ( m_alColumnsForInsert == null ) m_alColumnsForInsert = new ArrayList();
		m_alColumnsForInsert.add( columnName );
	}

	/**
	 * Same reset rule as hasMoreColumnsForChange, applied to the insert cursor.
	 */
	public boolean hasMoreColumnsForInsert()
	{
		boolean hasMore = ( m_alColumnsForInsert != null
				&& m_iColumnsForInsertIndex + 1 < m_alColumnsForInsert.size() );
		if ( ! hasMore ) m_iColumnsForInsertIndex = -1;
		return hasMore;
	}

	/**
	 * Same preconditions as getNextColumnForChange: non-null list, null past the end.
	 */
	public String getNextColumnForInsert()
	{
		String result = null;
		m_iColumnsForInsertIndex++;
		if ( m_iColumnsForInsertIndex < m_alColumnsForInsert.size() )
		{
			result = (String) m_alColumnsForInsert.get( m_iColumnsForInsertIndex );
		}
		return result;
	}

	public void setColumnsForUpdate( ArrayList arrayList ) { m_alColumnsForUpdate = arrayList; }

	public ArrayList getColumnsForUpdate() { return m_alColumnsForUpdate; }

	public void addColumnForUpdate( String columnName )
	{
		if ( m_alColumnsForUpdate == null ) m_alColumnsForUpdate = new ArrayList();
		m_alColumnsForUpdate.add( columnName );
	}

	/**
	 * Same reset rule, applied to the update cursor.
	 */
	public boolean hasMoreColumnsForUpdate()
	{
		boolean hasMore = ( m_alColumnsForUpdate != null
				&& m_iColumnsForUpdateIndex + 1 < m_alColumnsForUpdate.size() );
		if ( ! hasMore ) m_iColumnsForUpdateIndex = -1;
		return hasMore;
	}

	public String getNextColumnForUpdate()
	{
		String result = null;
		m_iColumnsForUpdateIndex++;
		if ( m_iColumnsForUpdateIndex < m_alColumnsForUpdate.size() )
		{
			result = (String) m_alColumnsForUpdate.get( m_iColumnsForUpdateIndex );
		}
		return result;
	}

	/**
	 * The two history lists have no setter; only their add methods fill them.
	 */
	public ArrayList getColumnsForHistory() { return m_alColumnsForHistory; }

	public void addColumnForHistory( String columnName )
	{
		if ( m_alColumnsForHistory == null ) m_alColumnsForHistory = new ArrayList();
		m_alColumnsForHistory.add( columnName );
	}

	public boolean hasMoreColumnsForHistory()
	{
		boolean hasMore = ( m_alColumnsForHistory != null
				&& m_iColumnsForHistoryIndex + 1 < m_alColumnsForHistory.size() );
		if ( ! hasMore ) m_iColumnsForHistoryIndex = -1;
		return hasMore;
	}

	public String getNextColumnForHistory()
	{
		String result = null;
		m_iColumnsForHistoryIndex++;
		if ( m_iColumnsForHistoryIndex < m_alColumnsForHistory.size() )
		{
			result = (String) m_alColumnsForHistory.get( m_iColumnsForHistoryIndex );
		}
		return result;
	}

	public ArrayList getColumnsForHistoryWhere() { return m_alColumnsForHistoryWhere; }

	public void addColumnForHistoryWhere( String columnName )
	{
		if ( m_alColumnsForHistoryWhere == null ) m_alColumnsForHistoryWhere = new ArrayList();
		m_alColumnsForHistoryWhere.add( columnName );
	}

	/**
	 * A null history-where list counts as empty here, as for the other lists.
	 */
	public boolean hasMoreColumnsForHistoryWhere()
	{
		boolean hasMore = ( m_alColumnsForHistoryWhere != null
				&& m_iColumnsForHistoryWhereIndex + 1 < m_alColumnsForHistoryWhere.size() );
		if ( ! hasMore ) m_iColumnsForHistoryWhereIndex = -1;
		return hasMore;
	}

	public String getNextColumnForHistoryWhere()
	{
		String result = null;
		m_iColumnsForHistoryWhereIndex++;
		if ( m_iColumnsForHistoryWhereIndex < m_alColumnsForHistoryWhere.size() )
		{
			result = (String) m_alColumnsForHistoryWhere.get( m_iColumnsForHistoryWhereIndex );
		}
		return result;
	}

	/**
	 * Unlike addParameter, this does not call set(), so the fragments keep the values from the
	 * last set() until it runs again.
	 */
	public void setParameters( ArrayList arrayList ) { m_alParameters = arrayList; }

	public ArrayList getParameters() { return m_alParameters; }

	/**
	 * Appends a new parameter definition and calls set() so the placeholder list grows with it;
	 * after a third call it reads "?,?,?". The new definition is returned so the caller can work
	 * with it further.
	 */
	public StoredProcedureParameterDef addParameter
			( String name , String type , int length , String direction )
	{
		StoredProcedureParameterDef spParmDef = new StoredProcedureParameterDef
				( name , type , length , direction );
		if ( m_alParameters == null )
		{
			m_alParameters = new ArrayList();
		}
		m_alParameters.add( spParmDef );
		set();
		return spParmDef;
	}

	public void setTagLines( KeyList tagLines ) { m_klTagLines = tagLines; }

	public KeyList getTagLines() { return m_klTagLines; }

	public void addTagLine( String tagName , String tagDescription )
	{
		// initialize the list, if necessary
		if ( m_klTagLines == null )
		{
			m_klTagLines = new KeyList();
		}
		// add the tag
		m_klTagLines.put( tagName , tagDescription );
	}

	public boolean hasMoreTagLines( String tagName )
	{
		// False while no tag line has been added, since the list is still null.
		return ( m_klTagLines != null && m_klTagLines.hasMore( tagName ) );
	}

	/**
	 * Requires at least one earlier addTagLine, otherwise m_klTagLines is null and this throws a
	 * NullPointerException.
	 */
	public String getNextTagLine( String tagName )
	{
		return (String) m_klTagLines.getNext( tagName );
	}

	public int getTagLineCount( String tagName )
	{
		// Zero when no tag line has been added.
		int result = 0;
		if ( m_klTagLines != null )
		{
			result = m_klTagLines.size( tagName );
		}
		return result;
	}

	public void setGenerate( boolean generate ) { m_bGenerate = generate; }

	public boolean getGenerate() { return m_bGenerate; }

	/**
	 * Same cursor reset rule as the column lists, for the parameter cursor.
	 */
	public boolean hasMoreParameters()
	{
		boolean hasMore = ( m_alParameters != null
				&& m_iParametersIndex + 1 < m_alParameters.size() );
		if ( ! hasMore )
		{
			m_iParametersIndex = -1;
		}
		return hasMore;
	}

	/**
	 * Requires a non-null parameter list; returns null once the cursor passes the end.
	 */
	public StoredProcedureParameterDef getNextParameter()
	{
		StoredProcedureParameterDef result = null;
		m_iParametersIndex++;
		if ( m_iParametersIndex < m_alParameters.size() )
		{
			result = (StoredProcedureParameterDef) m_alParameters.get( m_iParametersIndex );
		}
		return result;
	}

	/**
	 * Derives the code generation strings from the parameter count, the result set count and the type.
	 */
	public void set()
	{
		// Example: three parameters, two result sets and type "insert" give "?,?,?", " returnID",
		// "ReturnID", " returnID", "returnID = ", "ReturnID", "String", "rs = " and " strReturn".
		// Zero result sets with type "basic" give "", "void", "", "" and three more voids or
		// blanks.
		StringBuffer sb;
		String delimiter , blank , returnVariable , returnVariableType , vectorOrNot
				, stringReturnOrNot , remoteReturnVariable , returnOfExec , stringOrNot , methodExecute;

		sb = new StringBuffer();
		delimiter = "";

		// One "?" per parameter, with commas only between them: no parameters give "", one gives
		// "?".
		for ( int i = 0 ;
			  i < getParameterCount() ;
			  i++ )
		{
			sb.append( delimiter );
			sb.append( "?" );
			delimiter = ",";
		}

		m_strCallStatementParameterList = new String( sb );

		blank = "";

		// Variable names carry a leading space while returnOfExec carries a trailing " = ". Some
		// tests use > 0 and others == 0, so a negative count gets blanks from the first kind but
		// "ResultSet", "ReturnDataResultSetGroup", "String", "rs = " and " strReturn" from the
		// second.
		if ( getResultSets() > 0 )
		{
			returnVariable = " rs";
		}
		else
		{
			returnVariable = blank;
		}

		// An "insert" type, matched ignoring case, overrides the result-set choice for the return
		// variable, its type, the remote variable, returnOfExec and vectorOrNot, but not for the
		// last three fragments.
		if ( isType( "insert" ) )
		{
			returnVariable = " returnID";
		}

		m_strReturnVariable = returnVariable;

		if ( getResultSets() == 0 )
		{
			returnVariableType = "void";
		}
		else
		{
			returnVariableType = "ResultSet";
		}

		if ( isType( "insert" ) )
		{
			returnVariableType = "ReturnID";
		}

		m_strReturnVariableType = returnVariableType;

		if ( getResultSets() > 0 )
		{
			remoteReturnVariable = " rdrsgReturn";
		}
		else
		{
			remoteReturnVariable = blank;
		}

		if ( isType( "insert" ) )
		{
			remoteReturnVariable = " returnID";
		}

		m_strRemoteReturnVariable = remoteReturnVariable;

		if ( getResultSets() > 0 )
		{
			returnOfExec = "rs = ";
		}
		else
		{
			returnOfExec = blank;
		}

		if ( isType( "insert" ) )
		{
			returnOfExec = "returnID = ";
		}

		m_strReturnOfExec = returnOfExec;

		if ( getResultSets() == 0 )
		{
			vectorOrNot = "void";
		}
		else
		{
			vectorOrNot = "ReturnDataResultSetGroup";
		}

		if ( isType( "insert" ) )
		{
			vectorOrNot = "ReturnID";
		}

		m_strVectorOrNot = vectorOrNot;

		// This and the two fragments below depend only on whether the result set count is zero,
		// never on the type.
		if ( getResultSets() == 0 )
		{
			stringOrNot = "void";
		}
		else
		{
			stringOrNot = "String";
		}

		m_strStringOrNot = stringOrNot;

		if ( getResultSets() == 0 )
		{
			methodExecute = "";
		}
		else
		{
			methodExecute = "rs = ";
		}

		m_strMethodExecute = methodExecute;

		if ( getResultSets() == 0 )
		{
			stringReturnOrNot = blank;
		}
		else
		{
			stringReturnOrNot = " strReturn";
		}

		m_strStringReturnOrNot = stringReturnOrNot;
	}

	public String getCallStatementParameterList()
	{
		return m_strCallStatementParameterList;
	}

	public String getReturnVariable()
	{
		return m_strReturnVariable;
	}

	public String getReturnVariableType()
	{
		return m_strReturnVariableType;
	}

	public String getRemoteReturnVariable()
	{
		return m_strRemoteReturnVariable;
	}

	public String getReturnOfExec()
	{
		return m_strReturnOfExec;
	}

	public String getVectorOrNot()
	{
		return m_strVectorOrNot;
	}

	public String getStringOrNot()
	{
		return m_strStringOrNot;
	}

	public String getMethodExecute()
	{
		return m_strMethodExecute;
	}

	/**
	 * Computed on each call rather than by set(); a count of zero or below gives "Update".
	 */
	public String getExecuteType()
	{
		String result = null;
		if ( getResultSets() > 0 )
		{
			result = "Query";
		}
		else
		{
			result = "Update";
		}
		return result;
	}

	public String getStringReturnOrNot()
	{
		return m_strStringReturnOrNot;
	}

	/**
	 * A null list counts as zero, so set() can run before any parameter is added.
	 */
	public int getParameterCount()
	{
		int result = 0;
		if ( m_alParameters != null )
		{
			result = m_alParameters.size();
		}
		return result;
	}

	/**
	 * Case-insensitive; a null type never matches.
	 */
	public boolean isType( String type )
	{
		return ( m_strType != null && m_strType.equalsIgnoreCase( type ) );
	}

	public void setProcedureVersion( String version )
	{
		m_strProcedureVersion = version;
	}

	public String getProcedureVersion()
	{
		return m_strProcedureVersion;
	}

	public void setIsolation( String isolation )
	{
		m_strIsolation = isolation;
	}

	public String getIsolation()
	{
		return m_strIsolation;
	}

	public void setQueryOpt( String newQueryOpt )
	{
		m_strQueryOpt = newQueryOpt;
	}

	public String getQueryOpt()
	{
		return m_strQueryOpt;
	}

	public void setParmStyle( String parmStyle )
	{
		m_strParameterStyle = parmStyle;
	}

	public String getParmStyle()
	{
		return m_strParameterStyle;
	}

	/**
	 * Gives fixed spellings for a few names matched ignoring case, so "openid" and "OPENID" both
	 * become "openID". Any other name has only its first character lowercased.
	 */
	public static String makeJavaName( String name )
	{
		String newName = null;
		T.est( name != null , "makeJavaName parameter is null" );
		// An empty name skips every branch, and the method logs and returns null.
		if ( name.length() > 0 )
		{
			if ( name.equalsIgnoreCase( "OPENID" ) )
			{
				newName = "openID";
			}
			else if ( name.equalsIgnoreCase( "TRANID" ) )
			{
				newName = "tranID";
			}
			else if ( name.equalsIgnoreCase( "NLSID" ) )
			{
				newName = "nlsID";
			}
			else if ( name.equalsIgnoreCase( "RETURNSTATUS" ) )
			{
				newName = "returnStatus";
			}
			else if ( name.equalsIgnoreCase( "TRUE" ) )
			{
				newName = "tRUE";
			}
			else if ( name.equalsIgnoreCase( "FALSE" ) )
			{
				newName = "fALSE";
			}
			else if ( name.equalsIgnoreCase( "OPTYPE" ) )
			{
				newName = "opType";
			}
			else if ( name.equalsIgnoreCase( "WGTYPE" ) )
			{
				newName = "wgType";
			}
			else if ( name.equalsIgnoreCase( "OPWGTYPE" ) )
			{
				newName = "opwgType";
			}
			else
			{
				// "TEST" becomes "tEST", "A" becomes "a", and "1stTime" stays the same because '1'
				// has no lower case.
				newName = "" + Character.toLowerCase( name.charAt( 0 ) ) +
						name.substring( 1 , name.length() );
			}
		}
		D.ebug( D.EBUG_SPEW , "'" + name + "' has been changed to '" + newName + "'" );
		return newName;
	}

	/**
	 * Lists that are still null are left out of the text.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append( "Name: " + m_strName );
		sb.append( "; Description: " + m_strDescription );
		sb.append( "; Type: " + m_strType );
		sb.append( "; Result Sets: " + m_iResultSets );
		sb.append( "; Database: " + m_strDatabase );
		sb.append( "; Table: " + m_strTable );
		sb.append( "; No Remote Method: " + m_bNoRemoteMethod );
		sb.append( "; Fenced: " + m_bFenced );
		sb.append( "; Include Permission Template: " + m_bIncludePermissionTemplate );
		sb.append( "; ProcedureVersion: " + m_strProcedureVersion );
		sb.append( "; Isolation: " + m_strIsolation );
		sb.append( "; Query Optimization: " + m_strQueryOpt );
		sb.append( "; Parameter Style: " + m_strParameterStyle );
		if ( m_alColumnsForChange != null )
		{
			sb.append( "; Columns For Change mode: " + m_alColumnsForChange.toString() );
		}
		if ( m_alColumnsForInsert != null )
		{
			sb.append( "; Columns For Insert mode: " + m_alColumnsForInsert.toString() );
		}
		if ( m_alColumnsForUpdate != null )
		{
			sb.append( "; Columns For Update mode: " + m_alColumnsForUpdate.toString() );
		}
		if ( m_alColumnsForHistory != null )
		{
			sb.append( "; Columns For History mode: " + m_alColumnsForHistory.toString() );
		}
		if ( m_alParameters != null )
		{
			sb.append( "; Parameters: " + m_alParameters.toString() );
		}
		if ( m_klTagLines != null )
		{
			sb.append( "; TagLines: " + m_klTagLines.toString() );
		}
		sb.append( "; Generate: " + m_bGenerate );
		return ( new String( sb ) );
	}

	public final static String getVersion() { return "@date"; }
}
