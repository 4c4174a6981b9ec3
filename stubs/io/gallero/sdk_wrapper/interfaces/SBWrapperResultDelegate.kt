// Stand-in for the barcode SDK's result callback, which no registry serves.
package io.gallero.sdk_wrapper.interfaces

import org.json.JSONObject

interface SBWrapperResultDelegate {
    fun didResolvePromise(resultAsJSON: JSONObject)

    fun didRejectPromise(errorAsJSON: JSONObject)
}
