package COM.sytatec.collection;

/**
 * This is the replacement for java.util.ArrayList that implements the List interface.
 * 
 * 
 * @see java.util.List
 * @see CodeBlock
 * 
 * 
 */
public class ArrayList extends java.util.ArrayList implements List {

    public ArrayList() {
    }

    public static void main(String[] args) {
    }
  
    /**
     * Runs the block once per element in list order; adding or removing elements from inside the
     * block makes the loop throw ConcurrentModificationException.
     */
    public void forEachDo(CodeBlock cb) {
        for (Object obj: this) {
            cb.exec(obj);
        }
    }

    public static final String getVersion() {
        return "@date";
    }
}
