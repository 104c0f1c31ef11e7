/*
 * Lets callers obtain the FunctionDelegate an implementing object exposes.
 */
package unnamed;

public interface FunctionDelegateOwner {
    FunctionDelegate getFunctionDelegate();
}
