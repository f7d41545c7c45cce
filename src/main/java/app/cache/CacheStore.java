/*
 * Declares a key-value cache with caller-controlled locking, lookup and storage in two forms,
 * single and bulk removal, clearing and a trimToSize call.
 */
package app.cache;

public interface CacheStore {

    void lock();

    void unlock();

    Object get(Object key);

    void put(Object key, Object value);

    void remove(Object key);

    void clear();

    void trimToSize(int maxSize);

    void putRef(Object key, Object value);

    Object getRef(Object key);

    void removeAll(Iterable keys);
}
