package processors

import metadata.EventMetadataProvider

/** The event processors the analytics module hands to the dimension key provider; none is called yet. */
interface EventProcessor

class ContextEventProcessor(private val metadataProvider: EventMetadataProvider) : EventProcessor

class ReportEventProcessor : EventProcessor

class DefaultEventProcessor : EventProcessor

class FilterEventProcessor : EventProcessor
