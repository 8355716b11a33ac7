package api

// The network helper utilsModule binds; no caller asks it for anything yet
interface ApiHelper

class DefaultApiHelper : ApiHelper
