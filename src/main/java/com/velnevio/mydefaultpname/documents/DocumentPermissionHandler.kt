package com.velnevio.mydefaultpname.documents

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData

/**
 * What a storage permission request for a document needs once it is answered: the screen that
 * asked, the document and the asset to open.
 */
class DocumentPermissionHandler(
    @JvmField val activity: DocumentDetailsActivity,
    @JvmField val document: DocumentData,
    @JvmField val assetData: DocumentAssetData
)
