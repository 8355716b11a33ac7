package installsource

import com.ironsource.aura.news.installSource.InstallSource

class DefaultInstallSourceProvider : InstallSourceProvider {
    override var installSource = InstallSource.OTHER
}
