package key;

/**
 * Key handed to ObjectFactory.create with the class to build.
 */
public interface TypeKey {
}
