package cache

// Declared by the weather module as the weather cache; the repositories keep their own last results
class WeatherCache
