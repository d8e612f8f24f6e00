/*
 * Shows a long "coming soon" toast on each click and builds a ReportingException that names the
 * exhibitor add-meeting action as unimplemented.
 */
package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.velnevio.mydefaultpname.reporting.ReportingException;

public final class ComingSoonClickListener implements OnClickListener {

    @Override
    public void onClick(View v) {
        Toast.makeText(v.getContext(), "New Feature Coming Soon!", Toast.LENGTH_LONG).show();
        ReportingException exception = new ReportingException("Exhibitor Add Meeting used but no implementation");
    }
}
