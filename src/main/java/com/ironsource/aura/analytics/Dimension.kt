/*
 * Typed analytics value limited to string, long, double or boolean; sealing lets when-expressions
 * cover all cases without an else branch.
 */
package com.ironsource.aura.analytics

sealed class Dimension<T>(val value: T) {
    class StringDimension(value: String) : Dimension<String>(value);
    class LongDimension(value: Long) : Dimension<Long>(value);
    class DoubleDimension(value: Double) : Dimension<Double>(value);
    class BooleanDimension(value: Boolean) : Dimension<Boolean>(value);
}
