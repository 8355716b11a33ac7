/*
 * Hosts the main screen: the constructor inflates activity_main, onCreate routes bottom navigation
 * taps to BottomNavigationListener and MainViewModel events to EventObserver, and ForYouFragment
 * is the first content. Results from other activities and configuration changes flow back in: an
 * accepted result becomes a LoginSuccess event, and each configuration change goes to the injected
 * ConfigChangeHandler. The source experience travels as a serializable extra written by
 * createIntent and read back by getSourceExperience.
 */
package com.ironsource.aura.news.presentation.main

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.SourceExperience
import com.ironsource.aura.news.presentation.foryou.ForYouFragment
import app.result.ConfigChangeHandler
import fragments.addFragment
import kotlinx.android.synthetic.main.activity_main.*
import mainscreen.BottomNavigationListener
import mainscreen.EventObserver
import mainscreen.MainViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity(R.layout.activity_main) {

    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun createIntent(context: Context, sourceExperience: SourceExperience): Intent =
            Intent(context, MainActivity::class.java).apply {
                // This key must match the one getSourceExperience reads, or every caller falls
                // back to APP.
                putExtra("sourceExperience", sourceExperience)
            }
    }

    private val viewModel: MainViewModel by viewModel()
    private val configHandler: ConfigChangeHandler by inject()

    // Falls back to APP when there is no intent or no extra
    fun getSourceExperience(): SourceExperience =
            (intent?.getSerializableExtra("sourceExperience") ?: SourceExperience.APP) as SourceExperience

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 123 finishing with RESULT_OK is acted on; any other result stops after
        // the superclass call.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            // postValue queues the event for the main thread, where the EventObserver registered
            // in onCreate receives it.
            viewModel.events.postValue(MainViewModel.Event.LoginSuccess)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configHandler.handle(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bottomNavigation.setOnNavigationItemSelectedListener(BottomNavigationListener(this@MainActivity))
        // Tied to this activity's lifecycle, so events are delivered only while it is active.
        viewModel.events.observe(this, EventObserver(this))

        // After recreation the FragmentManager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if(savedInstanceState==null){
            addFragment(R.id.contentView, ForYouFragment())
        }
    }

}
