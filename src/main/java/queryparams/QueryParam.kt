package queryparams

// One query parameter that a URL generator appends
data class QueryParam(val key: String, val value: String)
