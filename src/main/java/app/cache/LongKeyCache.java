/*
 * Caches values under long keys in a greenDAO LongHashMap, holding each value through a
 * WeakReference so that a lookup returns null once the value has been collected. Most methods take
 * the ReentrantLock around the map access. putRef, getRef, getValue, getUnlocked, putUnlocked,
 * putValueUnlocked and trimToSize touch the map without it, so they are guarded only when the
 * caller already holds lock(). Because the lock is reentrant, the locked methods can also be
 * called between lock() and unlock().
 */
package app.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.greendao.internal.LongHashMap;

public class LongKeyCache implements CacheStore {
    public final LongHashMap cache = new LongHashMap();

    public final ReentrantLock lock = new ReentrantLock();

    public void putRef(Object key, Object value) {
        putValueUnlocked((Long) key, value);
    }

    public Object getRef(Object key) {
        return getValue((Long) key);
    }

    public void trimToSize(int maxSize) {
        cache.reserveRoom(maxSize);
    }

    @Override
    public void clear() {
        lock.lock();
        try {
            cache.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void removeAll(Iterable keys) {
        lock.lock();
        try {
            Iterator itr = keys.iterator();
            while (itr.hasNext()) {
                // Each key must be a Long, and any other type throws ClassCastException. The
                // finally block still releases the lock, and keys removed before the bad one stay
                // removed.
                Long key = ( Long) itr.next();
                cache.remove(key);
            }
        } finally {
            lock.unlock();
        }
    }

    public Object getWithKey(Long key ) {
        return getLocked(key);
    }

    public Object getLocked(long key) {
        lock.lock();
        Reference ref;
        try {
            ref = (Reference) cache.get(key);
        } finally {
            lock.unlock();
        }
        // The WeakReference is read after the lock is released. Null means either that there is no
        // entry or that the value was collected.
        return ref != null ? ref.get() : null;
    }

    public Object getUnlocked(long key) {
        Reference ref = (Reference) cache.get(key);
        return ref != null ? ref.get() : null;
    }

    public Object get(Object key) {
        return getWithKey((Long) key);
    }

    public Object getValue(Long key){
        return getUnlocked(key);
    };

    public void putValue(Long key, Object value){
        putLocked(key, value);
    };

    public void putLocked(long key, Object value) {
        lock.lock();
        try {
            cache.put(key, new WeakReference(value));
        } finally {
            lock.unlock();
        }
    }

    public void putUnlocked(long key, Object value) {
        cache.put(key, new WeakReference(value));
    }

    public void putValueUnlocked(Long key, Object value){
        putUnlocked(( key), value);
    }

    public void lock(){
        lock.lock();
    };

    public void removeLocked(Long key) {
        lock.lock();
        try {
            cache.remove(key);
        } finally {
            lock.unlock();
        }
    }

    public void put(Object key, Object value) {
        putValue((Long) key, value);
    }

    public void remove(Object key) {
        removeLocked((Long) key);
    }

    public void unlock(){
        lock.unlock();
    };

}
