/*
 * Serves several unrelated roles through one abstract class, and the constructor used decides
 * which role is live. As a receiver holder it registers a ChangeReceiver on a CompatDelegate's
 * context for the actions of a subclass's filter, and unregisters it again. As a model loader
 * factory it pairs File and Uri loaders into a MediaStoreUriLoader. It also caches menu item
 * wrappers, works out grid rows and offsets from the subclass's getItemSpan, and hides and
 * dispatches a conference's options menu items.
 */
package app.image.uri;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;

import java.io.File;

import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import app.compat.CompatDelegate;
import app.intents.Navigator;
import app.intents.NavigationFragment;
import app.model.Cursor2;
import app.model.ModelLoaderFactory;
import app.model.ModelLoaderRegistry;
import app.qrcode.LeadScannerPresenter;
import app.receiver.ChangeReceiver;
import app.util.StringUtils;

/**
 * base and target are untyped, and their meaning depends on the constructor used. Each method
 * casts them to its own type, so calling a method that doesn't match the constructor throws
 * ClassCastException.
 * The drawing, span and receiver methods have a body only in the subclasses that use them; on a
 * menu config they throw AbstractMethodError.
 */
public abstract class BaseMenuActivity implements ModelLoaderFactory {
    /**
     * Holds the CompatDelegate, the title String, the data Class, the menu wrapper map or a
     * SparseIntArray, by constructor; getMenuItemWrapper creates the map when base is null.
     */
    public Object base;
    /**
     * Holds the ChangeReceiver, the Context, the Conference or a SparseIntArray; in the receiver
     * role register sets it and unregisterReceiver clears it.
     */
    public Object target;

    public void drawTop(Canvas canvas, float mTopJumpThreshold) {
        throw new AbstractMethodError();
    }

    public void onResume() {
        throw new AbstractMethodError();
    }

    public boolean isEnabled() {
        throw new AbstractMethodError();
    }

    /**
     * Requires base to be a CompatDelegate. Unregistering first means a repeated call doesn't
     * leave an earlier receiver registered, and an empty filter leaves nothing registered at all.
     */
    public void register() {
        unregisterReceiver();

        IntentFilter filter = createIntentFilter();
        if (filter.countActions() == 0) {
            return;
        }

        // unregisterReceiver has just cleared target, so each registration creates a new
        // ChangeReceiver.
        if (this.target == null) {
            this.target = new ChangeReceiver(this, 1);
        }
        ((CompatDelegate) base).context.registerReceiver((ChangeReceiver) this.target, filter);
    }

    @Override
    public Cursor2 build(ModelLoaderRegistry r) {
        // Asks the registry for loaders from File and from Uri to the data class in base; target
        // must be the Context from the (Context, Class) constructor.
        Cursor2 r1 = r.build(File.class, ((Class<?>) this.base));
        Cursor2 r12 = r.build(Uri.class, ((Class<?>) this.base));
        Context context = (Context) this.target;
        return new MediaStoreUriLoader(context, r1, r12, ((Class<?>) this.base));
    }

