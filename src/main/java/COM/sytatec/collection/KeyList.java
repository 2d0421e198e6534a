package COM.sytatec.collection;

import COM.sytatec.util.D;

import java.util.HashMap;

/**
 * Used to store values based on keys and retrieve them with iterators. 
 * 
 * Normal calls should:
 * 	build up the list of values (using put(X,Y))
 *  use hasMore(X) and getNext(X) to walk the list until it is empty
 *  
 * 
 */
public class KeyList {

    /** The underlying key/value hashmap */
    HashMap m_hashKeys = new HashMap();

    /**
     * Test KeyList.
     * 
     * @param args
     *            The arguments passed into the task
     */
    public static void main(String[] args) {
        KeyList k = new KeyList();
        
        k.put("@key0","@value1");
        k.put("@key1","@value10");
        k.put("@key0","@value2");
        k.put("@key1","@value20");
        k.put("@key0","@value3");
        k.put("@key1","@value30");
        k.put("@key0","@value4");
        k.put("@key1","@value40");
        
        while(k.hasMore("@key0")){
            // The mixed case still reads the "@key0" list, because keys are upper-cased on both
            // put and lookup.
            D.isplay("" + k.getNext("@KEY0"));
        }
        
        while(k.hasMore("@key1")){
            D.isplay("" + k.getNext("@KEY1"));
        }
    }

    public KeyList() {
        super();
    }

    /**
     * Put a value on to a list mapped to a key.
     * 
     * @param strKey
     * @param obj
     */
    public void put(String strKey, Object obj) {
        ItemList itemlist = this.getItemList(strKey);
        if (itemlist == null) {
            // Keys are stored upper-cased, so "@key0" and "@KEY0" share one list.
            itemlist = new ItemList(strKey.toUpperCase());
            m_hashKeys.put(strKey.toUpperCase(), itemlist);
        }
        itemlist.m_alItemList.add(obj);
    }

    /**
     * Does the list mapped to the key have more values.
     * 
     * @param strKey 
     * @return boolean true if there are more values, false if not
     */
    public boolean hasMore(String strKey) {
    	boolean moreElements = false;
        ItemList itemlist = this.getItemList(strKey);
        if (itemlist != null) {
            // Once the list is exhausted this returns false and rewinds it, so a second walk over
            // the same key sees every value again.
            moreElements = itemlist.hasNext();
        }
        return moreElements;
    }

	public Object getNext(String strKey) {
        Object next = null;
        ItemList itemlist = this.getItemList(strKey);
        if(itemlist != null) {
            // Returns null for an unknown key or when the list has no more values.
            next = itemlist.next();
        }
        return next;
    }
    
    public int size(String strKey) {
        int size = 0;
        ItemList itemlist = this.getItemList(strKey);
        if(itemlist != null) {
            size = itemlist.size();
        }
        return size;
    }
    
	private ItemList getItemList(String strKey) {
	    // A null key throws NullPointerException here, and so does every public method that calls
	    // this.
	    return (ItemList) m_hashKeys.get(strKey.toUpperCase());
	}
	
	public String toString()
	{
	    StringBuffer buf = new StringBuffer();
	    buf.append(m_hashKeys.values());
	    return new String(buf);
	}
	
	public static final String getVersion() {
        return "@date";
	}
}
