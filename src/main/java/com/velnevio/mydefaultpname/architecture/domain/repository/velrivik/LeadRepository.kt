package com.velnevio.mydefaultpname.architecture.domain.repository.velrivik

/**
 * The lead-retrieval repository that the use cases hold; LeadRepositoryImpl implements it.
 */
interface LeadRepository
