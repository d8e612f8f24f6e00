/*
 * Mutable holder pairing an event id with the DAO; both start null and must be set before use.
 */
package queries

import app.dao.EventEntityDao

/**
 * What the universal search's lead section queries: the event and the lead DAO.
 */
class LeadQuery {
    var eventId: String? = null
    var dao: EventEntityDao? = null
}
