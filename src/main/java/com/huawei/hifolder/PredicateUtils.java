/*
 * Provides an and-combination of two predicates. The result holds both in a list and applies them
 * in order. It defines equals and hashCode from that list and prints itself as
 * "Predicates.and(...)".
 */
package com.huawei.hifolder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.annotation.CheckForNull;

public final class PredicateUtils {
    public static <T> Predicate<T> and(Predicate<? super T> predicate, Predicate<? super T> predicate2) {
        // Both arguments must be non-null, as checked by Preconditions2.checkNotNull. The first
        // argument is evaluated first.
        return new AndPredicate<>(asPredicateList(Preconditions2.checkNotNull(predicate), Preconditions2.checkNotNull(predicate2)));
    }

    private static <T> List<Predicate<? super T>> asPredicateList(Predicate<? super T> predicate, Predicate<? super T> predicate2) {
        return Arrays.asList(predicate, predicate2);
    }

    /**
     * The string is built by joining the items with commas and no spaces. For example, "and" with
     * predicates p and q gives "Predicates.and(p,q)".
     */
    private static String buildToString(String str, Iterable<?> iterable) {
        StringBuilder sb = new StringBuilder();
        sb.append("Predicates.");
        sb.append(str);
        sb.append('(');
        boolean z = true;
        for (Object obj : iterable) {
            if (!z) {
                sb.append(',');
            }
            sb.append(obj);
            z = false;
        }
        sb.append(')');
        return sb.toString();
    }

    private static class AndPredicate<T> implements Predicate<T>, Serializable {
        private static final long serialVersionUID = 0;
        private final List<? extends Predicate<? super T>> predicates;

        private AndPredicate(List<? extends Predicate<? super T>> list) {
            this.predicates = list;
        }

        @Override // com.huawei.hifolder.Predicate
        public boolean apply(T t) {
            // Stops at the first predicate that returns false, so later predicates are not applied
            // to t. An empty list would return true.
            for (int i = 0; i < this.predicates.size(); i++) {
                if (!this.predicates.get(i).apply(t)) {
                    return false;
                }
            }
            return true;
        }

        public boolean equals(@CheckForNull Object obj) {
            if (obj instanceof AndPredicate) {
                // Equality depends on the list, so and(p, q) is not equal to and(q, p).
                return this.predicates.equals(((AndPredicate) obj).predicates);
            }
            return false;
        }

        public int hashCode() {
            // The hash is derived from the same list that equals compares, so equal instances
            // always hash alike.
            return this.predicates.hashCode() + 306654252;
        }

        public String toString() {
            return PredicateUtils.buildToString("and", this.predicates);
        }
    }
}
