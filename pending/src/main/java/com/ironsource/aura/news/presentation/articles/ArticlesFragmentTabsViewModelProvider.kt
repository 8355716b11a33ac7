/*
 * Returns a TabsViewModel obtained from c_2.x, given the fragment, the TabsViewModel class, the
 * owner factory and optional parameters; the owner factory is any Function0 of a_2, such as
 * ArticlesFragmentViewModelOwnerProvider.
 */
package com.ironsource.aura.news.presentation.articles

import androidx.fragment.app.Fragment
import context.c_2
import com.ironsource.aura.news.presentation.articles_tabs.TabsViewModel
import pj.a_2

internal class ArticlesFragmentTabsViewModelProvider(
  private val fragment: Fragment,
  private val ownerProvider: Function0<a_2>,
  val parameters: Function0<Any?>? = null
) : Function0<TabsViewModel> {
  override fun invoke(): TabsViewModel {
    val sharedViewModel: TabsViewModel = c_2.x(fragment, null, TabsViewModel::class, ownerProvider, parameters)
    return sharedViewModel
  }
}
