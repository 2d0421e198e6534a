/*
 * Runs the generator's main inside the test JVM and again as a child JVM. It then searches the
 * files written for text that the example's definitions should produce, including what their
 * @nogen and @noremote options leave out.
 */
package COM.sytatec.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The whole run, from the project's root, on the shipped example. */
class GeneratorTest {
    private static String read(String name) throws Exception {
        // The path is relative, so these reads expect the working directory to be the project
        // root.
        return Files.readString(Path.of("out", name));
    }

    @Test
    void writesTheDatabaseAccessCodeOfTheExample() throws Exception {
        Generator.main(new String[0]);

        String narrative = "Looks up one entity by its type and id and returns";
        assertTrue(read("readme.txt").contains(narrative));
        assertTrue(read("sp/GETENTITY.sqC").contains(" * " + narrative));
        assertTrue(read("sp/GETENTITY.sqC").contains("FROM OPICM.entity"));
        // "\r\n" shows the Java outputs end lines in CR LF, while the Makefile must have no CR at
        // all.
        assertTrue(read("Database.java").contains("public ResultSet getEntity(\r\n            int openID,"));
        assertTrue(read("Database.java").contains("prepareCall(\"CALL OPICM.GETENTITY(?,?,?,?)\")"));
        assertTrue(read("Middleware.java").contains("public ReturnID insertEntity("));
        assertTrue(read("sp/status.h").contains("#define UPDATEENTITY_ID 4"));

        // @nogen: no .sqC, no Makefile target
        assertFalse(Files.exists(Path.of("out", "sp", "PURGEENTITY.sqC")));
        // The leading "\n" checks that the target starts its own line and depends on the .sqC file
        // and status.h.
        assertTrue(read("sp/Makefile").contains("\nINSERTENTITY: INSERTENTITY.sqC status.h\n"));
        assertFalse(read("sp/Makefile").contains("PURGEENTITY"));
        assertFalse(read("sp/Makefile").contains("\r"));

        // @noremote: no remote method
        assertTrue(read("Middleware.java").contains("updateEntity("));
        assertFalse(read("RemoteDatabase.java").contains("updateEntity("));
        assertFalse(read("RemoteDatabaseInterface.java").contains("updateEntity("));
        assertTrue(read("RemoteDatabaseInterface.java").contains("getEntity("));
        // Splitting on "_ID " and subtracting one counts the defines. There are four, and
        // UPDATEENTITY is number 4.
        assertEquals(4, read("sp/status.h").split("_ID ").length - 1);
    }

    @Test
    void writesIntoTheFolderItRunsInWhenNoOutputFolderIsSet(@TempDir Path dir) throws Exception {
        // Only the input folders are set, with absolute paths because the child runs in dir. No
        // output folder is given.
        Files.writeString(dir.resolve("generator.properties"), "spmeta_directory=" + Path.of("spmeta").toAbsolutePath()
                + "\ntemplate_directory=" + Path.of("templates").toAbsolutePath() + "\n");
        // Starts the current JDK's java on target/classes, so the build must compile the classes
        // first. inheritIO sends the child's output to the test log.
        Process run = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                Path.of("target", "classes").toAbsolutePath().toString(), Generator.class.getName())
                .directory(dir.toFile()).inheritIO().start();
        assertEquals(0, run.waitFor());
        assertTrue(Files.exists(dir.resolve("readme.txt")));
        assertTrue(Files.exists(dir.resolve("GETENTITY.sqC")));
    }
}
