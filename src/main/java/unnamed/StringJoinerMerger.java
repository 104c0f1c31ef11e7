/*
 * Merges two StringJoiner instances with StringUtil.a, in the BinaryOperator form that stream
 * reductions and collector combiners accept.
 */
package unnamed;

import java.util.function.BinaryOperator;

import org.jsoup.internal.StringUtil;

public final class StringJoinerMerger implements BinaryOperator {
    @Override
    public final Object apply(Object left, Object right) {
        return StringUtil.a((StringUtil.StringJoiner) left, (StringUtil.StringJoiner) right);
    }
}
