package dimensions

/** Declared by the analytics module; no caller asks it for anything yet. */
class EventTracker
