/*
 * A concrete widget provider that inherits all of its behavior unchanged.
 */
package com.ironsource.aura.news.widget

class HomeScreenWidgetProvider : AbstractHomeScreenWidgetProvider()
