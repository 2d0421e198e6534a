package COM.sytatec.generator;

import COM.sytatec.util.D;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * This class accesses a property file and responds to requests for the values
 * 
 * 
 * 
 */
public final class GeneratorProperties extends Properties {

    // Name of the Properties file used to hold values
    private static final String PROPERTIES_FILENAME = "generator.properties";
    
    ///////////////////////////////////////////////////////////////////////////////    


    // Properties for properties
    private static Properties c_propGenerator = null;

    /**
     * Attempt to load properties.
     * 
     */
    static {
        // Runs on first use of the class, so the properties are loaded before any getter;
        // Generator's static fields call these getters while that class itself is being
        // initialized.
        reloadProperties();
    }

    /**
     * Print the main property values.
     * 
     * @param args
     *            unused
     */
    public static void main(String[] args) {

        System.out.println(GeneratorProperties.getDebugTrace());
        System.out.println(GeneratorProperties.getDebugTraceLevel());
        System.out.println(GeneratorProperties.getSPMetaDirectory());
        System.out.println(GeneratorProperties.getTemplateDirectory());
        System.out.println(GeneratorProperties.getOutputDirectory());
    }

    /**
     * Construct a new GeneratorProperties class.
     * 
     */
    private GeneratorProperties() {
        super();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////    

    /**
     * Load properties
     * 
     * 
     */
    private static final void loadProperties() {
        try {
            // Loads only while no properties are held; later calls keep the values already read.
            if (c_propGenerator == null) {
               
                // The empty Properties object is created before the file is opened, so if opening
                // fails the getters still work and every key falls back to its default.
                c_propGenerator = new Properties();
                // The name is relative, so the file is looked up in the working directory the
                // program was started from.
                FileInputStream fis = new FileInputStream(PROPERTIES_FILENAME);
                c_propGenerator.load(fis);
            }
        } catch (Exception ex) {
            // Errors are only logged, leaving the defaults in effect rather than stopping the
            // program.
            D.ebug(D.EBUG_ERR,"Unable to loadProperties " + ex);
        }
    }

    

    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Reload the properties into the VM
     */
    public static final void reloadProperties() {
        loadProperties();
    }

    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Get location of input file directory
     * 
     * @return (String) Location of input directory
     */
    public static final String getSPMetaDirectory() {
        // The directory getters default to the current directory when the key is absent.
        return c_propGenerator.getProperty("spmeta_directory", ".");
    }

    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Get location of template directory
     * 
     * @return (String) Location of template directory
     */
    public static final String getTemplateDirectory() {
        return c_propGenerator.getProperty("template_directory", ".");
    }

    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Get location of output directory
     * 
     * @return (String) Location of output directory
     */
    public static final String getOutputDirectory() {
        return c_propGenerator.getProperty("output_directory", ".");
    }

    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Get value of debug trace flag
     * 
     * @return (boolean) True if debug trace is on
     */
    public static final boolean getDebugTrace() {

        // Any value other than "true", ignoring case, turns the trace off; an absent key turns it
        // on.
        return Boolean.valueOf(c_propGenerator.getProperty("debug_trace",
                "true")).booleanValue();
    }

    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Get the debug level
     * 
     * @return (int) Level of debug trace file
     */
    public static final int getDebugTraceLevel() {

        // A non-numeric value throws NumberFormatException; an absent key gives level 2.
        return Integer.parseInt(c_propGenerator.getProperty(
                "debug_trace_level", "2"));
    }

    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Get output directory for stored procedure definitions
     * 
     * @return (String) path to output directory
     */
    public static final String getStoredProcedureOutputDirectory() {
        return c_propGenerator.getProperty("stored_procedure_output_directory",
                ".");
    }

    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Get default schema
     * 
     * @return (String) schema
     */
    public static final String getSchema() {
        return c_propGenerator.getProperty("schema", "");
    }

    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Get PDH schema
     * 
     * @return (String) schema
     */
    public static final String getPDHSchema() {
        return c_propGenerator.getProperty("pdh_schema", "");
    }

    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Get ODS schema
     * 
     * @return (String) schema
     */
    public static final String getODSSchema() {
        return c_propGenerator.getProperty("ods_schema", "");
    }

    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Get the Table schema for stored procedures
     * 
     * @return (String) schema
     */
    public static final String getTableSchema() {

        return c_propGenerator.getProperty("table_schema", "");
    }
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * This module's version
     * 
     * @return (String) version tag
     */
    public static final String getVersion() {
        return "@date";
    }
}
