/*
 * Set helpers that build and return a new set instead of changing their arguments: copying unions,
 * replacement of an equal element, and merges that can reject overlap. differ splits two sets,
 * possibly of different element types, into elements found only in the first, matched pairs, and
 * elements found only in the second, using a caller-supplied equality test. match is differ with
 * Objects.equals plus a size check. contains and containsGet are the lookups that differ runs for
 * each element.
 */
package org.solridex.core.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.javatuples.Pair;
import org.javatuples.Triplet;
import org.solridex.core.InternalException;

/**
 * util of set
 */
public class SetUtil {
    public static <E> Set<E> addAll(Set<E> baseSet, Set<E> set) {
        // Copies baseSet first, so the caller's set is not changed.
        Set<E> updated = new HashSet<>(baseSet);
        updated.addAll(set);
        return updated;
    }

    @SafeVarargs
    public static <E> Set<E> union(Set<E>... sets) {
        Set<E> unionSet = new HashSet<>();
        // Called with no sets, the result is an empty set.
        Stream.of(sets).forEach(unionSet::addAll);
        return unionSet;
    }

    /**
     * 替换集合中的元素
     *
     * @param set     被操作的集合
     * @param e       用于替换的元素
     * @param <E>     元素的类型
     * @return 替换后的新集合
     */
    public static <E> Set<E> replace(Set<E> set, E e) {
        Set<E> newSet = new HashSet<>(set);
        // Removing the equal element and then adding e swaps in the new instance, which matters
        // when equals compares only some fields. If nothing equal was present, the copy is
        // returned without e.
        if (newSet.removeIf(ele -> Objects.equals(ele, e))) {
            newSet.add(e);
            return newSet;
        } else {
            return newSet;
        }
    }

    public static <E> Set<E> merge(Set<E> set, E e) {
        return merge(set, Collections.singleton(e));
    }

    /**
     * 合并两个集合，两个集合之间不允许有重复元素
     *
     * @param set1 被合并的集合 1
     * @param set2 被合并的集合 2
     * @param <E>  元素的类型
     * @return 合并后的新集合
     */
    public static <E> Set<E> merge(final Set<E> set1, final Set<E> set2) {
        return merge(set1, set2, false);
    }

    /**
     * @param set1        被合并的集合 1
     * @param set2        被合并的集合 2
     * @param allowRepeat 是否允许元素有重复
     * @param <E>         元素的类型
     * @return 合并后的新集合
     */
    public static <E> Set<E> merge(final Set<E> set1, final Set<E> set2, boolean allowRepeat) {
        // The expected size is the sum of both sizes, and any shared element collapses in the
        // result. Example: {1, 2} and {2, 3} expect 4 but collect {1, 2, 3} of size 3, so this
        // throws unless allowRepeat is true.
        int expectSize = set1.size() + set2.size();

        Set<E> set = Stream.concat(set1.stream(), set2.stream()).collect(Collectors.toSet());

        if (!allowRepeat && set.size() != expectSize) {
            throw new InternalException("The two set cannot repeat, set1 = " + set1 + ", set2 = " + set2);
        }

        return set;
    }

    /**
     * 对比两个集合，即A那边是否有B，B那边是否有A
     */
    public static <E> boolean match(Set<E> pList, Set<E> qList) {
        // Sets of different sizes cannot match, so differ is skipped.
        if (pList.size() != qList.size()) {
            return false;
        }

        Triplet<Set<E>, Set<Pair<E, E>>, Set<E>> triple = differ(pList, qList);

        // True only when neither side has an element without an equal partner in the other.
        return triple.getValue0().isEmpty()
                && triple.getValue2().isEmpty()
                // It's not necessary because the above conditions have covered this case
                && triple.getValue1().size() == pList.size();
    }

    /**
     * 对比差异情况，返回两个集合的 P 独有元素，P、Q 相同部分，和 Q 独有元素
     */
    public static <E> Triplet<Set<E>, Set<Pair<E, E>>, Set<E>> differ(Set<E> pList, Set<E> qList) {
        return differ(pList, qList, Objects::equals);
    }

    /**
     * 对比差异情况，返回两个集合的 P 独有元素，P、Q 相同部分，和 Q 独有元素
     */
    public static <P, Q> Triplet<Set<P>, Set<Pair<P, Q>>, Set<Q>> differ(Set<P> pList, Set<Q> qList, BiPredicate<P, Q> equator) {
        // contains calls its predicate as (set element, probe), so the lambda flips the arguments
        // back to equator(p, q). Example: P = {1, 2} and Q = {2, 3} give ({1}, {(2, 2)}, {3}).
        Set<P> pOnly = pList.stream().filter(p -> !contains(qList, p, (q, p1) -> equator.test(p1, q))).collect(Collectors.toSet());
        // Each p is paired with one matching q chosen by findAny, so when several q match, which
        // one appears is not fixed. An unmatched p maps to null and is filtered out.
        Set<Pair<P, Q>> both = pList.stream()
                .map(p -> containsGet(qList, p, (q, p1) -> equator.test(p1, q)).map(q -> Pair.with(p, q)).orElse(null))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
        // Here the set element is a P and the probe is a Q, so equator is passed in its own
        // argument order.
        Set<Q> qOnly = qList.stream().filter(q -> !contains(pList, q, equator)).collect(Collectors.toSet());

        return Triplet.with(pOnly, both, qOnly);
    }

    /**
     * 支持类型不同时的包含和比较
     */
    public static <T, U> boolean contains(Set<T> set, U u, BiPredicate<T, U> equator) {
        return set.stream().anyMatch(t -> equator.test(t, u));
    }

    /**
     * 类似于 {@link #contains(Set, Object, BiPredicate)}, 但是返回包含的元素
     */
    public static <T, U> Optional<T> containsGet(Set<T> set, U u, BiPredicate<T, U> equator) {
        // findAny returns an empty Optional when nothing matches, including when the set is empty.
        return set.stream().filter(t -> equator.test(t, u)).findAny();
    }
}
