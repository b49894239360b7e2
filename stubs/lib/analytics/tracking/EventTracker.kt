// Stand-in for the maker's analytics tracker (not served by any registry): events are written to the log.
package lib.analytics.tracking

import android.util.Log

object EventTracker {

    @JvmStatic
    fun sendEvent(event: Event) {
        Log.i("EventTracker", event.name + " " + event.params)
    }

    class Event(val name: String, val params: Map<String, String>)
}
