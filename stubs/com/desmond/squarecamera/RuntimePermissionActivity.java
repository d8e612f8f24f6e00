/*
 * Stand-in for com.desmond.squarecamera.RuntimePermissionActivity of the SquareCamera library,
 * which no registry serves: the activity that asks for the camera permissions before the camera
 * opens. Only the type is used here, as the activity a permission dialog requests them for.
 */
package com.desmond.squarecamera;

import androidx.appcompat.app.AppCompatActivity;

public class RuntimePermissionActivity extends AppCompatActivity {
}
