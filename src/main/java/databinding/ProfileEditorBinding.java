/*
 * Inflates the profile editor layout and finds each child view once in the constructor, so callers
 * use final fields instead of repeated findViewById lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.csievents.R;

/**
 * View binding of layout profile_editor: the views of the profile editor's pages.
 */
public final class ProfileEditorBinding {
    private final LinearLayout root;
    public final LinearLayout mainLayout;
    public final LinearLayout toolbar;
    public final TextView backTV;
    public final TextView title;
    public final TextView nextTV;
    public final TextView stepTV;
    public final TextView instruction;
    public final LinearLayout subPageLayout;

    private ProfileEditorBinding(View view) {
        // The layout's root must be a LinearLayout, or this cast throws.
        root = (LinearLayout) view;
        // An id absent from the inflated view leaves its field null.
        mainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
        toolbar = (LinearLayout) view.findViewById(R.id.toolbar);
        backTV = (TextView) view.findViewById(R.id.backTV);
        title = (TextView) view.findViewById(R.id.title);
        nextTV = (TextView) view.findViewById(R.id.nextTV);
        stepTV = (TextView) view.findViewById(R.id.stepTV);
        instruction = (TextView) view.findViewById(R.id.instruction);
        subPageLayout = (LinearLayout) view.findViewById(R.id.subPageLayout);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ProfileEditorBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied, and the caller must add
        // getRoot() to a parent itself.
        return new ProfileEditorBinding(inflater.inflate(R.layout.profile_editor, null, false));
    }
}
