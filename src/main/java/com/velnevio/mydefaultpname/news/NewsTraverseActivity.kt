/*
 * Shows the images of one news item one at a time, with a caption in the action bar and arrows to
 * step through them. onCreate reads the NewsData extra and splits its "@@@"-joined icon names and
 * captions into parallel lists. It picks the starting index from the requested image name or from
 * saved state, and builds the image options. onResume draws the image at currentIndex. That index
 * is the state shared by drawing, arrow visibility, sharing and instance-state saving.
 */
package com.velnevio.mydefaultpname.news

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.images.ImageShareable
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import app.feed.ui.DisplayOptions
import image.cache.FileCache
import image.cache.ImageOptions
import app.intents.openShareable
import app.feed.ui.DisplayOptions as ImageLoadListener
import androidx.work.x_2
import imaging.ImageViewWrapper
import traverse.MenuActionHandler

class NewsTraverseActivity : BaseActivity() {

    /**
     * Indexes both imageNames and captions and is saved under "currentIndexState".
     */
    var currentIndex = DEFAULT_INDEX
    var thumbnailOptions: ImageOptions? = null
    var imageLoadListener: ImageLoadListener? = null
    var scrollListener: DisplayOptions? = null
    var imageOptions: ImageOptions? = null
    var newsImage: ImageView? = null
    var leftArrow: ImageView? = null
    var rightArrow: ImageView? = null
    var progressBar: ProgressBar? = null
    var newsData: NewsData? = null
    var initialImageName: String? = null
    /**
     * Parallel to captions, so captions needs at least as many entries as there are images.
     */
    var imageNames: List<String> = mutableListOf()
    var captions: List<String> = mutableListOf()

    override fun setupViews() {
        menuHelper = x_2.m(9, conference)
    }

    /**
     * For three images, index 0 hides only the left arrow and index 2 hides only the right. A
     * single image hides both.
     */
    fun updateArrowVisibility(index: Int) {
        if (index < 1) {
            leftArrow?.visibility = View.GONE
        } else {
            leftArrow?.visibility = View.VISIBLE
        }
        if (index == (imageNames.size - 1)) {
            rightArrow?.visibility = View.GONE
        } else {
            rightArrow?.visibility = View.VISIBLE
        }
    }

    fun showImage(index: Int) {
        updateArrowVisibility(index)

        // Any wrapper from an earlier load is cleaned up, and a pending display into the same view
        // is cancelled before the new load starts.
        if (newsImage!!.tag != null) {
            (newsImage!!.tag as ImageViewWrapper).cleanup()
        }
        cacheManager.cancelDisplay(newsImage)
        // The name is appended directly to imageUrl, so any separator must already be part of
        // imageUrl.
        val imageUrl = newsData!!.imageUrl + imageNames[index]
        cacheManager.displayImageWithOptionsAndListener(newsImage!!, imageUrl, imageOptions, imageLoadListener)
        setActionBarTitle(captions[index])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast throws if the "newsData" extra is missing.
        newsData = intent.getSerializableExtra("newsData") as NewsData
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_display)

        leftArrow = findViewById(R.id.left_traverse)
        rightArrow = findViewById(R.id.right_traverse)

        initialImageName = intent.getStringExtra("imageName")
        FileCache.getInstance()
        // Splitting "a.jpg@@@b.jpg@@@" yields "a.jpg", "b.jpg" and a trailing empty string;
        // dropLastWhile removes that empty tail.
        imageNames = newsData!!.icons!!.split("@@@".toRegex()).dropLastWhile { it.isEmpty() }
        captions = newsData!!.captions!!.split("@@@".toRegex()).dropLastWhile { it.isEmpty() }

        if (savedInstanceState == null) {
            // If no name matches, currentIndex stays at DEFAULT_INDEX, i.e. the first image.
            for (i in imageNames.indices) {
                if (imageNames[i] == initialImageName) {
                    currentIndex = i
                    break
                }
            }
        } else {
            currentIndex = savedInstanceState.getInt("currentIndexState", DEFAULT_INDEX)
        }

        // This throws if captions has fewer entries than currentIndex requires.
        menuHelper.title = captions[currentIndex]
        FileCache.getInstance()

        // The full-size options cache in memory only and load without scaling, while
        // thumbnailOptions also caches on disk.
        imageOptions = ImageOptions()
        val builder = DisplayImageOptions.Builder()
        builder.cacheInMemory(true)
        builder.cacheOnDisc(false)
        builder.imageScaleType(ImageScaleType.NONE)

        imageOptions!!.setOptions(builder.build())

        thumbnailOptions = ImageOptions()
        val builder2 = DisplayImageOptions.Builder()
        builder2.cacheInMemory(true)
        builder2.cacheOnDisc(true)
        thumbnailOptions!!.setOptions(builder2.build())

        scrollListener = DisplayOptions(this, 17)
        imageLoadListener = ImageLoadListener(this, 26)

        newsImage = findViewById(R.id.newsImage)
        progressBar = findViewById(R.id.progBar)

        leftArrow?.setOnClickListener(MenuActionHandler(this, 0))
        rightArrow?.setOnClickListener(MenuActionHandler(this, 1))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Arrow visibility is refreshed once the menu is created, using the index chosen in
        // onCreate.
        updateArrowVisibility(currentIndex)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Shares the image currently at currentIndex.
        if (item.itemId == R.id.share) {
            val sharable = ImageShareable(
                    configInfo, newsData!!,
                    imageNames[currentIndex])
            openShareable(this, sharable)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This repeats the restore that onCreate already performs from the same bundle.
        currentIndex = savedInstanceState.getInt("currentIndexState", DEFAULT_INDEX)
    }

    override fun onResume() {
        super.onResume()
        // The current image is redrawn every time the activity returns to the foreground.
        showImage(currentIndex)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that recreation reopens the same image.
        outState.putInt("currentIndexState", currentIndex)
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
