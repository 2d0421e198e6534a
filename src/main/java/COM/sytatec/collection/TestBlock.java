package COM.sytatec.collection;

/**
 * This is a simple test and demonstration class to show how to use the CodeBlock
 * component.  
 * 
 * The static method show() prints each item of the list with a prefix.
 *
 * 
 * @see CodeBlock
 * 
 * 
 */
public class TestBlock {
    
	public static void main(String[] args) {
        List l = new ArrayList();
        l.add("A");
        l.add("B");
        l.add("C");
        l.forEachDo(new CodeBlock() {
            public void exec(Object obj) {
                // The cast assumes every element is a String; any other type throws
                // ClassCastException.
                show((String)obj);
            }
        });
    }

    public static void show(String x) {
        System.out.println("x: " + x);
    }

    public static final String getVersion() {
        return "@date";
    }

}
