/*
 * Builds the document screen in onCreate. It loads the DocumentData by the id extra and closes at
 * once if none is found. It fills in the title and details, then queries the document's assets,
 * sorts them by their order number and adds one button per asset. Each button calls openAsset,
 * which sends local PDF and MP3 assets through a permission check and opens every other asset as a
 * link, logging the tap.
 */
package com.velnevio.mydefaultpname.documents

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.db.SearchFilter
import app.documents.DocumentAssetDao
import app.intents.openLink
import app.qrcode.PermissionChecker
import app.ui.callbacks.DelegatingCallback
import app.work.AnalyticsTracker
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData

/**
 * Shows the document named by the "documentId" extra: its title, its details and a button for each
 * of its assets. A link asset opens its address; a PDF or MP3 asset asks for storage first and is
 * opened through [DocumentPermissionHandler].
 */
class DocumentDetailsActivity : BaseActivity() {

    companion object {
        /** The asset shown first. */
        const val DEFAULT_POSITION: Int = 0
    }

    lateinit var document: DocumentData

    override fun setupViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.document_details)

        val found = DocumentDao(this).findById(intent.getStringExtra("documentId")) as DocumentData?
        if (found == null) {
            finish()
            return
        }
        document = found
        findViewById<TextView>(R.id.document_title).text = document.title
        findViewById<TextView>(R.id.document_details).text = document.details

        val filter = SearchFilter()
        filter.putCourseField("documentId", document.id)
        @Suppress("UNCHECKED_CAST")
        val assets = (DocumentAssetDao(this).queryList(filter) as List<DocumentAssetData>)
            .sortedBy { it.order?.toIntOrNull() ?: Int.MAX_VALUE }
        val assetList = findViewById<LinearLayout>(R.id.document_assets)
        for (asset in assets) {
            val button = Button(this)
            button.text = asset.label
            button.setOnClickListener { openAsset(asset) }
            assetList.addView(button)
        }
    }

    /**
     * The !! throws if getDataLoader returns null.
     */
    fun tracker(): AnalyticsTracker = getDataLoader()!!

    fun openAsset(asset: DocumentAssetData) {
        // An external link opens as a link even when it points at a PDF or MP3.
        if (!asset.isExternalLink() && (asset.isPdf() || asset.isMp3())) {
            checkPermissions(
                PermissionChecker.REQUIRED_PERMISSIONS,
                DelegatingCallback(DocumentPermissionHandler(this, document, asset), 3)
            )
        } else {
            openLink(this, asset.url)
            tracker().trackEvent(asset.trackerId, "ItemTapped")
        }
    }
}
