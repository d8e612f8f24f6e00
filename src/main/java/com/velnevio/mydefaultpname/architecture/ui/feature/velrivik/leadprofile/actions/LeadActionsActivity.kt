/*
 * Lets the user pick action tags for one lead and save them. onCreate tints the header from config
 * colors, observes two results from LeadActionsViewModel, and then asks it for the lead's tags
 * using the LeadAccountID extra. A tags success fills a grid of clickable tags and seeds leadTags,
 * a comma-separated id string that each click edits. The save button sends that string, and a save
 * success returns the id to the caller with RESULT_OK and closes the screen. LOADING results show
 * the loading overlay through onPostInit, while SUCCESS and ERROR hide it through onBeforeContent.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import dagger.android.AndroidInjection
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import result.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.TagSpanSizeLookup
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import app.viewmodel.AppViewModelFactory
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

class LeadActionsActivity : BaseActivity() {

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    @BindView(R.id.btnSave)
    lateinit var saveButton: TextView

    @BindView(R.id.tagsRecyclerView)
    lateinit var tagsRecyclerView: RecyclerView

    @Inject
    lateinit var viewModelFactory: AppViewModelFactory

    lateinit var viewModel: LeadActionsViewModel

    /**
     * Holds comma-separated tag ids such as "1,2,3". It is first set from the loaded tags result
     * and then rewritten by each tag click.
     */
    private var leadTags =""
    val tagList = ArrayList<Int>()
    /**
     * Holds the subscription to the current adapter's click stream and is reassigned whenever a
     * new tags success builds a new adapter.
     */
    private var tagsDisposable: Disposable? = null

    companion object {
        private const val INITIAL_STATE = 0
    }

    /**
     * Hides the loading overlay. The isDestroyed/isFinishing check keeps a late result from
     * touching the views of an activity that is already closing.
     */
    override fun onBeforeContent() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the loading overlay, and is called for LOADING from both observers.
     */
    override fun onPostInit() {
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    override fun setupViews() {

    }

    @OnClick(R.id.img_close)
    fun closeScreen() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelFactory is already set when the
        // ViewModel is requested below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The @BindView fields such as saveButton, tagsRecyclerView and loading are used only
        // after this call.
        setContentAndBind(R.layout.activity_lead_profile_actions)
        viewModel = ViewModelProvider(this, viewModelFactory)[LeadActionsViewModel::class.java]

        val config: ConfigInfo = configInfo2

        val header: ConstraintLayout = findViewById(R.id.header)

        // TextView children get the nav foreground color as text color, and ImageView children get
        // it as a drawable tint. Other children keep their look. Color.parseColor throws
        // IllegalArgumentException on a malformed color string.
        for (i in 0 until header.childCount) {
            val view = header.getChildAt(i)
            if (view is TextView) {
                view.setTextColor(Color.parseColor(config.navFgColor))
            } else if (view is ImageView) {
                DrawableCompat.setTint(
                    view.getDrawable(),
                    Color.parseColor(config.navFgColor)
                )
            }
        }

        header.background = ColorDrawable(Color.parseColor(config.navBgColor))

        saveButton.setOnClickListener {
            // Sends whatever leadTags holds at the moment of the click, including every toggle
            // made since the tags loaded.
            viewModel.updateActionTags(intent.getStringExtra("LeadAccountID").toString(), leadTags)
        }

        viewModel.actionTagsResult.observe(this) { result ->
            when (result.status) {
                Result.Status.LOADING -> {
                    onPostInit()
                }

                Result.Status.SUCCESS -> {
                    // The id is read from the activity's intent before the local intent on the
                    // next line shadows that name.
                    val leadAccountID = intent.getStringExtra("LeadAccountID").toString()
                    val intent = Intent()
                    intent.putExtra("LeadAccountID", leadAccountID)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    // After finish() isFinishing is already true, so this call leaves the overlay
                    // as it is.
                    onBeforeContent()
                }

                Result.Status.ERROR -> {
                    // On error the overlay is hidden and the screen stays open, so the user can
                    // press save again.
                    onBeforeContent()
                }

                else -> {

                }
            }
        }

        viewModel.leadTags.observe(this) { result ->
            when (result.status) {
                Result.Status.LOADING -> {
                    onPostInit()
                }

                Result.Status.SUCCESS -> {
                    (result.data as String?)?.let {
                        leadTags = it

                        val tagAdapter = TagAdapter()
                        val loadResult = tagAdapter.loadTags(it, false)
                        if (loadResult == -1) {
                            Handler(Looper.getMainLooper()).postDelayed({
                            }, 3000)
                        }
                        tagAdapter.clickable = true
                        tagAdapter.textColor = resources.getColor(R.color.black, null)
                        tagsDisposable = tagAdapter.clickSubject.subscribe { tag ->
                            tag.isSelected = !tag.isSelected
                            // On an empty string the first id is stored without a leading comma.
                            // For example, a click on 4 gives "4".
                            if (leadTags == "") {
                                leadTags = tag.id.toString()
                            } else {
                                var tempTag = ""
                                val tags = leadTags.split(",").toMutableList()
                                val index = tags.indexOf(tag.id.toString())
                                // When the id is already in the list, it is removed and all other
                                // entries are kept. With "1,2,3" and a click on 2, the list
                                // becomes "1,3".
                                if (index > -1) {
                                    for (i in tags.indices) {
                                        if (i == index) continue
                                        tempTag = if (tempTag == "") {
                                            tags[i]
                                        } else {
                                            tempTag + "," + tags[i]
                                        }
                                    }
                                    leadTags = tempTag
                                } else {
                                    // An id not yet present is appended. For example, "1,3"
                                    // followed by a click on 5 gives "1,3,5".
                                    leadTags += "," + tag.id.toString()
                                }
                            }
                        }
                        // The grid has 100 spans, and TagSpanSizeLookup returns each tag's share
                        // of them. Variant 1 selects factors 3.8 and 2.9, so a 6-letter tag takes
                        // round(6 × 3.8) = 23 spans. Tags whose spans add up to at most 100 share
                        // a row.
                        val layoutManager = GridLayoutManager(this@LeadActionsActivity, 100).apply {
                            this.spanSizeLookup = TagSpanSizeLookup(tagAdapter, 1)
                        }
                        tagsRecyclerView.setHasFixedSize(true)
                        tagsRecyclerView.layoutManager = layoutManager
                        tagsRecyclerView.adapter = tagAdapter

                    }
                    onBeforeContent()

                }

                Result.Status.ERROR -> {
                    onBeforeContent()
                }

                else -> {

                }
            }
        }


        // Loading starts only when the LeadAccountID extra is present. Without it nothing is
        // requested and the grid stays empty.
        intent.getStringExtra("LeadAccountID")?.let { viewModel.getLeadTags(it) }
    }
}
