/*
 * Holds one stored procedure parameter: its name, SQL type, length and direction. The query
 * methods compare case-insensitively and return false when the stored value is null. A default
 * instance has empty strings and length 0, so it matches no type or direction.
 * StoredProcedureDefs.parse upper-cases type and direction before building one, and passes 0 when
 * the length is not a number.
 */
package COM.sytatec.generator;

import COM.sytatec.util.D;

public final class StoredProcedureParameterDef {
    private String m_strName = null;
    private String m_strType = null;
    private int m_iLength = 0;
    private String m_strDirection = null;
    
    public static void main(String[] x_Args) {
        StoredProcedureParameterDef parameterDef = new StoredProcedureParameterDef("noname");
        D.ebug(""+parameterDef);
    }
    
    /**
     * Starts with empty strings rather than null, so a freshly built default instance returns no
     * null from its getters.
     */
    public StoredProcedureParameterDef() {
        this("");
    }
    
    public StoredProcedureParameterDef(String x_strName) {
        this(x_strName, "", 0, "");
    }
    
    public StoredProcedureParameterDef(
        String x_strName,
        String x_strType,
        int x_iLength,
        String x_strDirection
    ) {
        setName(x_strName);
        setType(x_strType);
        setLength(x_iLength);
        setDirection(x_strDirection);
    }
    
    public void setName(String x_strName) { m_strName = x_strName; }
    public String getName() { return m_strName; }
    
    public void setType(String x_strType) { m_strType = x_strType; }
    public String getType() { return m_strType; }
    
    public void setLength(int x_iLength) { m_iLength = x_iLength; }
    public int getLength() { return m_iLength; }
    
    public void setDirection(String x_strDirection) { m_strDirection = x_strDirection; }
    public String getDirection() { return m_strDirection; }
    
    /**
     * isType("INT") gives the same answer as isTypeInt, and a null argument gives false.
     */
    public boolean isType(String x_sCheck) {
        return m_strType != null && m_strType.equalsIgnoreCase(x_sCheck);
    }
    
    public boolean isTypeInt() {
        return m_strType != null && m_strType.equalsIgnoreCase("INT");
    }
    
    public boolean isTypeVarchar() {
        return m_strType != null && m_strType.equalsIgnoreCase("VARCHAR");
    }
    
    public boolean isDirectionIn() {
        return m_strDirection != null && m_strDirection.equalsIgnoreCase("IN");
    }
    
    public boolean isDirectionOut() {
        return m_strDirection != null && m_strDirection.equalsIgnoreCase("OUT");
    }
    
    public boolean isDirectionInOut() {
        return m_strDirection != null && m_strDirection.equalsIgnoreCase("INOUT");
    }
    
    /**
     * Both sides are checked for null, so isName(null) is false even for an empty name.
     */
    public boolean isName(String x_sCheck) {
        return m_strName != null && x_sCheck != null && m_strName.equalsIgnoreCase(x_sCheck);
    }
    
    /**
     * Exact match only; a parameter parsed without a numeric length holds 0.
     */
    public boolean isLength(int x_iCheck) {
        return m_iLength == x_iCheck;
    }
    
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("Name: "+m_strName);
        buff.append("; Type: "+m_strType);
        buff.append("; Length: "+m_iLength);
        buff.append("; Direction: "+m_strDirection);
        return new String(buff);
    }
    
    public final static String getVersion() {
        return "@date";
    }
}
