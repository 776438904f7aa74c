package com.google.common.collect;

import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/**
 * Static utility methods for {@code Iterable} instances.
 *
 * <p>The methods of this class that accept an {@code Iterable} delegate
 * (when the parameter isn't already a {@code Collection} or {@code List}) to an {@code
 * Iterator} returned by the {@code Iterable}'s {@code iterator()} method.  The
 * results can therefore vary with each call, if the {@code iterator()} method
 * returns a new {@code Iterator} each time.
 */
public final class z_2 {

  /**
   * Applies the predicate check to the elements of {@code iterable} through its iterator.
   */
  public static <T> boolean a(
      Iterable<T> iterable, og.n_2<? super T> predicate) {
    // The predicate is applied through a new iterator from each call, so it follows whatever order
    // that iterator gives.
    return a0_2.b(iterable.iterator(), predicate);
  }

  private static <E> Collection<E> b(Iterable<E> iterable) {
    // A Collection is returned as the same instance. Any other iterable is read once through its
    // iterator.
    return (iterable instanceof Collection)
        ? (Collection<E>) iterable
        : c0_2.i(iterable.iterator());
  }

  /**
   * Returns the next element of the iterable's iterator, or {@code defaultValue}
   * when there is none.
   *
   * @param defaultValue the default value to return if the iterable is empty
   */
  public static <T> T c(Iterable<? extends T> iterable, T defaultValue) {
    return a0_2.m(iterable.iterator(), defaultValue);
  }

  /**
   * Returns the last element in {@code iterable}.
   *
   * @throws NoSuchElementException if the iterable is an empty list
   */
  public static <T> T d(Iterable<T> iterable) {
    // For a list, the last element is read by index instead of walking every element.
    if (iterable instanceof List) {
      List<T> list = (List<T>) iterable;
      if (list.isEmpty()) {
        // This check is needed because f on an empty list would call get(-1).
        throw new NoSuchElementException();
      }
      return f(list);
    }

    // Other iterables are walked to the end. What happens on an empty one is decided by a0_2.k.
    return a0_2.k(iterable.iterator());
  }

  /**
   * Returns the last element of {@code iterable} or the {@code defaultValue}
   * if the iterable is an empty collection.
   *
   * @param defaultValue the value to return if {@code iterable} is empty
   */
  public static <T> T e(Iterable<? extends T> iterable, T defaultValue) {
    if (iterable instanceof Collection) {
      Collection<? extends T> c = (Collection<? extends T>) iterable;
      // An empty collection returns the default without ever asking for an iterator.
      if (c.isEmpty()) {
        return defaultValue;
      } else if (iterable instanceof List) {
        return f(c0_2.a(iterable));
      }
    }

    return a0_2.l(iterable.iterator(), defaultValue);
  }

  /**
   * The list must not be empty: for size 0 the index would be -1.
   */
  private static <T> T f(List<T> list) {
    return list.get(list.size() - 1);
  }

  /**
   * Removes, from an iterable, every element that satisfies the provided
   * predicate.
   *
   * @param removeFrom the iterable to (potentially) remove elements from
   * @param predicate a predicate that determines whether an element should
   *     be removed
   * @return {@code true} if an element was removed as a result of this call
   */
  public static <T> boolean g(
      Iterable<T> removeFrom, og.n_2<? super T> predicate) {
    // In-place compaction is used only for random access lists. Other iterables remove through
    // their iterator.
    if (removeFrom instanceof RandomAccess && removeFrom instanceof List) {
      return h((List<T>) removeFrom, og.m_2.j(predicate));
    }
    return a0_2.q(removeFrom.iterator(), predicate);
  }

  /**
   * Example removing X from [a, X, b, X, c]: the list becomes [a, b, c, X, c] with to = 3, the
   * tail is cleared to [a, b, c], and the method returns true since 5 != 3.
   */
  private static <T> boolean h(
      List<T> list, og.n_2<? super T> predicate) {
    // Kept elements are moved to the front in place. Not every random access
    // list supports set(); when setting fails, the remaining elements are
    // removed one by one instead.
    int from = 0;
    int to = 0;
    boolean modified = false;
    while (from < list.size()) {
      T element = list.get(from);
      if (!predicate.apply(element)) {
        // While nothing has matched yet, from == to and set is skipped. A list without set() still
        // works if no match comes first.
        if (from > to) {
          try {
            list.set(to, element);
          } catch (UnsupportedOperationException e) {
            // Reaching here means from > to, so at least one element already matched and true is
            // correct.
            i(list, predicate, to, from);
            return true;

          } catch (IllegalArgumentException e) {
            i(list, predicate, to, from);
            return true;
          }
        }
        to++;
      }

      from++;
    }

    // Slots from to onward hold stale copies or matched elements.
    list.subList(to, list.size()).clear();
    modified = from != to;
    return modified;
  }

  /**
   * Precondition: every kept element before from already sits below to. Slots to..from-1 are
   * therefore all redundant, and the element at from is kept.
   */
  private static <T> void i(List<T> list,
      og.n_2<? super T> predicate,
      int to,
      int from) {

    // Traverse from the end backward, removing each matching element in-place.
    for (int i = list.size() - 1; i > from; i--) {
      if (predicate.apply(list.get(i))) {
        // Removing back to front keeps the indexes not yet visited valid.
        list.remove(i);
      }
    }

    // Traverse from (from - 1) backward down to to, removing all items.
    for (int j = from - 1; j >= to; j--) {
      list.remove(j);
    }
  }

  /** Copies an iterable's elements into an array. */
  static Object[] j(Iterable<?> iterable) {
    return b(iterable).toArray();
  }
}
