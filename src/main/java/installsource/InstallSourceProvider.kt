package installsource

import com.ironsource.aura.news.installSource.InstallSource

// How the app came onto the device, as the first run found it
interface InstallSourceProvider {
    var installSource: InstallSource
}
