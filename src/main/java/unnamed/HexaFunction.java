/*
 * Six-argument function type returning one object, extending BaseFunction.
 */
package unnamed;

public interface HexaFunction extends BaseFunction {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}
