/*
 * Small query wrapper over a List. Each transformation (filter, map, sorted) builds a new
 * ArrayList and wraps it in a fresh ListQuery, so the wrapped list is not modified. fold,
 * anyMatch, first and toList read results out. The static factories decide whether the source is
 * wrapped as is or copied first.
 */
package com.zalnenor.android.min;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ListQuery<T>
{
    public final List<T> items;

    public static <T> ListQuery <T> fromList(@Nullable final List <T> items)
    {
        // A null list becomes an empty one, so callers can chain on a missing list.
        return new ListQuery <> (items == null ? new ArrayList <> () : items);
    }

    public static <T> ListQuery <T> fromCollection(@NonNull final Collection <T> items)
    {
        // Copies the collection, so later changes to the source are not seen.
        return new ListQuery <> (new ArrayList <> (items));
    }

    public static <T> ListQuery <T> fromMapValues(final Map < ?, ? extends Collection <T >> map)
    {
        List <T > items = new ArrayList <> ();
        for (final Collection <T > value : map.values())
        {
            items.addAll(value);
        }
        return new ListQuery <> (items);
    }

    /**
     * Wraps without copying; toList returns this same list instance.
     */
    public ListQuery(@NonNull final List<T> items)
    {
        this.items = items;
    }

    public ListQuery <T> filter(@NonNull final ObjectFilter<T> predicate)
    {
        List<T> result = new ArrayList <> ();
        for (final T value : items)
        {
            if (predicate.accept(value))
            {
                result.add(value);
            }
        }
        return new ListQuery <> (result);
    }

    public <U> ListQuery <U> map(@NonNull final Mapper<T, U> mapper)
    {
        List <U> result = new ArrayList <> (items.size());
        for (final T item : items)
        {
            result.add(mapper.map(item));
        }
        return new ListQuery <> (result);
    }

    public <M> M fold(@NonNull final BiFunctionLite<M, T, M> folder, @Nullable final M defaultValue)
    {
        M current = defaultValue;
        for (final T item : items)
        {
            current = folder.apply(current, item);
        }
        return current;
    }

    @SafeVarargs
    public final ListQuery <T > sorted(final Comparator <T >... comparators)
    {
        List <T > result = new ArrayList <> (items);
        // Comparators are tried in order and the first non-zero result decides. With no
        // comparators every pair compares equal, and because Collections.sort is stable the order
        // stays unchanged.
        Collections.sort(result, (a, b) -> {
            for (Comparator <T > comparator : comparators)
            {
                final int r = comparator.compare(a, b);
                if (r != 0)
                {
                    return r;
                }
            }
            return 0;
        });
        return new ListQuery <> (result);
    }

    public boolean anyMatch(@NonNull final ObjectFilter<T> predicate)
    {
        // Evaluates the predicate on every item without stopping early, then ORs the results. An
        // empty list gives false.
        return map(predicate::accept)
                .fold((a, b) -> b || a, Boolean.FALSE);
    }

    public List <T > toList()
    {
        return items;
    }

    @Nullable
    public T first()
    {
        // Returns null both for an empty list and for a list whose first element is null.
        return items.isEmpty() ? null : items.get(0);
    }
}
