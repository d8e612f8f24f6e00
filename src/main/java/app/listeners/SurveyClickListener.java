/*
 * Click handler that opens the question display screen with the presentation's data when it has a
 * survey id. Otherwise, it shows a toast saying the survey is unavailable.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.surveys.questions.QuestionDisplayActivity;
import app.util.StringUtils;

public final class SurveyClickListener  implements View.OnClickListener {
	public final MenuButtonBuilder owner;
	
	public SurveyClickListener(MenuButtonBuilder owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) {
		MenuButtonBuilder builder = this.owner;
        // The owner's presentation and its presentation data must be non-null, since only the sid
        // string is checked.
        if (StringUtils.isNotEmpty(builder.presentation.getPresentationData().getSid())) {
            Context context = v.getContext();
            PresentationData presentationData = builder.presentation.getPresentationData();
            Intent intent = new Intent(context, QuestionDisplayActivity.class);
            // The whole PresentationData object goes in the extra under "presentation", so it must
            // be Parcelable or Serializable for putExtra to accept it.
            intent.putExtra("presentation", presentationData);
            context.startActivity(intent);
        } else {
            Toast.makeText(v.getContext(), "Survey is unavailable for this presentation.", Toast.LENGTH_LONG).show();
        }
    }

}
