package booths

import android.content.Context
import com.velnevio.mydefaultpname.appusers.AppUserXmlHandler
import com.velnevio.mydefaultpname.conference.Conference

/**
 * SAX handler of the exhibitor feed (exhibitorInformation>boothData): the event's booths, stored
 * as the app user feed stores its records.
 */
class BoothLoader(context: Context, conference: Conference) : AppUserXmlHandler(context, conference, 3)
