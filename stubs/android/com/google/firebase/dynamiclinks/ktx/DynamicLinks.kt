/* Stand-in for the Firebase Dynamic Links Kotlin extensions (not served here): builders over the stand-in in com.google.firebase.dynamiclinks. */
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/** Collects what the block sets, then hands it to DynamicLink.Builder. */
class DynamicLinkScope {
    var link: Uri? = null
    var longLink: Uri? = null
    var domainUriPrefix: String? = null
    var socialMetaTagParameters: DynamicLink.SocialMetaTagParameters? = null
    internal var android: DynamicLink.AndroidParameters? = null
    internal var ios: DynamicLink.IosParameters? = null

    internal fun builder(): DynamicLink.Builder {
        val b = FirebaseDynamicLinks.getInstance().createDynamicLink()
        link?.let { b.setLink(it) }
        longLink?.let { b.setLongLink(it) }
        domainUriPrefix?.let { b.setDomainUriPrefix(it) }
        android?.let { b.setAndroidParameters(it) }
        ios?.let { b.setIosParameters(it) }
        socialMetaTagParameters?.let { b.setSocialMetaTagParameters(it) }
        return b
    }
}

class AndroidParametersScope {
    var minimumVersion: Int = 0
}

class IosParametersScope {
    var appStoreId: String? = null
    var minimumVersion: String? = null
}

/**
 * Here the block sets an AndroidParametersScope whose minimumVersion is copied into a builder
 * afterwards, whereas the real extension runs the block on DynamicLink.AndroidParameters.Builder
 * itself.
 */
fun DynamicLinkScope.androidParameters(packageName: String, init: AndroidParametersScope.() -> Unit) {
    val scope = AndroidParametersScope().apply(init)
    android = DynamicLink.AndroidParameters.Builder(packageName).setMinimumVersion(scope.minimumVersion).build()
}

fun DynamicLinkScope.iosParameters(bundleId: String, init: IosParametersScope.() -> Unit) {
    val scope = IosParametersScope().apply(init)
    val b = DynamicLink.IosParameters.Builder(bundleId)
    scope.appStoreId?.let { b.setAppStoreId(it) }
    scope.minimumVersion?.let { b.setMinimumVersion(it) }
    ios = b.build()
}

fun FirebaseDynamicLinks.dynamicLink(init: DynamicLinkScope.() -> Unit): DynamicLink =
    DynamicLinkScope().apply(init).builder().buildDynamicLink()

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLinkScope.() -> Unit): Task<ShortDynamicLink> =
    DynamicLinkScope().apply(init).builder().buildShortDynamicLink()
