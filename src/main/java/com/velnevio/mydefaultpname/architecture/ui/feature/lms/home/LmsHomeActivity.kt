/*
 * Shows a tile wall and sends the user to the login screen when the session has expired. onCreate
 * binds the layout and gets LmsHomeViewModel from the factory. It then observes tileScreenState:
 * loading shows the progress bar, success rebuilds the wall from a HomeScreenGrid, and error hides
 * the bar and shows an alert. A DelegatingCallback built over TileScreenDataProvider posts each
 * result into that LiveData. onPostInit and onBeforeContent show and hide the bar, and onResume
 * checks for session expiry each time the screen comes back.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import dagger.android.AndroidInjection
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import app.home.countdown.TileWallController
import app.dao.EventEntityDao
import app.intents.startDataRetrieval
import app.ui.callbacks.DelegatingCallback
import app.security.isSessionExpired
import app.viewmodel.AppViewModelFactory
import app.work.AnalyticsTracker
import app.work.ContainerWorkBuilder
import androidx.lifecycle.ViewModelProvider
import app.work.CrashReportHolder
import butterknife.BindView
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import result.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.feed.FeedActivity
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import io.reactivex.rxjava3.subjects.BehaviorSubject

class LmsHomeActivity : BaseActivity() {

    @BindView(R.id.lms_home_webViewLoading)
    lateinit var progressbar: LinearLayout

    @BindView(R.id.brickwall)
    lateinit var brickWall: TableLayout

    @BindView(R.id.brickwall_scroller)
    lateinit var scrollView: ScrollView

    /**
     * Must be assigned before onCreate passes it to ViewModelProvider, or reading the lateinit
     * throws.
     */
    lateinit var viewModelFactory: AppViewModelFactory

    lateinit var viewModel: LmsHomeViewModel

    override fun onBeforeContent() {
        // The guard stops the bar from being touched once the activity is finishing or destroyed,
        // which matters for the delayed call posted after the wall is built.
        if (!isDestroyed && !isFinishing) {
            progressbar.setVisibility(View.INVISIBLE)
        }
    }

    override fun setupViews() {

    }

    override fun onPostInit() {
        if (!isDestroyed && !isFinishing) {
            progressbar.setVisibility(View.VISIBLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, the order dagger-android expects, so injected members are
        // set before anything below uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState);
        // Must come before any use of the bound fields, because onPostInit reads progressbar right
        // after.
        setContentAndBind(R.layout.activity_lms_home)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LmsHomeViewModel::class.java)


        // Shows the bar at once, before the first state arrives.
        onPostInit()
        viewModel.tileScreenState.observe(this) { resource ->
            when (resource.status) {
                Result.Status.LOADING -> onPostInit()
                Result.Status.SUCCESS -> {
                    // A null data value passes this cast, but a non-null value of another type
                    // throws ClassCastException.
                    val brickWallData = resource.data as HomeScreenGrid?

                    if (brickWallData == null) {
                        // With no grid, a retrieval starts for the current event and the bar is
                        // hidden; the return leaves the current tiles untouched.
                        startDataRetrieval(
                            23,
                            this.conference2.eventId
                        )
                        onBeforeContent()
                        return@observe
                    }

                    // clear any previous brickwall data
                    brickWall.removeAllViews()
                    val tracker = AnalyticsTracker(20,
                            EventEntityDao(applicationContext, 13), "18455")
                    // A new controller is built on every successful result and starts with an
                    // empty list.
                    val bwController = TileWallController(
                        this,
                        brickWallData,
                        ArrayList(),
                        scrollView,
                        tracker)
                    bwController.setGridBackground(scrollView)
                    bwController.populateLayout(
                        brickWall,
                        conference2,
                        CrashReportHolder(
                            "premium",
                            FeedActivity(
                                this, ContainerWorkBuilder(conference2),
                                EventScribeApplication.getAccountDetails(),
                                tracker,
                                configInfo2,
                                10
                            )
                        )
                    )

                    // The bar stays visible for 2.5 seconds after the wall is filled, and the
                    // delayed call still goes through the guard in onBeforeContent.
                    brickWall.postDelayed({ onBeforeContent() }, 2500)

                }
                Result.Status.ERROR -> {
                    onBeforeContent()
                    // If the error is null, the alert gets a null message.
                    showAlert("Alert", resource.error?.message)
                }
            }
        }

        viewModel.apply {
            // postValue delivers each emitted Result to the observer above on the main thread,
            // whatever thread the subject emits on.
            DelegatingCallback(null, TileScreenDataProvider(this), 5).subject
                .subscribe { result -> tileScreenState.postValue(result) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate. finish removes this
        // screen, so going back from login does not return here.
        if (isSessionExpired()) {
            val janusLoginIntent = Intent(this, LmsLoginActivity::class.java)
            startActivity(janusLoginIntent)
            finish()
        }
    }

    companion object {

        const val defaultValue = 0
    }
}
