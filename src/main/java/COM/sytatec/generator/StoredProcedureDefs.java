/*
 * Reads a plain-text definition file line by line and builds a list of StoredProcedureDef objects,
 * one for each @name line. The first token of each line, split at '=', is looked up in
 * c_hashToken. A keyword code sets a property on the most recently named definition, and a section
 * code switches iMode. Any other line goes to the current section, either as a parameter or as a
 * tag line. Once the file is read the list is sorted, and callers walk it with
 * hasMoreStoredProcedureDefs and getNextStoredProcedureDef, which share one cursor index.
 */
package COM.sytatec.generator;

import COM.sytatec.collection.ArrayList;
import COM.sytatec.collection.CodeBlock;
import COM.sytatec.util.D;
import COM.sytatec.util.Scanner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

/*
  @name
  @nogen
  @noremote
  @addperm
  @type
  @desc
  @dbase
  @table
  @results
  @change_cols
  @update_cols
  @parameters
  @narrative
 */

public class StoredProcedureDefs {
    private static final int E_MODE_NONE = -1;
    private static final int E_MODE_NARRATIVE = 1;
    private static final int E_MODE_SQL = E_MODE_NARRATIVE + 1;
    private static final int E_MODE_EXECUTE = E_MODE_SQL + 1;
    private static final int E_MODE_PARAMETER = E_MODE_EXECUTE + 1;
    private static final int E_MODE_XML = E_MODE_PARAMETER + 1;
    private static final int E_TOKEN_NAME = 100;
    private static final int E_TOKEN_NOGEN = E_TOKEN_NAME + 1;
    private static final int E_TOKEN_NOREMOTE = E_TOKEN_NOGEN + 1;
    private static final int E_TOKEN_ADDPERM = E_TOKEN_NOREMOTE + 1;
    private static final int E_TOKEN_TYPE = E_TOKEN_ADDPERM + 1;
    private static final int E_TOKEN_DESCRIPTION = E_TOKEN_TYPE + 1;
    private static final int E_TOKEN_DATABASE = E_TOKEN_DESCRIPTION + 1;
    private static final int E_TOKEN_TABLE = E_TOKEN_DATABASE + 1;
    private static final int E_TOKEN_RESULTS = E_TOKEN_TABLE + 1;
    private static final int E_TOKEN_FENCED = E_TOKEN_RESULTS + 1;
    private static final int E_TOKEN_CHANGE_COLS = E_TOKEN_FENCED + 1;
    private static final int E_TOKEN_UPDATE_COLS = E_TOKEN_CHANGE_COLS + 1;
    private static final int E_TOKEN_INSERT_COLS = E_TOKEN_UPDATE_COLS + 1;
    private static final int E_TOKEN_HISTORY_COLS = E_TOKEN_INSERT_COLS + 1;
    private static final int E_TOKEN_HISTORY_WHERE = E_TOKEN_HISTORY_COLS + 1;
    private static final int E_TOKEN_ISOLATION = E_TOKEN_HISTORY_WHERE + 1;
    private static final int E_TOKEN_QUERY_OPT = E_TOKEN_ISOLATION + 1;
    private static final int E_TOKEN_PARMSTYLE = E_TOKEN_QUERY_OPT + 1;
    private static final int E_TOKEN_NULLS_OK = E_TOKEN_PARMSTYLE + 1;
    
