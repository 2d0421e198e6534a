/*
 * Runs generation in one pass: every regular file in the spmeta directory is parsed into one
 * shared StoredProcedureDefs. A Vector of GeneratedFile jobs is then built from seven fixed
 * template/output pairs plus one basic stored-procedure file per definition flagged for
 * generation, and each job is generated in list order. All directories are read once from
 * GeneratorProperties when the class is initialized. D handles logging and memory reports, while
 * Stopwatch times the parse and generate phases.
 */
package COM.sytatec.generator;

import COM.sytatec.util.D;
import COM.sytatec.util.Stopwatch;

import java.io.File;
import java.nio.file.Path;
import java.util.Vector;

/**
 * This class is the generator for OPICM
 * 
 * It generates source files, a makefile, a status header and the database
 * access stored procedures from templates and stored procedure meta
 * information.
 * 
 */
public final class Generator {
    /**
     * Printed with the memory figure at the start of each run.
     */
    private static final String PROGRAM_VERSION = "OPICM GENERATOR <3.0B>";

    // path for spmeta
    private static String c_SPMetaDirectory = GeneratorProperties.getSPMetaDirectory();

    // path for templates
    private static String c_TemplateDirectory = GeneratorProperties.getTemplateDirectory();

    // path for out
    private static String c_OutputDirectory = GeneratorProperties.getOutputDirectory();

    // template files
    private static final String README_TEMPLATE = "readme.txt";

    private static final String README_OUTPUT = "readme.txt";

    private static final String DATABASE_TEMPLATE = "database.txt";

    private static final String DATABASE_OUTPUT = "Database.java";

    private static final String MIDDLEWARE_TEMPLATE = "middleware.txt";

    private static final String MIDDLEWARE_OUTPUT = "Middleware.java";

    private static final String MAKEFILE_TEMPLATE = "makefile.txt";

    private static final String MAKEFILE_OUTPUT = "Makefile";

    private static final String HEADERFILE_TEMPLATE = "status.txt";

    private static final String HEADERFILE_OUTPUT = "status.h";

    private static final String REMOTEDATABASE_TEMPLATE = "remotedbmethods.txt";

    private static final String REMOTEDATABASE_OUTPUT = "RemoteDatabase.java";

    private static final String REMOTEDATABASEINTERFACE_TEMPLATE = "remotedbint.txt";

    private static final String REMOTEDATABASEINTERFACE_OUTPUT = "RemoteDatabaseInterface.java";

    private static final String BASIC_SP_TEMPLATE = "basicsp.txt";

    /**
     * Receives the Makefile and status.h as well as each generated .sqC file; the other fixed
     * outputs go to c_OutputDirectory.
     */
    private static String c_StoredProcedureOutputDirectory = GeneratorProperties.getStoredProcedureOutputDirectory();

    /**
     * Appended to the upper-cased definition name, so a definition named getItem is written as
     * GETITEM.sqC.
     */
    private static final String STORED_PROCEDURE_FILENAME_EXTENSION = ".sqC";

    /**
     * Shared by the parse loop, the per-definition loop and every GeneratedFile; each parse call
     * adds to it.
     */
    private static StoredProcedureDefs c_spdList = new StoredProcedureDefs();

    private Generator() {
        // nothing to do

    }
    // -------------------------------------------------------------------------
    // main
    // -------------------------------------------------------------------------

