/*
 * Supplies an object for a given ValueKey through one method.
 */
package unnamed;

public interface ValueProvider
{
    Object provide(final ValueKey key);
}
