// Stand-in for the HERE Android SDK's map classes (com.here.android.mpa.mapping), which no registry
// here serves: only the members the app calls. The map keeps its objects and centre; nothing is drawn.
package com.here.android.mpa.mapping

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.common.Image
import com.here.android.mpa.common.ViewObject

open class MapObject : ViewObject() {
    enum class Type { UNKNOWN, MARKER }

    open val type: Type get() = Type.UNKNOWN
}

class MapMarker @JvmOverloads constructor(var coordinate: GeoCoordinate, val icon: Image? = null) : MapObject() {
    var title: String? = null
    var anchorPoint: PointF? = null
    var isInfoBubbleVisible = false
        private set

    override val type: Type get() = Type.MARKER

    /**
     * This only sets the flag. Unlike the HERE SDK, it draws no bubble and never asks the map's
     * InfoBubbleAdapter for a view.
     */
    fun showInfoBubble() {
        isInfoBubbleVisible = true
    }
}

class Map {
    enum class Animation { NONE, LINEAR }

    abstract class InfoBubbleAdapter {
        abstract fun getInfoBubble(marker: MapMarker): View?
        abstract fun getInfoBubbleContents(marker: MapMarker): View?
    }

    val mapObjects = mutableListOf<MapObject>()
    var center: GeoCoordinate? = null
        private set
    var infoBubbleAdapter: InfoBubbleAdapter? = null

    fun addMapObject(mapObject: MapObject): Boolean = mapObjects.add(mapObject)

    fun removeMapObjects(objects: List<MapObject>): Boolean = mapObjects.removeAll(objects)

    /**
     * The animation argument is ignored, so the centre changes at once, whereas the HERE SDK moves
     * the map there gradually when given LINEAR.
     */
    fun setCenter(coordinate: GeoCoordinate, animation: Animation) {
        center = coordinate
    }
}

class MapGesture {
    interface OnGestureListener {
        fun onPanStart()
        fun onPanEnd()
        fun onMultiFingerManipulationStart()
        fun onMultiFingerManipulationEnd()
        fun onMapObjectsSelected(objects: MutableList<ViewObject>): Boolean
        fun onTapEvent(point: PointF): Boolean
        fun onDoubleTapEvent(point: PointF): Boolean
        fun onPinchLocked()
        fun onPinchZoomEvent(scale: Float, point: PointF): Boolean
        fun onRotateLocked()
        fun onRotateEvent(angle: Float): Boolean
        fun onTiltEvent(angle: Float): Boolean
        fun onLongPressEvent(point: PointF): Boolean
        fun onLongPressRelease()
        fun onTwoFingerTapEvent(point: PointF): Boolean
    }

    val listeners = mutableListOf<OnGestureListener>()

    fun addOnGestureListener(listener: OnGestureListener) {
        listeners.add(listener)
    }
}

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var map: Map? = null
    val mapGesture = MapGesture()

    fun onResume() {}

    fun onPause() {}
}
