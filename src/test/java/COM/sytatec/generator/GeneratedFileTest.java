/*
 * Tests GeneratedFile end to end. Each test writes a template into a JUnit temp folder, runs
 * generate and reads the result back. The output path lies under folders that do not exist yet, so
 * generate has to create them. The tests cover nested @each, @if and @ifnot on flags and lists,
 * field replacement, PC line ends and a missing template.
 */
package COM.sytatec.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneratedFileTest {
    @TempDir
    Path m_dir;

    private String generate(StoredProcedureDefs spds, StoredProcedureDef spd, String platform, String template)
            throws Exception {
        Path templateFile = m_dir.resolve("template.txt");
        Path output = m_dir.resolve("new/folder/output");
        Files.writeString(templateFile, template);
        new GeneratedFile(templateFile.toString(), output.toString(), spds, spd, platform)
                .generate(spds, templateFile.toString());
        return Files.readString(output);
    }

    private static StoredProcedureDefs twoProcedures() {
        StoredProcedureDefs spds = new StoredProcedureDefs();
        StoredProcedureDef a = spds.addStoredProcedureDef("A");
        a.addParameter("x", "INT", 0, "IN");
        a.addParameter("y", "VARCHAR", 8, "OUT");
        a.addTagLine("@NARRATIVE", "a says");
        StoredProcedureDef b = spds.addStoredProcedureDef("B");
        b.setNoRemoteMethod(true);
        return spds;
    }

    @Test
    void eachNestsNumbersItemsAndRestoresTheOuterItem() throws Exception {
        // The inner %index% numbers the parameters 1 and 2, and %comma% is written only before the
        // last one. After the inner @each ends, the outer index is back, so A closes with ") 1". B
        // has no parameters, so its inner block writes nothing.
        String template = "@each=sprocs\n%index% %name%(\n@each=parameters\n%index%:%parametername%%comma%\n@end\n) %index%\n@end\n";
        assertEquals("1 A(\n1:x,\n2:y\n) 1\n2 B(\n) 2\n", generate(twoProcedures(), null, "UNIX", template));
    }

    @Test
    void ifAndIfnotTestFlagsAndListsAndTagLinesCanBeWalkedAgain() throws Exception {
        // @if=narrative is a list test: it holds when A has a tag line. The second @each=narrative
        // checks that the tag lines can be walked again after the first walk spent them.
        String template = "@each=sprocs\n"
                + "@ifnot=noremotemethod\n%name% remote\n@end\n"
                + "@if=noremotemethod\n%name% local\n@end\n"
                + "@each=parameters\n@if=typevarchar\n%parametername% %parameterlength%\n@end\n@ifnot=directionin\nout\n@end\n@end\n"
                + "@if=narrative\n@each=narrative\n%item%\n@end\n@end\n"
                + "@each=narrative\n%item% again\n@end\n"
                + "@end\n";
        assertEquals("A remote\ny 8\nout\na says\na says again\nB local\n",
                generate(twoProcedures(), null, "UNIX", template));
    }

    @Test
    void theGivenProcedureIsCurrentWithItsDerivedStringsAndPcLinesEndInCrLf() throws Exception {
        StoredProcedureDefs spds = new StoredProcedureDefs();
        StoredProcedureDef spd = spds.addStoredProcedureDef("GetIt");
        spd.setType("insert");
        // "GetIt" becomes "GETIT" and "getIt". The insert type gives ReturnID. "%.o" is not a
        // field, so it stays as written. Every line ends in CR LF although the template uses LF.
        assertEquals("GETIT getIt ReturnID\r\n%.o\r\n",
                generate(spds, spd, "PC", "%NAME% %javaname% %returnvariabletype%\n%.o\n"));
    }

    @Test
    void aMissingTemplateWritesNothingAndThrowsNothing() {
        Path output = m_dir.resolve("output");
        // generate catches the IOException and logs it, so the test sees no exception and no
        // output file.
        new GeneratedFile("no-such-template", output.toString(), new StoredProcedureDefs(), null, "UNIX")
                .generate(new StoredProcedureDefs(), "no-such-template");
        assertFalse(Files.exists(output));
    }
}
