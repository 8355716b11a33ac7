/*
 * Maps each column kind to the SQL type name held in value.
 */
package com.ironsource.aura.profiler.host.internal

/**
 * Database column types.
 */
internal enum class ColumnType(val value: String) {
    INTEGER("INTEGER"),
    LONG("LONG"),
    TEXT("TEXT"),
    BLOB("BLOB"),
}
