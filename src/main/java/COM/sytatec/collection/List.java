package COM.sytatec.collection;

/**
 * This interface is designed to be used to supplement the java.util.List interface in
 * such a way that a block of code can be passed to each member of the Collection.
 * 
 * @see ArrayList
 * @see CodeBlock
 * 
 * 
 */
public interface List extends java.util.List {
    /**
     * Applies the block to each element of the list.
     */
    public void forEachDo(CodeBlock cb);
}
