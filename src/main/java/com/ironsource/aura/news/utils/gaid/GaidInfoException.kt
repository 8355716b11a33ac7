/*
 * Fixed-message failure carried in the error side of gaid lookup results.
 */
package com.ironsource.aura.news.utils.gaid

internal class GaidInfoException : Exception("failed to fetch gaid info")