    private static HashMap c_hashToken = null;
    static {
        c_hashToken = new HashMap();
        c_hashToken.put("@end", new Integer(E_MODE_NONE));
        c_hashToken.put("@narrative", new Integer(E_MODE_NARRATIVE));
        c_hashToken.put("@sql", new Integer(E_MODE_SQL));
        c_hashToken.put("@execute", new Integer(E_MODE_EXECUTE));
        c_hashToken.put("@parameters", new Integer(E_MODE_PARAMETER));
        c_hashToken.put("@xml", new Integer(E_MODE_XML));
        c_hashToken.put("@name", new Integer(E_TOKEN_NAME));
        c_hashToken.put("@nogen", new Integer(E_TOKEN_NOGEN));
        c_hashToken.put("@noremote", new Integer(E_TOKEN_NOREMOTE));
        c_hashToken.put("@addperm", new Integer(E_TOKEN_ADDPERM));
        c_hashToken.put("@type", new Integer(E_TOKEN_TYPE));
        c_hashToken.put("@desc", new Integer(E_TOKEN_DESCRIPTION));
        c_hashToken.put("@dbase", new Integer(E_TOKEN_DATABASE));
        c_hashToken.put("@table", new Integer(E_TOKEN_TABLE));
        c_hashToken.put("@results", new Integer(E_TOKEN_RESULTS));
        c_hashToken.put("@fenced", new Integer(E_TOKEN_FENCED));
        c_hashToken.put("@change_cols", new Integer(E_TOKEN_CHANGE_COLS));
        c_hashToken.put("@update_cols", new Integer(E_TOKEN_UPDATE_COLS));
        c_hashToken.put("@insert_cols", new Integer(E_TOKEN_INSERT_COLS));
        c_hashToken.put("@history_cols", new Integer(E_TOKEN_HISTORY_COLS));
        c_hashToken.put("@history_where", new Integer(E_TOKEN_HISTORY_WHERE));
        c_hashToken.put("@isolation", new Integer(E_TOKEN_ISOLATION));
        c_hashToken.put("@queryopt", new Integer(E_TOKEN_QUERY_OPT));
        c_hashToken.put("@parmstyle", new Integer(E_TOKEN_PARMSTYLE));
        c_hashToken.put("@nulls_ok", new Integer(E_TOKEN_NULLS_OK));
    }
    
    public static void main(String[] x_Args) {
    }
    
    /**
     * Created by the first addStoredProcedureDef call, so it stays null until a definition has
     * been added.
     */
    private ArrayList m_alStoredProcedureDef = null;
    /**
     * Cursor for the hasMore/getNext iteration; -1 means before the first element.
     */
    private int m_iStoredProcedureDefIndex = -1;
    /**
     * Current section, kept between calls, so a second parse on the same object starts in whatever
     * section the previous file ended in.
     */
    private int iMode = E_MODE_NONE;
    
