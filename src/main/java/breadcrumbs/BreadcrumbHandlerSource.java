/*
 * The registered handler gets each analytics event as a breadcrumb.
 */
package breadcrumbs;

import crashreport.BreadcrumbHandler;

/**
 * Source of analytics events that, once given a handler, passes each event on as a breadcrumb.
 */
public interface BreadcrumbHandlerSource {
    void registerHandler(BreadcrumbHandler handler);
}
