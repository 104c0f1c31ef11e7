/*
 * Callback base whose onResult receives an os value and a result object.
 */
package unnamed;

public abstract class FontResultCallback {
    public abstract void onResult(os con, Object res);
}
