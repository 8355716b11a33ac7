package webview

/** What the screen hosting the web opt-in page does on each of the page's actions. */
interface OptInActionsCallback {
    fun onCloseClicked()
    fun onOptIn()
    fun onTermsAndConditionsClicked()
    fun onPrivacyPolicyClicked()
    fun onOptInClosed()
    fun onOptInShown()
}
