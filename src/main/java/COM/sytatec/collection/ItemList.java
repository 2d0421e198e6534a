/*
 * Holds the values stored under one key with a read cursor for walking them; KeyList.put appends
 * straight to m_alItemList, and KeyList forwards its hasMore, getNext and size calls here.
 */
package COM.sytatec.collection;

/**
 * This is the companion list to aid in the retrieval of items from the KeyList
 * 
 * @see COM.sytatec.collection.KeyList
 * 
 * 
 * 
 */

class ItemList {
    private String m_strKey = null;

    /**
     * Index of the last value returned; -1 means before the first value.
     */
    private int m_iIndex = -1;

    protected java.util.ArrayList m_alItemList = null;

    public ItemList(String strKey) {
        super();
        this.m_strKey = strKey;
        this.m_iIndex = -1;
        m_alItemList = new java.util.ArrayList();
    }

    public boolean hasNext()
    {
        boolean hasNext = ((m_alItemList != null) && ((m_iIndex + 1) < m_alItemList.size()));
        // Side effect: with two values, after two next calls the index is 1, 2 < 2 fails and the
        // cursor resets, so the walk can restart from the first value.
        if (!hasNext) {
            m_iIndex = -1;
        }
        return hasNext;
    }
    
    public Object next()
    {
        Object next = null;
        m_iIndex++;
        if ((m_alItemList != null) && (m_iIndex) < m_alItemList.size()) {
            next = m_alItemList.get(m_iIndex);
        } else {
            m_iIndex = -1;
        }
        return next;
    }
    
    public int size()
    {
        int size = 0;
        if(m_alItemList != null) {
            size = m_alItemList.size();
        }
        return size;
    }
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(m_strKey + ": " + m_alItemList);
        return new String(buf);
    }
    
}
