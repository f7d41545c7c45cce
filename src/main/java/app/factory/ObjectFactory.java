/*
 * Declares one factory method that returns an ObjectFactory built from a given class and TypeKey.
 */
package app.factory;

import key.TypeKey;

public interface ObjectFactory {
    ObjectFactory create(Class<? extends Object> aClass, TypeKey key);
}