    /**
     * Main method for generator.
     * 
     * @param argv
     *            The command line arguments passed in from user (unused).
     */
    public static void main(String argv[]) {
        // Level and flag are set before any tracing, so every message below follows the configured
        // settings.
        D.ebugLevel(GeneratorProperties.getDebugTraceLevel());

        D.ebug(GeneratorProperties.getDebugTrace());

        Stopwatch sw = new Stopwatch();
        sw.start();

        D.isplay(PROGRAM_VERSION + " " + D.etermineMemory());

        D.ebug(D.EBUG_INFO, "  processing files in definition directory");

        File fileDir = new File(c_SPMetaDirectory);
        File files[] = fileDir.listFiles();
        File workingFile;
        // Files are parsed in the order listFiles returns them, which java.io.File does not
        // guarantee to be sorted.
        for (int workingIndex = 0; workingIndex < files.length; workingIndex++) {
            workingFile = files[workingIndex];

            // Subdirectories are skipped, not searched.
            if (workingFile.isFile()) {
                D.ebug(D.EBUG_INFO, "    parsing stored procedure meta information in " + workingFile.getName() + " ...");
                c_spdList.parse(workingFile);
                D.ebug(D.EBUG_INFO, "    parsing complete");
            }
        }

        // The first lap covers the parse phase only.
        D.ebug(D.EBUG_INFO, "  definitions processed (" + c_spdList.size() + ") " + Stopwatch.format(sw.getLap()));

        // Jobs are generated in the order added: the fixed files first, then the per-definition
        // files.
        Vector vFiles = new Vector();
        // Null means the job works from the whole definition list rather than one definition; the
        // last argument is a format tag, "UNIX" only for the Makefile and the per-procedure files.
        vFiles.add(new GeneratedFile(Path.of(c_TemplateDirectory, README_TEMPLATE).toString(), Path.of(c_OutputDirectory, README_OUTPUT).toString(), c_spdList, null, "PC"));
        vFiles.add(new GeneratedFile(Path.of(c_TemplateDirectory, DATABASE_TEMPLATE).toString(), Path.of(c_OutputDirectory, DATABASE_OUTPUT).toString(), c_spdList, null, "PC"));
        vFiles.add(new GeneratedFile(Path.of(c_TemplateDirectory, MIDDLEWARE_TEMPLATE).toString(), Path.of(c_OutputDirectory, MIDDLEWARE_OUTPUT).toString(), c_spdList, null, "PC"));
        vFiles.add(new GeneratedFile(Path.of(c_TemplateDirectory, MAKEFILE_TEMPLATE).toString(), Path.of(c_StoredProcedureOutputDirectory, MAKEFILE_OUTPUT).toString(), c_spdList, null, "UNIX"));
        vFiles.add(new GeneratedFile(Path.of(c_TemplateDirectory, HEADERFILE_TEMPLATE).toString(), Path.of(c_StoredProcedureOutputDirectory, HEADERFILE_OUTPUT).toString(), c_spdList, null, "PC"));
        vFiles.add(new GeneratedFile(Path.of(c_TemplateDirectory, REMOTEDATABASE_TEMPLATE).toString(), Path.of(c_OutputDirectory, REMOTEDATABASE_OUTPUT).toString(), c_spdList, null, "PC"));
        vFiles.add(new GeneratedFile(Path.of(c_TemplateDirectory, REMOTEDATABASEINTERFACE_TEMPLATE).toString(), Path.of(c_OutputDirectory, REMOTEDATABASEINTERFACE_OUTPUT).toString(), c_spdList, null, "PC"));

        // Walks the definitions with the list's own cursor; only definitions whose getGenerate is
        // true get a file.
        while (c_spdList.hasMoreStoredProcedureDefs()) {
            StoredProcedureDef spd = c_spdList.getNextStoredProcedureDef();
            if (spd.getGenerate()) {
                vFiles.add(new GeneratedFile(Path.of(c_TemplateDirectory, BASIC_SP_TEMPLATE).toString(), Path.of(c_StoredProcedureOutputDirectory,
                        spd.getName().toUpperCase() + STORED_PROCEDURE_FILENAME_EXTENSION).toString(), c_spdList, spd,
                        "UNIX"));
            }
        }

        D.ebug(D.EBUG_INFO, "  generate output files");

        for (int fileIndex = 0; fileIndex < vFiles.size(); fileIndex++) {

            GeneratedFile gf = (GeneratedFile) vFiles.elementAt(fileIndex);

            D.ebug(D.EBUG_INFO, "    generating " + gf.getOutputFileName() + " from " + gf.getTemplateFileName() + " ...");

            // Each job receives the shared list and its own template name again at generation
            // time.
            gf.generate(c_spdList, gf.getTemplateFileName());
        }

        // This lap measures generation alone, starting from the end of the parse lap.
        D.ebug(D.EBUG_INFO, "  generate complete " + Stopwatch.format(sw.getLap()));

        D.isplayMemory();

        // getFinish reports the time for the whole run.
        D.isplay("GENERATOR FINISHED " + Stopwatch.format(sw.getFinish()) + " " + D.etermineMemory());
    }

    private static File[] getFiles(String path) {
        return new File(path).listFiles();
    }

    public static final String getVersion() {
        return "@date";
    }
}
