package repository

/** Declared by the analytics module; no caller asks it for anything yet. */
interface EventRepository

class EventRepositoryImpl : EventRepository
