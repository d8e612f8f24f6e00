/*
 * Plain mutable holder for one metrics upload: the event, client and account ids, the device
 * details and the list of MetricsJson entries.
 */
package metrics;

import com.velnevio.mydefaultpname.reporting.MetricsJson;

import java.util.List;

/**
 * One metrics upload of an account: who and what device sends it, and the view and tap metrics.
 */
public final class MetricsAnalysisData {
    public String eventId;
    public String clientId;
    public String accountId;
    public String os;
    public String deviceType;
    public List<MetricsJson> metrics;
}
