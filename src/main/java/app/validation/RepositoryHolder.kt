/*
 * Wraps a country repository as a single read-only property.
 */
package app.validation

import location.CountryRepository

class RepositoryHolder(val repository: CountryRepository)
