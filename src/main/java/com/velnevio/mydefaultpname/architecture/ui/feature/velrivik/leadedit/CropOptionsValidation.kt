/*
 * The copy is discarded. A normal return means the current values passed; an
 * IllegalArgumentException means one of them failed.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import com.canhub.cropper.CropImageOptions

/**
 * Checks the options the way the cropper checks them when it builds them: copying builds them
 * again from the current values, and an invalid value throws IllegalArgumentException.
 */
fun CropImageOptions.validate() {
    copy()
}
