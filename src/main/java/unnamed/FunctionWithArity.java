package unnamed;

/**
 * Adds an argument count to the function marker type.
 */
public interface FunctionWithArity extends FunctionMarker {

    /**
     * Get the arguments count.
     *
     * @return The arguments count.
     */
    int getArity();
}
