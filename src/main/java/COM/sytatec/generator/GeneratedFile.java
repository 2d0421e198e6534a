package COM.sytatec.generator;

import COM.sytatec.collection.ArrayList;
import COM.sytatec.util.D;
import COM.sytatec.util.Middleware;
import COM.sytatec.util.Scanner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A file that the generator writes from a template and the stored procedure definitions.
 * 
 * The template is read line by line. "@each=LIST" writes the lines up to its "@end" once for each item of the list,
 * "@if=NAME" and "@ifnot=NAME" write them only when NAME holds, or does not; these blocks nest. Every other line is
 * written with its fields (%name%, %parametername%, %item%, %schema%, ...) replaced by the values of the current
 * procedure, parameter and item and of the settings.
 * 
 */
public class GeneratedFile {
    private String m_strTemplateFileName = null;
    private String m_strOutputFileName = null;
    private String m_strLineEnd = null;
    private StoredProcedureDefs m_spds = null;

    // the current procedure, parameter and item of the innermost @each
    private StoredProcedureDef m_spd = null;
    private StoredProcedureParameterDef m_spParm = null;
    private String m_strItem = null;
    private int m_iIndex = 0;
    private String m_strComma = null;

    /**
     * @param x_strTemplateFileName the template to read
     * @param x_strOutputFileName the file to write
     * @param x_spds the stored procedure definitions
     * @param x_spd the procedure that is current from the template's first line, or null
     * @param x_strPlatform "PC" for lines that end in CR LF, "UNIX" for LF
     */
    public GeneratedFile(String x_strTemplateFileName, String x_strOutputFileName, StoredProcedureDefs x_spds,
            StoredProcedureDef x_spd, String x_strPlatform) {
        m_strTemplateFileName = x_strTemplateFileName;
        m_strOutputFileName = x_strOutputFileName;
        m_spds = x_spds;
        m_spd = x_spd;
        // Any platform other than "PC", in any case, gives LF. A null platform throws
        // NullPointerException here.
        m_strLineEnd = Middleware.iif(x_strPlatform.equalsIgnoreCase("PC"), "\r\n", "\n");
    }

    public String getTemplateFileName() {
        return m_strTemplateFileName;
    }

    public String getOutputFileName() {
        return m_strOutputFileName;
    }