    public void parse(File x_file) {
        BufferedReader reader = null;
        Scanner line_scanner = null;
        Scanner record_scanner = null;
        String sTokenValue = null;
        String sRemainder = null;
        String token = null;
        int iToken = 0;
        String sModeToken = null;
        String file = null;
        try {
            String line = null;
            StoredProcedureDef sproc = null;
            // Key and value are split at '='; column lists are later split at spaces and commas.
            line_scanner = new Scanner("", "=");
            record_scanner = new Scanner("", " ,");
            // Each definition's version is the file name only, not its path.
            file = x_file.getName();
            reader = new BufferedReader(new FileReader(x_file));
            for( ; ; ) {
                if( (line = reader.readLine()) == null ) break;
                D.ebug(D.EBUG_SPEW,"Line: "+line);
                line_scanner.setTestString(line);
                token = line_scanner.getNextToken();
                // An unknown keyword makes get return null, so intValue throws; the catch turns
                // that into 0, which lands in the default branch.
                try {
                    iToken = ((Integer) c_hashToken.get(token)).intValue();
                }
                catch( Exception e1 ) {
                    iToken = 0;
                }
                boolean bValue = false;
                int iIntValue = 0;
                // Values are read only for recognised keywords. On other lines sTokenValue and
                // sRemainder keep the previous line's values, which only the debug line shows.
                if( iToken > 0 ) {
                    // The remainder is taken before the value token is consumed, so it still holds
                    // the whole text after the key. @desc and the column lists use it instead of
                    // the single token.
                    sRemainder = line_scanner.getRemainder();
                    sTokenValue = line_scanner.getNextToken();
                    // Only the text 'true', in any case, gives true; anything else, such as 'yes'
                    // or '1', gives false.
                    if( sTokenValue.equalsIgnoreCase("true") ) {
                        bValue = true;
                    }
                    try {
                        // A non-numeric value gives 0, so '@results=abc' sets zero result sets
                        // while '@results=2' sets 2.
                        iIntValue = Integer.parseInt(sTokenValue);
                    }
                    catch( NumberFormatException e1 ) {
                        iIntValue = 0;
                    }
                }
                D.ebug(D.EBUG_SPEW,"Name: "+token
                    +" String Value: "+sTokenValue
                    +" boolean Value: "+bValue
                    +" int Value: "+iIntValue
                    +" remainder: "+sRemainder
                    +" iToken: "+iToken
                );
                switch( iToken ) {
                    // A section marker stores its upper-cased keyword, for example '@SQL', which
                    // becomes the name of every tag line until the next marker.
                    case E_MODE_NONE:
                    case E_MODE_NARRATIVE:
                    case E_MODE_SQL:
                    case E_MODE_EXECUTE:
                    case E_MODE_PARAMETER:
                    case E_MODE_XML:
                        sModeToken = token.toUpperCase();
                        iMode = iToken;
                        break;
                    // Each @name starts a new definition, and the keyword lines that follow apply
                    // to it until the next @name, so they must come after one.
                    case E_TOKEN_NAME:
                        D.isplay("      parsing procedure "+sTokenValue);
                        sproc = addStoredProcedureDef(sTokenValue);
                        sproc.setProcedureVersion(file);
                        break;
                    case E_TOKEN_NOGEN:
                        // The flag is inverted: '@nogen=true' turns generation off, and any other
                        // value leaves it on.
                        sproc.setGenerate(!bValue);
                        break;
                    case E_TOKEN_NOREMOTE:
                        sproc.setNoRemoteMethod(bValue);
                        break;
                    case E_TOKEN_ADDPERM:
                        sproc.setIncludePermissionTemplate(bValue);
                        break;
                    case E_TOKEN_TYPE:
                        sproc.setType(sTokenValue);
                        break;
                    case E_TOKEN_DESCRIPTION:
                        sproc.setDescription(sRemainder);
                        break;
                    case E_TOKEN_DATABASE:
                        sproc.setDatabase(sTokenValue);
                        break;
                    case E_TOKEN_TABLE:
                        sproc.setTable(sTokenValue);
                        break;
                    case E_TOKEN_RESULTS:
                        sproc.setResultSets(iIntValue);
                        break;
                    case E_TOKEN_FENCED:
                        sproc.setFenced(bValue);
                        break;
                    // Each column keyword adds one entry per space- or comma-separated name in the
                    // remainder, so a value of 'a, b c' adds a, b and c.
                    case E_TOKEN_CHANGE_COLS:
                        // reset the record scanner
                        record_scanner.setTestString(sRemainder);
                        // put on list of attributes for change attribute list
                        while( record_scanner.hasMoreTokens() ) {
                            sproc.addColumnForChange(record_scanner.getNextToken());
                        }
                        break;
                    case E_TOKEN_UPDATE_COLS:
                        // reset the record scanner
                        record_scanner.setTestString(sRemainder);
                        // put on list of attributes for update attribute list
                        while( record_scanner.hasMoreTokens() ) {
                            sproc.addColumnForUpdate(record_scanner.getNextToken());
                        }
                        break;
                    case E_TOKEN_INSERT_COLS:
                        // reset the record scanner
                        record_scanner.setTestString(sRemainder);
                        // put on list of attributes for insert attribute list
                        while( record_scanner.hasMoreTokens() ) {
                            sproc.addColumnForInsert(record_scanner.getNextToken());
                        }
                        break;
                    case E_TOKEN_HISTORY_COLS:
                        // reset the record scanner
                        record_scanner.setTestString(sRemainder);
                        // put on list of attributes for history attribute list
                        while( record_scanner.hasMoreTokens() ) {
                            sproc.addColumnForHistory(record_scanner.getNextToken());
                        }
                        break;
                    case E_TOKEN_HISTORY_WHERE:
                        // reset the record scanner
                        record_scanner.setTestString(sRemainder);
                        // put on list of attributes for history where list
                        while( record_scanner.hasMoreTokens() ) {
                            sproc.addColumnForHistoryWhere(record_scanner.getNextToken());
                        }
                        break;
                    case E_TOKEN_ISOLATION:
                        sproc.setIsolation(sTokenValue);
                        break;
                    case E_TOKEN_QUERY_OPT:
                        sproc.setQueryOpt(sTokenValue);
                        break;
                    case E_TOKEN_PARMSTYLE:
                        // Parameter style is upper-cased before storing, unlike isolation and
                        // query options, which are stored as written.
                        sproc.setParmStyle(sTokenValue.toUpperCase());
                        break;
                    case E_TOKEN_NULLS_OK:
                        sproc.setNullsOk(bValue);
                        break;
                    // A line that is neither a keyword nor a section marker is read according to
                    // the current section. This includes keyword-like text in the wrong case.
                    default:
                        // parameter lines read as: direction name type(length)
                        if( iMode == E_MODE_PARAMETER ) {
                            // With space, comma and parentheses as delimiters, 'IN p_id
                            // VARCHAR(30)' yields IN, p_id, VARCHAR and 30.
                            Scanner param_scanner = new Scanner(line," ,()");
                            String sDirection = param_scanner.getNextToken();
                            String sName = param_scanner.getNextToken();
                            String sType = param_scanner.getNextToken();
                            String sLength = param_scanner.getNextToken();
                            int lengthInt = -1;
                            try {
                                lengthInt = Integer.parseInt(sLength);
                            }
                            catch( NumberFormatException e1 ) {
                                // A length that is not a number gives 0. The -1 set above is
                                // always overwritten, either by the parsed value or here.
                                lengthInt = 0;
                            }
                            // Type and direction are upper-cased here, so the parameter stores
                            // 'VARCHAR' and 'IN' even if they were written in lower case.
                            sproc.addParameter( sName, sType.toUpperCase(), lengthInt, sDirection.toUpperCase());
                        }
                        else if( iMode > 0 ) {
                            sproc.addTagLine( sModeToken, line );
                        }
                        break;
                }
            }
            // Sorting waits until the whole file has been read, and it does not reset the
            // iteration cursor.
            reader.close();
            // sort stored procedure list
            Collections.sort(m_alStoredProcedureDef, new StoredProcedureDefComparator());
            reader = null;
            D.ebug(D.EBUG_SPEW,"sorted list:");
            m_alStoredProcedureDef.forEachDo(
                new CodeBlock() {
                    public void exec(Object x_O) {
                        StoredProcedureDef sproc = (StoredProcedureDef) x_O;
                        D.ebug(D.EBUG_SPEW,""+sproc);
                    }
                }
            );
        }
        catch( IOException e1 ) {
            reader = null;
            D.ebug(D.EBUG_ERR,""+e1);
        }
    }
    
