/*
 * Builds the Single behind the lead scanner screen by zipping three sources into LeadScannerData
 * with LeadDataCombiner.SCANNER_DATA. The first source is a fixed navigation-menu JSON. The other
 * two are callables that run on subscription: one gets the current eventID and 1, and the other is
 * built with 3. zip emits once all three have produced a value. If any of them fails, or a
 * callable returns null (which fromCallable turns into an error), the combined Single fails.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadDataCombiner
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelriVikCallable
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.NullableStringCallable
import io.reactivex.rxjava3.core.Single
import app.leads.LeadScannerData

internal class LeadScannerDataLoader(
    private val viewModel: LeadScannerViewModel
) : Function0<Single<LeadScannerData>> {
    override fun invoke(): Single<LeadScannerData> {
        // The menu is a literal with a bar image, a bar color given as four comma-separated
        // numbers, and five buttons. Each button has an image name, heading, accessibility label
        // and action code, and one also has a web link.
        val menuJson = Single.just("{\n  \"imageUrl\": \"https://media.example/uploads/imageLibrary/1-NavMenuIcons\",\n  \"barImage\": \"navbar-StandardCharcoal.png\",\n  \"barColorRGBA\": \"255.0,0.0,0.0,0.9\",\n  \"loadImage\": true,\n  \"hsMenuBtns\": [\n    {\n      \"imageName\": \"100px-Back.png\",\n      \"heading\": \"Back\",\n      \"accessibilityLabel\": \"Back\",\n      \"action\": 1000\n    },\n    {\n      \"imageName\": \"menu-Message-100px.png\",\n      \"heading\": \"Check Wi-Fi\",\n      \"accessibilityLabel\": \"Check Wifi\",\n      \"webLink\": \"https://www.google.com/search?q=speed+test\",\n      \"action\": 1001\n    },\n    {\n      \"imageName\": \"100px-Stats.png\",\n      \"heading\": \"Stats\",\n      \"accessibilityLabel\": \"Statistics\",\n      \"action\": 121\n    },\n    {\n      \"imageName\": \"100px-Time.png\",\n      \"heading\": \"Time\",\n      \"accessibilityLabel\": \"Time\",\n      \"action\": 1002\n    },\n    {\n      \"imageName\": \"RequestInfo-100px.png\",\n      \"heading\": \"Instructions\",\n      \"accessibilityLabel\": \"Instructions\",\n      \"action\": 108\n    }\n  ]\n}")
        // eventID is read once, when invoke builds the Single, and not on each subscription.
        val eventId = EventScribeApplication.getAppInfo().eventID
        return Single.zip(
            menuJson,
            Single.fromCallable(NullableStringCallable(eventId, 1)),
            Single.fromCallable(VelriVikCallable(3)),
            LeadDataCombiner.SCANNER_DATA
        ) as Single<LeadScannerData>
    }
}