    /**
     * Reads the template and writes the output file, making its folder when missing.
     * 
     * @param x_spds the stored procedure definitions that "@each=sprocs" walks
     * @param x_strTemplateFileName the template to read
     */
    public void generate(StoredProcedureDefs x_spds, String x_strTemplateFileName) {
        ArrayList alLines = new ArrayList();
        StringBuffer sb = new StringBuffer();
        String line = null;
        // This replaces the definitions given to the constructor. The template read is the one
        // passed here, not the one from the constructor.
        m_spds = x_spds;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(x_strTemplateFileName));
            while ((line = reader.readLine()) != null) {
                alLines.add(line);
            }
            reader.close();
            // set() derives the procedure's strings, such as the return type, before the first
            // line reads them.
            if (m_spd != null) {
                m_spd.set();
            }
            // The whole output is built in memory before the file is opened. So a template that
            // cannot be read leaves no output file.
            write(alLines, 0, alLines.size(), sb);
            // The absolute path makes sure getParentFile is not null, even for a bare file name.
            File file = new File(m_strOutputFileName).getAbsoluteFile();
            file.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(file);
            writer.write(new String(sb));
            writer.close();
        }
        catch (IOException e1) {
            // A failed read or write is only logged, and generate returns normally.
            D.ebug(D.EBUG_ERR, "" + e1);
        }
    }

    /**
     * Writes the template lines from x_iFirst up to (not including) x_iLast.
     */
    private void write(ArrayList x_alLines, int x_iFirst, int x_iLast, StringBuffer x_sb) {
        // The "=" splits a line into its directive and its name. A line without "=" comes back
        // whole as the first token.
        Scanner line_scanner = new Scanner("", "=");
        for (int i = x_iFirst; i < x_iLast; i++) {
            String line = (String) x_alLines.get(i);
            line_scanner.setTestString(line);
            String token = line_scanner.getNextToken();
            if (isBlockStart(token)) {
                String sName = line_scanner.getNextToken();
                // With no matching "@end", the block runs to x_iLast.
                int iEnd = findEnd(x_alLines, i, x_iLast);
                if (token.equals("@each")) {
                    each(sName, x_alLines, i + 1, iEnd, x_sb);
                }
                // @if writes the block when the name holds, @ifnot when it does not
                else if (holds(sName) == token.equals("@if")) {
                    write(x_alLines, i + 1, iEnd, x_sb);
                }
                // The loop's i++ then steps past the "@end". When the "@end" is missing, iEnd is
                // x_iLast and the loop stops.
                i = iEnd;
            }
            else {
                // readLine drops each line's own ending, so every written line gets m_strLineEnd,
                // whatever the template used.
                x_sb.append(replaceFields(line));
                x_sb.append(m_strLineEnd);
            }
        }
    }

    private static boolean isBlockStart(String x_strToken) {
        return x_strToken.equals("@each") || x_strToken.equals("@if") || x_strToken.equals("@ifnot");
    }

    /**
     * Finds the "@end" of the block that starts at line x_iStart, skipping the blocks nested in it.
     * 
     * @return the line of the "@end", or x_iLast when there is none
     */
    private static int findEnd(ArrayList x_alLines, int x_iStart, int x_iLast) {
        Scanner line_scanner = new Scanner("", "=");
        int iDepth = 0;
        // The search starts after the block's own start line, so that line is not counted as
        // nested.
        for (int i = x_iStart + 1; i < x_iLast; i++) {
            line_scanner.setTestString((String) x_alLines.get(i));
            String token = line_scanner.getNextToken();
            if (isBlockStart(token)) {
                iDepth++;
            }
            else if (token.equals("@end")) {
                if (iDepth == 0) {
                    return i;
                }
                iDepth--;
            }
        }
        return x_iLast;
    }

    /**
     * Writes the lines once for each item of the list, each item becoming the current one.
     */
    private void each(String x_strList, ArrayList x_alLines, int x_iFirst, int x_iLast, StringBuffer x_sb) {
        // The outer @each's state is saved here and restored after the loop. This brings back its
        // %index%, %item% and procedure, e.g. ") 1" after an inner @each. An empty list writes
        // nothing and changes nothing.
        StoredProcedureDef spd = m_spd;
        StoredProcedureParameterDef spParm = m_spParm;
        String strItem = m_strItem;
        int iIndex = m_iIndex;
        String strComma = m_strComma;
        // The count is taken before next() walks the list. %comma% is "," for every item but the
        // last: with 2 parameters that gives "1:x," and "2:y".
        int iCount = count(x_strList);
        Object next = null;
        // Indexes run from 1. Outside any @each m_iIndex stays 0, so replaceFields leaves the item
        // fields untouched.
        for (m_iIndex = 1; (next = next(x_strList)) != null; m_iIndex++) {
            m_strItem = "" + next;
            m_strComma = Middleware.iif(m_iIndex < iCount, ",", "");
            if (next instanceof StoredProcedureDef) {
                m_spd = (StoredProcedureDef) next;
                // Each procedure derives its strings before its lines are written.
                m_spd.set();
            }
            else if (next instanceof StoredProcedureParameterDef) {
                m_spParm = (StoredProcedureParameterDef) next;
            }
            write(x_alLines, x_iFirst, x_iLast, x_sb);
        }
        m_spd = spd;
        m_spParm = spParm;
        m_strItem = strItem;
        m_iIndex = iIndex;
        m_strComma = strComma;
    }

    /**
     * @return the next item of the list, or null when the list is spent
     */
    private Object next(String x_strList) {
        switch (x_strList) {
            case "sprocs":
                return m_spds.hasMoreStoredProcedureDefs() ? m_spds.getNextStoredProcedureDef() : null;
            case "parameters":
                // Every list but "sprocs" needs a current procedure. With m_spd null these calls
                // throw NullPointerException.
                return m_spd.hasMoreParameters() ? m_spd.getNextParameter() : null;
            case "change_cols":
                return m_spd.hasMoreColumnsForChange() ? m_spd.getNextColumnForChange() : null;
            case "insert_cols":
                return m_spd.hasMoreColumnsForInsert() ? m_spd.getNextColumnForInsert() : null;
            case "update_cols":
                return m_spd.hasMoreColumnsForUpdate() ? m_spd.getNextColumnForUpdate() : null;
            case "history_cols":
                return m_spd.hasMoreColumnsForHistory() ? m_spd.getNextColumnForHistory() : null;
            case "history_where":
                return m_spd.hasMoreColumnsForHistoryWhere() ? m_spd.getNextColumnForHistoryWhere() : null;
            default:
                // the tag lines stored by parse under @NARRATIVE, @SQL, @EXECUTE or @XML
                return m_spd.hasMoreTagLines("@" + x_strList) ? m_spd.getNextTagLine("@" + x_strList) : null;
        }
    }

    private int count(String x_strList) {
        switch (x_strList) {
            case "sprocs":
                return m_spds.size();
            case "parameters":
                return m_spd.getParameterCount();
            case "change_cols":
                return size(m_spd.getColumnsForChange());
            case "insert_cols":
                return size(m_spd.getColumnsForInsert());
            case "update_cols":
                return size(m_spd.getColumnsForUpdate());
            case "history_cols":
                return size(m_spd.getColumnsForHistory());
            case "history_where":
                return size(m_spd.getColumnsForHistoryWhere());
            default:
                // The tests show tag names match without regard to case, so "narrative" finds
                // lines stored under "@NARRATIVE".
                return m_spd.getTagLineCount("@" + x_strList);
        }
    }

    private static int size(ArrayList x_al) {
        return x_al == null ? 0 : x_al.size();
    }

    /**
     * @return whether the flag of the current procedure or parameter is set, or whether the list has an item
     */
    private boolean holds(String x_strName) {
        switch (x_strName) {
            case "generate":
                return m_spd.getGenerate();
            case "noremotemethod":
                return m_spd.getNoRemoteMethod();
            case "fenced":
                return m_spd.getFenced();
            case "includepermissiontemplate":
                return m_spd.getIncludePermissionTemplate();
            case "nullsok":
                return m_spd.getNullsOk();
            case "directionin":
                // The parameter tests need a current parameter, so they are only usable inside
                // "@each=parameters". Otherwise m_spParm is null and the call throws.
                return m_spParm.isDirectionIn();
            case "directionout":
                return m_spParm.isDirectionOut();
            case "directioninout":
                return m_spParm.isDirectionInOut();
            case "typeint":
                return m_spParm.isTypeInt();
            case "typevarchar":
                return m_spParm.isTypeVarchar();
            default:
                // Any other name is a list, e.g. "@if=narrative" holds when the procedure has
                // narrative lines.
                return count(x_strName) > 0;
        }
    }

    /**
     * Replaces the fields of the line. The item comes first, so that the fields in a tag line are replaced too.
     */
    private String replaceFields(String x_strLine) {
        String s = x_strLine;
        if (m_iIndex > 0) {
            s = replace(s, new String[] {"%item%", m_strItem, "%index%", "" + m_iIndex, "%comma%", m_strComma});
        }
        // With no current procedure or parameter, their fields stay in the line as written.
        // Unknown fields such as "%.o" always stay.
        if (m_spd != null) {
            s = replace(s, new String[] {
                "%name%", m_spd.getName(),
                "%NAME%", m_spd.getName().toUpperCase(),
                "%javaname%", StoredProcedureDef.makeJavaName(m_spd.getName()),
                "%description%", m_spd.getDescription(),
                "%type%", m_spd.getType(),
                "%database%", m_spd.getDatabase(),
                "%table%", m_spd.getTable(),
                "%resultsets%", "" + m_spd.getResultSets(),
                "%procedureversion%", m_spd.getProcedureVersion(),
                "%isolation%", m_spd.getIsolation(),
                "%queryopt%", m_spd.getQueryOpt(),
                "%parmstyle%", m_spd.getParmStyle(),
                "%parametercount%", "" + m_spd.getParameterCount(),
                "%callstatementparameterlist%", m_spd.getCallStatementParameterList(),
                "%returnvariable%", m_spd.getReturnVariable(),
                "%returnvariabletype%", m_spd.getReturnVariableType(),
                "%remotereturnvariable%", m_spd.getRemoteReturnVariable(),
                "%returnofexec%", m_spd.getReturnOfExec(),
                "%vectorornot%", m_spd.getVectorOrNot(),
                "%stringornot%", m_spd.getStringOrNot(),
                "%methodexecute%", m_spd.getMethodExecute(),
                "%executetype%", m_spd.getExecuteType(),
                "%stringreturnornot%", m_spd.getStringReturnOrNot()});
        }
        if (m_spParm != null) {
            s = replace(s, new String[] {
                "%parametername%", m_spParm.getName(),
                "%parameterjavaname%", StoredProcedureDef.makeJavaName(m_spParm.getName()),
                "%parametertype%", m_spParm.getType(),
                "%parameterlength%", "" + m_spParm.getLength(),
                "%parameterdirection%", m_spParm.getDirection()});
        }
        // The settings fields are replaced on every line, inside a block or not.
        return replace(s, new String[] {
            "%schema%", GeneratorProperties.getSchema(),
            "%pdhschema%", GeneratorProperties.getPDHSchema(),
            "%odsschema%", GeneratorProperties.getODSSchema(),
            "%tableschema%", GeneratorProperties.getTableSchema()});
    }

    /**
     * @param x_astrFields pairs of a field and its value
     */
    private static String replace(String x_strLine, String[] x_astrFields) {
        String s = x_strLine;
        // Fields are replaced in turn, so a value that holds a later field has it replaced as
        // well. The array must hold an even number of entries, or the last lookup throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < x_astrFields.length; i += 2) {
            s = Middleware.replaceString(s, x_astrFields[i], x_astrFields[i + 1]);
        }
        return s;
    }
}
