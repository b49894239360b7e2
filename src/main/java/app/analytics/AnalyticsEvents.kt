/*
 * Builds the tracking events for the sketch editor. Each call returns a new EventTracker.Event
 * with a fixed name and a parameter map under snake_case keys.
 */
package app.analytics

import lib.analytics.tracking.EventTracker

/**
 * The sketch editor's analytics events: mode picks, colour and background picks, and what was
 * saved.
 */
object AnalyticsEvents {

    fun sketchModeSelectionEvent(mode: String): EventTracker.Event =
        EventTracker.Event("sketch_mode_selected", mapOf("mode" to mode))

    fun colorEvent(mode: String, color: String): EventTracker.Event =
        EventTracker.Event("sketch_color_selected", mapOf("mode" to mode, "color" to color))

    fun singleBackgroundEvent(url: String): EventTracker.Event =
        EventTracker.Event("sketch_background_selected", mapOf("background_url" to url))

    /**
     * The saved events use their own names, so what was saved is counted apart from what was
     * picked.
     */
    fun savedSketchModeEvent(mode: String): EventTracker.Event =
        EventTracker.Event("sketch_saved_mode", mapOf("mode" to mode))

    fun savedColorEvent(mode: String, color: String): EventTracker.Event =
        EventTracker.Event("sketch_saved_color", mapOf("mode" to mode, "color" to color))

    /**
     * The saved background event carries the mode beside the URL, while singleBackgroundEvent
     * carries the URL alone.
     */
    fun savedBackgroundEvent(mode: String, url: String): EventTracker.Event =
        EventTracker.Event("sketch_saved_background", mapOf("mode" to mode, "background_url" to url))
}
