package weatherstate

/** Picks the weather card's image for a weather icon code; the FSD screen's state observer holds the mapping inline. */
class WeatherImageMapper
