package metadata

/** Declared by the analytics module; no caller asks it for anything yet. */
class EventMetadataProvider
