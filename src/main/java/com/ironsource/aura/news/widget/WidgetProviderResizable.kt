/*
 * Declares a widget provider class that adds no members to AbstractHomeScreenWidgetProvider.
 */
package com.ironsource.aura.news.widget

class WidgetProviderResizable : AbstractHomeScreenWidgetProvider()
