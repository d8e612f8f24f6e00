/*
 * Runs when deletion is confirmed. It deletes the files of the tapped presentation (type 1) or
 * poster (type 3), lowers that section's running byte total by the item's file size, and rewrites
 * the section title with the new total. Then it removes the row from the activity's item list and
 * tells the adapter to redraw.
 */
package app.dialog;

import android.content.DialogInterface;
import android.text.format.Formatter;

import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;

public final class DeleteDownloadClickListener implements DialogInterface.OnClickListener {

	public final int type;
	public final Object item;
	public final int groupIndex;
	public final int childIndex;
	public final ChildClickListener owner;
	
	public DeleteDownloadClickListener(ChildClickListener owner, int type, Object item,
			int groupIndex, int childIndex) {
		this.owner = owner;
		this.type = type;
		this.item = item;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (type == 1) {
			PresentationData data = (PresentationData) item;
			new Presentation(data, owner.activity.conference).deleteDownloads();
			// The total drops by the item's own size: deleting a 1,200,000-byte item from a
			// 5,000,000 total leaves 3,800,000, which is then formatted into the title.
			owner.activity.presentationBytes -= data.getFilesize();
			owner.activity.presentationRow.title = String
					.format(owner.activity.presentationsTitleFormat,
							Formatter.formatShortFileSize(owner.activity,
									owner.activity.presentationBytes));
		} else if (type == 3) {
			PosterData data = (PosterData) item;
			data.deleteDownloads(owner.activity.conference.getConfig(),
					owner.activity.conference.getAccount()
							.getPosterQuality());
			owner.activity.posterBytes -= data.getFilesize();
			owner.activity.posterRow.title = String
					.format(owner.activity.posterTitleFormat,
							Formatter.formatShortFileSize(owner.activity,
									owner.activity.posterBytes));
		}
		// Any other type skips the file work but still removes the row. Removal is by index, so it
		// relies on the section list being unchanged since the tap captured childIndex.
		owner.activity.sectionItems
			.get(owner.activity.sections.get(groupIndex))
			.remove(childIndex);
		owner.adapter.notifyDataSetInvalidated();
	}
	
}
