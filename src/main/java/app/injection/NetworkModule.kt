package app.injection

/**
 * The module that the network bindings (Retrofit, the API service) belong to; the providers
 * take it only to say so, and it holds no state.
 */
class NetworkModule
