/*
 * Adapts PhotoData to the generic ListItem row; the overrides map the photo's caption and file
 * onto ListItem's slots.
 */
package photos;

import com.velnevio.mydefaultpname.photos.PhotoData;

import app.listitems.ListItem;
import app.util.StringUtils;

/**
 * A row of the user's photos: the caption and the picture from the file it was saved to.
 */
public final class PhotoListItem extends ListItem {
    public PhotoData photo;

    public PhotoListItem(int flags) {
        super(flags);
    }

    @Override
    public ListItem wrap(Object obj) {
        // The receiving item acts as a template: its flags are copied to a new item that holds the
        // photo.
        PhotoListItem item = new PhotoListItem(flags);
        item.photo = (PhotoData) obj;
        return item;
    }

    @Override
    public String getExtra() {
        return photo.getPhotoCaption();
    }

    @Override
    public boolean isExhibitor() {
        // Only a non-empty filename counts here. getDefaultHeight uses the same test, giving 0
        // with a file and 8 without one.
        return StringUtils.isNotEmpty(photo.getFilename());
    }

    @Override
    public String getCategory() {
        return "file://" + photo.getFilename();
    }

    @Override
    public int getDefaultHeight() {
        return StringUtils.isNotEmpty(photo.getFilename()) ? 0 : 8;
    }
}
