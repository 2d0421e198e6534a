/*
 * Tests how StoredProcedureDefs.parse turns an .spmeta file into procedures, and how
 * StoredProcedureDef derives its strings for the templates from result sets, parameters and type.
 */
package COM.sytatec.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StoredProcedureDefsTest {
    @Test
    void parseReadsTokensModesAndParametersAndSortsByDatabaseAndName(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("defs.spmeta");
        // Each @name begins a procedure, and the tokens after it set that procedure's values. "x =
        // y" checks that only the first "=" splits a line. update_cols are split on commas and
        // spaces. @parameters lines are direction, name and type with an optional length.
        // @narrative lines run up to @end.
        Files.writeString(file, String.join("\n",
                "@name=alpha", "@dbase=b",
                "@name=zeta", "@dbase=a", "@desc=x = y", "@nogen=true", "@noremote=true", "@results=0",
                "@parmstyle=general", "@update_cols=c1,c2 c3", "not in a mode",
                "@parameters", "INOUT p1 VARCHAR(12)", "OUT p2 int", "@end",
                "@narrative", "line one", "line = two", "@end", ""));
        StoredProcedureDefs spds = new StoredProcedureDefs();
        spds.parse(file.toFile());

        // a:zeta sorts before b:alpha
        StoredProcedureDef zeta = spds.getNextStoredProcedureDef();
        // The walk is sorted by database, then name, so zeta (database a) comes before alpha
        // (database b).
        StoredProcedureDef alpha = spds.getNextStoredProcedureDef();
        assertEquals("zeta", zeta.getName());
        assertEquals("alpha", alpha.getName());
        // alpha has no @nogen, so it is generated, and it has no @parameters block, so it has no
        // parameters.
        assertTrue(alpha.getGenerate());
        assertEquals(0, alpha.getParameterCount());

        assertEquals("x = y", zeta.getDescription());
        assertFalse(zeta.getGenerate());
        assertTrue(zeta.getNoRemoteMethod());
        assertEquals(0, zeta.getResultSets());
        // The parameter style is upper-cased.
        assertEquals("GENERAL", zeta.getParmStyle());
        // The procedure version is the name of the file it was parsed from.
        assertEquals("defs.spmeta", zeta.getProcedureVersion());
        assertEquals("[c1, c2, c3]", zeta.getColumnsForUpdate().toString());
        // Types are upper-cased. The length comes from the parentheses and is 0 when there are
        // none.
        assertEquals("[Name: p1; Type: VARCHAR; Length: 12; Direction: INOUT, "
                + "Name: p2; Type: INT; Length: 0; Direction: OUT]", zeta.getParameters().toString());
        // The tag key matches whether written "@NARRATIVE" or "@narrative". A line with "=" inside
        // the block is kept whole.
        assertEquals(2, zeta.getTagLineCount("@NARRATIVE"));
        assertEquals("line one", zeta.getNextTagLine("@narrative"));
        assertEquals("line = two", zeta.getNextTagLine("@narrative"));
    }

    @Test
    void setDerivesTheStringsFromResultSetsParametersAndType() {
        // No type is set here. The call list gets one "?" per parameter, and the results come as a
        // ResultSet through a Query, without set() being called.
        StoredProcedureDef spd = new StoredProcedureDef("p");
        spd.addParameter("a", "INT", 0, "IN");
        spd.addParameter("b", "INT", 0, "IN");
        assertEquals("?,?", spd.getCallStatementParameterList());
        assertEquals("ResultSet", spd.getReturnVariableType());
        assertEquals("rs = ", spd.getReturnOfExec());
        assertEquals("ReturnDataResultSetGroup", spd.getVectorOrNot());
        assertEquals(" rdrsgReturn", spd.getRemoteReturnVariable());
        assertEquals("Query", spd.getExecuteType());

        // Setting zero result sets alone re-derives the strings: the return becomes void and
        // execution becomes an Update.
        spd.setResultSets(0);
        assertEquals("void", spd.getReturnVariableType());
        assertEquals("", spd.getReturnOfExec());
        assertEquals("void", spd.getVectorOrNot());
        assertEquals("", spd.getRemoteReturnVariable());
        assertEquals("Update", spd.getExecuteType());

        // An insert type makes ReturnID the return even with zero result sets. Here set() is
        // called after setType.
        spd.setType("INSERT");
        spd.set();
        assertEquals("ReturnID", spd.getReturnVariableType());
        assertEquals("returnID = ", spd.getReturnOfExec());
        assertEquals("ReturnID", spd.getVectorOrNot());
        assertEquals(" returnID", spd.getRemoteReturnVariable());
    }
}
