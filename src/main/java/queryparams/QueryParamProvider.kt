package queryparams

interface QueryParamProvider {
    suspend fun getQueryParams(): List<QueryParam>
}
