/*
 * Base for continuation-backed lambdas whose arity is always 2, whatever the constructor receives.
 * When there is no completion, toString renders the lambda through LambdaRenderer; otherwise it
 * defers to the superclass text.
 */
package unnamed;

public abstract class LambdaBase extends ContinuationImpl implements ArityFunction
{
    public final int arity;
    
    public LambdaBase(final Continuation continuation) {
        super(continuation);
        this.arity = 2;
    }
    
    @Override
    public final int getArity() {
        return this.arity;
    }
    
    @Override
    public final String toString() {
        if (this.getCompletion() == null) {
            Renderer.factory.getClass();
            final String rendered = LambdaRenderer.renderLambdaToString(this);
            Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
            return rendered;
        }
        return super.toString();
    }
}
