@file:JvmName("Fragments")

package fragments

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.friedpickle.newsroom.R

/** Adds [fragment] into the view [containerId] of this activity. */
fun FragmentActivity.addFragment(@IdRes containerId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction().add(containerId, fragment).commit()
}

/** Shows [fragment] in the view [containerId] of this activity, in place of the one there. */
fun FragmentActivity.replaceFragment(@IdRes containerId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}

/** Shows [fragment] in this fragment's content view, in place of the one there; back returns to it when [addToBackStack]. */
fun Fragment.replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
    childFragmentManager.beginTransaction().replace(R.id.contentView, fragment).apply {
        if (addToBackStack) addToBackStack(null)
    }.commit()
}
