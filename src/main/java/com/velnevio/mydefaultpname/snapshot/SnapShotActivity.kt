/*
 * Hosts a screen that only inflates the activity_snap_shot layout and adds no other behaviour.
 */
package com.velnevio.mydefaultpname.snapshot

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velnevio.csievents.R

class SnapShotActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snap_shot)
    }
}
