/*
 * Suspend lambda that reports whether its float argument is strictly positive.
 */
package unnamed;

public final class PositiveFloatSuspendLambda extends SuspendLambda implements ComposableContent {
    public float value;

    @Override
    public final Object invoke(Object p1, Object p2) {
        float floatValue = ((Number) p1).floatValue();
        Continuation continuation = (Continuation) p2;
        // Each call builds a fresh instance through create, so the float is stored per invocation,
        // then runs its body at once with Unit as the result.
        return ((PositiveFloatSuspendLambda) create(Float.valueOf(floatValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public PositiveFloatSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object p1, Continuation continuation) {
        PositiveFloatSuspendLambda lambda = new PositiveFloatSuspendLambda(2, continuation);
        lambda.value = ((Number) p1).floatValue();
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // Zero, negatives and NaN all give false, since any comparison with NaN is false.
        if (this.value > 0.0f) {
            return true;
        }
        return false;
    }
}
