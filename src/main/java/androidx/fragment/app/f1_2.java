package androidx.fragment.app;

/**
 * A pager adapter of fragments: c() gives the page count and l(position) the page's fragment.
 * Pages out of view are destroyed and their state kept.
 */
@SuppressWarnings("deprecation")
public abstract class f1_2 extends FragmentStatePagerAdapter {

    public f1_2(FragmentManager fm) {
        super(fm);
    }

    public abstract int c();

    public abstract Fragment l(int position);

    @Override
    public int getCount() {
        return c();
    }

    @Override
    public Fragment getItem(int position) {
        return l(position);
    }
}
