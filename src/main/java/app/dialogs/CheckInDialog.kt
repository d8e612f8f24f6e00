/*
 * Shows a check-in result in a title-less dialog: the user's name with pronouns, the response
 * message and, if allowed, the user's photo. The caller must assign hostContext,
 * checkInPostResponse and configInfo before the dialog is created, because onCreate reads all
 * three. The stored AppUser is looked up by the response's account ID, and that record supplies
 * the pronouns and the photo.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.j256.ormlite.dao.Dao
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.c_2
import app.util3.NameFormatter
import app.db.DatabaseHelper
import image.cache.ImageLoaderFactory
import app.feed.ui.SponsorClickListener
import java.sql.SQLException

class CheckInDialog(con: Context) : Dialog(con) {
    /**
     * Read in onCreate; if it is not assigned before then, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var hostContext: Context
    lateinit var checkInPostResponse: CheckInPostResponse
    lateinit var configInfo: ConfigInfo

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_user_checkin)
        val name = findViewById(R.id.check_in_name) as TextView
        val status = findViewById(R.id.check_in_status) as TextView
        val userPhoto = findViewById(R.id.user_checkin_image) as RoundedImageView

        val helper = DatabaseHelper.getHelper(hostContext)
        val userDao: Dao<*, *> = helper.getDao(AppUser::class.java)
        var queryUser: AppUser?
        try
        {
            // The account ID is passed as a String, so the AppUser DAO's ID type has to accept it;
            // the unchecked cast only gets past the star-projected Dao type.
            queryUser = (userDao as Dao<Any?, Any?>).queryForId(checkInPostResponse.accountID.toString()) as AppUser?
        } catch (ex:SQLException ) {
            // A failed query is handled like a missing user: the name keeps its layout text and
            // the photo is hidden.
            queryUser = null
        }

        var user = queryUser

        val manager = ImageLoaderFactory.getFactory(0).imageLoader
        var options = c_2()
        options.e = true
        options.d = true
        options.c = true
        var build = c_2(options)

        if (user != null) {
            name.text = (NameFormatter.formatNameWithPronouns(checkInPostResponse.userName,user.pronouns, name.textSize))
        }
        // parseColor throws IllegalArgumentException if navFgColor is not a valid color string.
        name.setTextColor(Color.parseColor(configInfo.navFgColor))
        status.text = (checkInPostResponse.msg)
        status.setTextColor(Color.parseColor(configInfo.navFgColor))

        // The photo is loaded only when the response allows it, a stored user exists and the photo
        // value is non-empty; otherwise GONE removes the view from the layout.
        if (checkInPostResponse.isImageShown && user != null && user.photo != "") {
            manager.displayImage(user.photo,userPhoto,build.toDisplayImageOptions(), SponsorClickListener(28))
        } else
            userPhoto.visibility =View.GONE
    }
}
