/*
 * Holds one line of a procedure's free-text section as a name and value pair. In
 * StoredProcedureDefs.parse the name is the upper-cased section marker, such as '@SQL', and the
 * value is the raw line as read. That keeps the section each line came from stored with it.
 */
package COM.sytatec.generator;

import COM.sytatec.util.D;

public final class StoredProcedureTagLineDef {
    private String m_strName = null;
    private String m_strValue = null;
    
    public static void main(String[] x_Args) {
        StoredProcedureTagLineDef tagLineDef = new StoredProcedureTagLineDef("name", "value");
        D.ebug(""+tagLineDef);
    }
    
    public StoredProcedureTagLineDef(String x_strName, String x_strValue) {
        m_strName = x_strName;
        m_strValue = x_strValue;
    }
    
    public void setName(String x_strName) { m_strName = x_strName; }
    public String getName() { return m_strName; }
    
    public void setValue(String x_strValue) { m_strValue = x_strValue; }
    public String getValue() { return m_strValue; }
    
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("(Name: "+m_strName);
        buff.append("; Value: "+m_strValue+")");
        return new String(buff);
    }
    
    public final static String getVersion() {
        return "@date";
    }
}
