// Stand-in for the HERE Android SDK's engine classes (com.here.android.mpa.common), which no registry
// here serves: only the members the app calls. There is no map service behind it: the engine starts at
// once, and images and coordinates are kept as given.
package com.here.android.mpa.common

import android.content.Context
import android.graphics.Bitmap

class GeoCoordinate(val latitude: Double, val longitude: Double)

class Image {
    private var bitmap: Bitmap? = null

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    val width: Int get() = bitmap?.width ?: 0

    val height: Int get() = bitmap?.height ?: 0
}

interface OnEngineInitListener {
    enum class Error { NONE, UNKNOWN }

    fun onEngineInitializationCompleted(error: Error)
}

open class ViewObject {
    enum class Type { UNKNOWN_OBJECT, USER_OBJECT }

    open val baseType: Type get() = Type.USER_OBJECT
}

class MapEngine private constructor() {
    var isResumed = false
        private set

    fun init(context: Context, listener: OnEngineInitListener) {
        listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE)
    }

    fun onResume() {
        isResumed = true
    }

    fun onPause() {
        isResumed = false
    }

    companion object {
        private val instance = MapEngine()

        @JvmStatic
        fun getInstance(): MapEngine = instance
    }
}
