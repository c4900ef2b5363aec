/*
 * Reports map camera state on Bus: the one-argument constructor posts a moving event with null
 * bounds, and the three-argument one posts a stopped, non-gesture event with corners and centre.
 */
package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus
import com.google.android.gms.maps.model.LatLng

class EVENT_MAP_MOVE {

	val farLeft: LatLng?
	val nearRight: LatLng?
	val isMoving: Boolean
	val isGesture: Boolean
	val centre: LatLng?

	constructor(isGesture: Boolean) {
		this.isMoving = true
		this.isGesture = isGesture
		this.farLeft = null
		this.nearRight = null
		this.centre = null
		// Posted only after every field is set, so subscribers receive a complete event.
		Bus.postEvent(this)
	}

	constructor(farLeft: LatLng?, nearRight: LatLng?, centre: LatLng?) {
		this.isMoving = false
		this.isGesture = false
		this.farLeft = farLeft
		this.nearRight = nearRight
		this.centre = centre
		Bus.postEvent(this)
	}

}
