package agenda

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.FragmentManager

import com.velnevio.mydefaultpname.presenters.PosterPresenterData

/**
 * Pager adapter for paging through poster
 * presenters.
 *
 *
 * Each PosterPresenterData item is shown
 * in its own fragment.
 *
 * @param fm the FragmentManager used by the host
 */
class PresenterBioPagerAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!) {
    /**
     * The list of presenters to
     * display info for.
     */
    @JvmField
    var presenters: ArrayList<*>? = null

    override fun getCount(): Int {
        // The count is the size of the list, so presenters must be set before the pager asks for
        // it.
        return presenters!!.size
    }

    override fun getItem(i: Int): Fragment {
        // Each page gets a new fragment wrapping the presenter at that index, which must be a
        // PosterPresenterData.
        return PresenterBioFragment(presenters!!.get(i) as PosterPresenterData)
    }
}
