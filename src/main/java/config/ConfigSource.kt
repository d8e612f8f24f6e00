package config

/**
 * Gives the current time that report settings are measured from.
 */
interface ConfigSource
