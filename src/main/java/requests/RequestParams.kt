package requests

/**
 * The parameters of a request, with the work that must finish before the request is sent: the
 * project's LeadCommand.
 */
typealias RequestParams = app.rx.LeadCommand
