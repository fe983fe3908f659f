/*
 * Holds an integer type tag with an untyped payload, both reassignable.
 */
package com.elmeza.camera.ad

data class FeedAdWrap(
    var type: Int, var data: Any
) {
}