    public int size() {
        return m_alStoredProcedureDef.size();
    }
    
    public StoredProcedureDef addStoredProcedureDef(String x_sName) {
        StoredProcedureDef sproc = new StoredProcedureDef(x_sName);
        if( m_alStoredProcedureDef == null ) {
            m_alStoredProcedureDef = new ArrayList();
        }
        m_alStoredProcedureDef.add(sproc);
        return sproc;
    }
    
    /**
     * Reaching the end resets the cursor to -1, so the next loop starts again from the first
     * definition. With three definitions it returns true while the index is -1, 0 or 1.
     */
    public boolean hasMoreStoredProcedureDefs() {
        boolean bHasMore = m_alStoredProcedureDef != null 
            && m_iStoredProcedureDefIndex+1 < m_alStoredProcedureDef.size();
        if( !bHasMore ) {
            m_iStoredProcedureDefIndex = -1;
        }
        return bHasMore;
    }
    
    /**
     * Advances before reading, so the first call after a reset returns element 0, and a call past
     * the end returns null. Call hasMoreStoredProcedureDefs first, because that is what rewinds
     * the cursor.
     */
    public StoredProcedureDef getNextStoredProcedureDef() {
        StoredProcedureDef sproc = null;
        m_iStoredProcedureDefIndex++;
        if( m_iStoredProcedureDefIndex < m_alStoredProcedureDef.size() ) {
             sproc = (StoredProcedureDef) m_alStoredProcedureDef.get(m_iStoredProcedureDefIndex);
        }
        return sproc;
    }
    
    /**
     * Debug text showing the list, the cursor and the current section code.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("m_alStoredProcedureDef:"+m_alStoredProcedureDef);
        buff.append(" m_iStoredProcedureDefIndex:"+m_iStoredProcedureDefIndex);
        buff.append(" iMode:"+iMode);
        return new String(buff);
    }
    
    public final static String getVersion() {
        return "@date";
    }
}
