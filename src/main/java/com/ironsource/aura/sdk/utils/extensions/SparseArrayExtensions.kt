/*
 * Adds iteration over a SparseArray as key/value pairs in index order. Both forEach and putAll
 * walk entriesIterator, and putAll overwrites keys already present.
 */
@file:JvmName("SparseArrayExtensions")

package com.ironsource.aura.sdk.utils.extensions

import android.util.SparseArray

@PublishedApi
internal fun <E> SparseArray<E>.entriesIterator(): Iterator<Pair<Int, E>> {
    // The size is taken once, when the iterator is created
    val size = size()
    return object : Iterator<Pair<Int, E>> {
        var index = 0

        // The post-increment advances only after keyAt and valueAt have read the same index.
        override fun next(): Pair<Int, E> = Pair(keyAt(index), valueAt(index++))

        override fun hasNext(): Boolean = index < size
    }
}

internal fun <E> SparseArray<E>.forEach(action: (Int, E) -> Unit) {
    entriesIterator().forEach {
        action(it.first, it.second)
    }
}

internal fun <E> SparseArray<E>.putAll(other: SparseArray<E>) {
    other.entriesIterator().forEach {
        put(it.first, it.second)
    }
}
