/*
 * Abstract base for profile screens; it adds nothing to BaseActivity.
 */
package com.velnevio.mydefaultpname.janus.profile;

import com.velnevio.mydefaultpname.base.BaseActivity;

public abstract class JanusProfileActivity extends BaseActivity {
}