    public void unregisterReceiver() {
        ChangeReceiver receiver = (ChangeReceiver) this.target;
        if (receiver != null) {
            // The platform throws IllegalArgumentException for a receiver that isn't registered;
            // ignoring it makes a second unregister harmless, and target is cleared either way.
            try {
                ((CompatDelegate) (this.base)).context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            this.target = null;
        }
    }

    public String getTitle() {
        return (String) this.base;
    }

    public void setTitle(String title) {
        this.base = title;
    }

    public IntentFilter createIntentFilter() {
        throw new AbstractMethodError();
    }

    public int getMenuResId() {
        return R.menu.null_menu;
    }

    /**
     * Gives one MenuItemWrapperICS per SupportMenuItem, cached in the map in base so repeated
     * calls return the same wrapper; target must be a Context.
     */
    public MenuItem getMenuItemWrapper(MenuItem item) {

        if ((item instanceof SupportMenuItem)) {
            SupportMenuItem supportItem = (SupportMenuItem) item;

            if (this.base == null) {
                this.base = new SimpleArrayMap();
            }

            MenuItem wrapperItem = (MenuItem) ((SimpleArrayMap) this.base).getOrDefault(supportItem, null);

            if (wrapperItem == null) {
                wrapperItem = new androidx.appcompat.view.menu.MenuItemWrapperICS((Context) this.target, supportItem);
                ((SimpleArrayMap) this.base).put(supportItem, wrapperItem);
            }
            return wrapperItem;
        }

        return item;
    }

    /**
     * Returns the zero-based row that position itemCount lands in: a row closes when spans reach
     * spanSize exactly, and an overflowing item starts the next row. Example with spanSize 4 and
     * spans 2, 2, 3: items 0 and 1 fill row 0 and item 2 leaves 3; if item 3 spans 1 it fits (3 +
     * 1 = 4) and the result is 1, and if it spans 2 the result is 2.
     */
    public int countRows(int itemCount, int spanSize) {
        int rowCount = 0;
        int sizeSoFar = 0;

        // getItemSpan is asked for itemCount itself, the position just after the counted items, so
        // the subclass must answer for that index.
        int positionSize = getItemSpan(itemCount);
        for (int i = 0; i < itemCount; i++) {
            int itemSize = getItemSpan(i);
            sizeSoFar += itemSize;

            if (sizeSoFar == spanSize) {
                rowCount += 1;
                sizeSoFar = 0;
            } else if (sizeSoFar > spanSize) {
                rowCount += 1;
                sizeSoFar = itemSize;
            }
        }

        // The unfinished row counts only when the next position would overflow it and be pushed
        // onto a new row.
        if (sizeSoFar + positionSize > spanSize) {
            rowCount += 1;
        }

        return rowCount;
    }

    public int getSpanCount() {
        throw new AbstractMethodError();
    }

    public int getColumnCount() {
        throw new AbstractMethodError();
    }

    public int getRowCount() {
        throw new AbstractMethodError();
    }

    public int getItemSpan(int layoutPos) {
        throw new AbstractMethodError();
    }

    /**
     * Returns the offset of layoutPos inside its row. Example with spanSize 4 and spans 2, 3, 1:
     * for position 2, item 1 overflows (5) and restarts the row at 3, and 3 + 1 fits, so the
     * result is 3. For position 1, 2 + 3 overflows, so the result is 0.
     */
    public int getRowOffset(int layoutPos, int spanSize) {
        int positionSize = getItemSpan(layoutPos);
        int eof = positionSize;
        if (eof == spanSize) {
            return 0;
        }
        int sizeSoFar = 0;
        for (int i = 0; i < layoutPos; i++) {
            int itemSize = getItemSpan(i);
            sizeSoFar += itemSize;

            if (sizeSoFar == spanSize) {
                sizeSoFar = 0;
            } else if (sizeSoFar > spanSize) {
                sizeSoFar = itemSize;
            }
        }

        int remainingSpan = sizeSoFar;
        if (remainingSpan + eof <= spanSize) {
            return remainingSpan;
        } else {
            return 0;
        }
    }

    /**
     * Requires target to be a Conference; with no conference or config the menu is untouched. qr
     * stays visible only when the poster scanner flag is true, com.bumptech.glide.d_2.j() returns
     * true and the feed is off; activity_feed stays only with the feed on.
     */
    public void prepareMenu(Menu menu) {
        Conference conference = (Conference) this.target;
        if (conference != null && conference.getConfig() != null) {
            if (!StringUtils.isTrue(conference.getConfig().getPosterQRscanner())
                    || !com.bumptech.glide.d_2.j()
            ) {
                MenuItem item = menu.findItem(R.id.qr);
                if (item != null) {
                    item.setVisible(false);
                }
            }
            if (conference.getConfig().getEventJson().getFeedSettings()
                    .isOn()) {
                MenuItem item = menu.findItem(R.id.qr);
                if (item != null) {
                    item.setVisible(false);
                }
            } else {
                MenuItem item = menu.findItem(R.id.activity_feed);
                if (item != null) {
                    item.setVisible(false);
                }
            }
            if (!conference.getConfig().isUniversalSearchEnabled()) {
                MenuItem item = menu.findItem(R.id.universal_search);
                if (item != null) {
                    item.setVisible(false);
                }
            }
        }
    }

    public void drawDivider(Canvas canvas, Paint paint) {
        throw new AbstractMethodError();
    }

    public void drawItem(Canvas canvas, Paint paint, float y, float left, int row) {
        throw new AbstractMethodError();
    }

    /**
     * Requires the no-argument constructor, whose target is a SparseIntArray.
     */
    public void clearSpanCache() {
        ((SparseIntArray) this.target).clear();
    }

    public boolean shouldShowMenu() {
        return true;
    }

    /**
     * Returns true only for items handled here; unknown ids give false, so the caller can pass
     * them on.
     */
    public boolean onItemSelected(BaseActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            // Opens home and finishes the activity, then breaks out to the final return false.
            case com.velnevio.csievents.R.id.home:
                Navigator.openHome(activity);
                activity.finish();
                break;

            case R.id.activity_feed:
                activity.startActivity(FeedNewFeedActivity.createIntent(activity, "General", null, Boolean.TRUE));
                return true;

            case R.id.nav_menu:
                FragmentManager fragmentTransaction = activity.getSupportFragmentManager();

                FragmentTransaction backStackRecord;
                backStackRecord = fragmentTransaction.beginTransaction();

                // Requires target to be a Conference; its event id reaches NavigationFragment as
                // the eventIdExtra argument.
                String getEventIdExtra = ((Conference) this.target).getEventId();

                Fragment ConferenceConfig = new NavigationFragment();
                Bundle bundle = new Bundle();
                bundle.putString("eventIdExtra", getEventIdExtra);
                ConferenceConfig.setArguments(bundle);
                // The tagged add plus addToBackStack lets Back remove the navigation fragment
                // again.
                backStackRecord.add(R.id.navContainerId, ConferenceConfig, FragmentType.NAVIGATION_FRAG.getName());
                backStackRecord.addToBackStack(FragmentType.NAVIGATION_FRAG.getName());
                backStackRecord.commit();
                return true;

            case R.id.universal_search:
                activity.startActivity(new Intent(activity, UniversalSearchActivity.class));
                return true;

            case R.id.qr:
                // Asks for the camera permission, passing a LeadScannerPresenter as the callback.
                activity.checkPermissions(new String[]{"android.permission.CAMERA"}, new LeadScannerPresenter(activity, 1));
                return true;

            default:
                break;
        }
        return false;
    }

    /**
     * Receiver role: base is the CompatDelegate that register and unregisterReceiver use.
     */
    public BaseMenuActivity(CompatDelegate registry) {
        this.base = registry;
    }

    /**
     * Menu wrapper role. An argument whose static type is Conference or CompatDelegate picks the
     * more specific constructor, so only other values land here.
     */
    public BaseMenuActivity(Object target) {
        this.target = target;
    }

    /**
     * Menu config role: target is the Conference read by prepareMenu and onItemSelected, and base
     * holds the title.
     */
    public BaseMenuActivity(Conference conference) {
        this.base = "";
        this.target = conference;
    }

    /**
     * Model loader factory role, read by build.
     */
    public BaseMenuActivity(Context context, Class<?> clazz) {
        this.target = context;
        this.base = clazz;
    }

    /**
     * Span cache role; clearSpanCache empties target.
     */
    public BaseMenuActivity() {
        this.target = new SparseIntArray();
        this.base = new SparseIntArray();
    }
}
