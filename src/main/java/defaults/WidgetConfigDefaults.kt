package defaults

/** Defaults of the home screen widget's remote config. */
object WidgetConfigDefaults {
    /** Minutes between widget refreshes. */
    const val updateInterval: Long = 60L
}
