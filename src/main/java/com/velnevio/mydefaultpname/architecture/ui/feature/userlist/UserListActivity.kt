/*
 * Shows one page of users. The page field feeds requests to the view model, and the view model's
 * state LiveData drives the progress bar, the list adapter and an error dialog. Views and the
 * adapter are set up in onCreate before state is observed. The text listener is attached last, so
 * no request is made until the user edits the field.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.userlist

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.AndroidInjection
import com.velnevio.csievents.R
import result.Result
import app.viewmodel.AppViewModelFactory
import androidx.appcompat.app.AlertDialog
import com.velnevio.mydefaultpname.base.BaseActivity
import androidx.lifecycle.ViewModelProvider
import app.user.model.UserList

class UserListActivity : BaseActivity() {

    lateinit var recyclerView: RecyclerView
    lateinit var edtPage: EditText
    lateinit var progressBar: ProgressBar

    lateinit var viewModel: UserListViewModel
    /**
     * This field must be set by the time onCreate reaches the ViewModelProvider call, or reading
     * the lateinit field throws.
     */
    lateinit var viewModelFactory: AppViewModelFactory

    companion object {
        const val INITIAL_PAGE: Int = 0
    }

    override fun setupViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are ready for the rest of setup.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_list)

        edtPage = findViewById(R.id.edtPage)
        recyclerView = findViewById(R.id.recyclerView)
        progressBar = findViewById(R.id.progressBar)

        val adapter = UserListAdapter(ArrayList())
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        viewModel = ViewModelProvider(this, viewModelFactory).get(UserListViewModel::class.java)

        viewModel.state.observe(this) { resultEvent ->
            when (resultEvent.status) {
                Result.Status.SUCCESS -> {
                    progressBar.visibility = View.GONE
                    // A SUCCESS result is assumed to carry a UserList. The adapter only swaps its
                    // list reference, so the notify call below is what redraws the rows.
                    adapter.submitData((resultEvent.data!! as UserList).userList)
                    adapter.notifyDataSetChanged()
                }
                Result.Status.LOADING -> {
                    progressBar.visibility = View.VISIBLE
                }
                Result.Status.ERROR -> {
                    progressBar.visibility = View.GONE
                    AlertDialog.Builder(this).setTitle("Alert")
                            .setMessage(resultEvent.error!!.message)
                            .setPositiveButton(android.R.string.yes) { dialog, which ->
                            }
                            .create().show()
                }
                else -> {
                }
            }
        }

        edtPage.addTextChangedListener(PageTextWatcher(this))
    }

}
