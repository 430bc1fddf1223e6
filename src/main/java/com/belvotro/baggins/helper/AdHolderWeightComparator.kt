package com.belvotro.baggins.helper

import com.belvotro.baggins.IAdHolder

// Orders ad holders by descending weight.
class AdHolderWeightComparator<T> : Comparator<IAdHolder> {
    /**
     * Swapped arguments put heavier holders first; equal weights tie.
     */
    override fun compare(o: IAdHolder, o1: IAdHolder) = compareValues(o1.weight, o.weight)
}
