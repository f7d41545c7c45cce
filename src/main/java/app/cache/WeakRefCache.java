/*
 * Works like LongKeyCache but over a HashMap that accepts any key object, holding values through
 * WeakReferences. put, get, remove, removeAll and clear hold the ReentrantLock. putRef and getRef
 * do not, so they are guarded only when the caller already holds lock(). trimToSize leaves the map
 * unchanged.
 */
package app.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class WeakRefCache implements CacheStore {
   public final HashMap refMap = new HashMap();
   public final ReentrantLock lock = new ReentrantLock();


   public void putRef(Object key, Object value){
       refMap.put(key, new WeakReference(value));
   }

   public Object getRef(Object key){
       // Returns null both for a missing key and for a value the garbage collector has already
       // cleared.
       Reference ref = (Reference) refMap.get(key);
       return ref != null ? ref.get() : null;
   }

   public void trimToSize(int size){

   }

   public void clear() {
      lock.lock();
      try {
         refMap.clear();
      } finally {
         lock.unlock();
      }
   }

   public void removeAll(Iterable keys){
      lock.lock();
      try {
         Iterator itr = keys.iterator();
         while (itr.hasNext()) {
            Object key = itr.next();
            refMap.remove(key);
         }
      } finally {
         lock.unlock();
      }
   }

   public Object get(Object key){
      Reference ref;
      lock.lock();
      try {
         ref = (Reference) refMap.get(key);
      } finally {
         lock.unlock();
      }
      // Dereferencing happens outside the lock; only the map lookup needs it.
      return ref != null ? ref.get() : null;
   }

   public void lock(){
      lock.lock();
   }

   public void put(Object key, Object value){
      lock.lock();
      try {
         refMap.put(key, new WeakReference(value));
      } finally {
         lock.unlock();
      }
   }

   public void remove(Object key){
      lock.lock();
      try {
         refMap.remove(key);
      } finally {
         lock.unlock();
      }
   }

   public void unlock(){
      lock.unlock();
   }

}
