package COM.sytatec.generator;

import java.util.Comparator;

/**
 * Orders stored procedure definitions by database and name, ignoring case.
 *
 */
class StoredProcedureDefComparator implements Comparator
{
	/**
	 * Compares "database:name" keys ignoring case. Both arguments must be StoredProcedureDef
	 * instances.
	 */
	public int compare( Object o1 , Object o2 )
	{
		String s1 = ( (StoredProcedureDef) o1 ).getDatabase() + ":" +
				( (StoredProcedureDef) o1 ).getName();
		String s2 = ( (StoredProcedureDef) o2 ).getDatabase() + ":" +
				( (StoredProcedureDef) o2 ).getName();
		return s1.compareToIgnoreCase( s2 );
	}
}
