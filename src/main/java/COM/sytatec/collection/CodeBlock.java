package COM.sytatec.collection;

/**
 * This is another implementation of the Smalltalk CodeBlock so that you can
 * pass anonymous classes to be executed inside of COM.sytatec.collection classes.
 * 
 * The design intent of this class was to make it easy to apply a 
 * block of code to every item in a list.  This is done by using
 * the List interface and the ArrayList class shown below.
 * 
 * For Example:
 * ArrayList a = new ArrayList();
 * a.add("A");
 * a.add("B");
 * a.forEachDo(new CodeBlock(){
 * 	public void exec(Object obj ) {
 * 	    System.out.println(obj.toString()); 
 *      }
 * });
 * 
 * the above example will output the following:
 * A  
 * B
 * 
 * @see List
 * @see ArrayList
 * 
 * 
 */
public interface CodeBlock {
    /**
     * Called once for each element by forEachDo; the element can be null, because the lists accept
     * null entries.
     */
    void exec(Object obj);
}
