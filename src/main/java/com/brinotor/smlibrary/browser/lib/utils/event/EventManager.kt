/*
 * Keeps per-page event counters in shared preferences as JSON, with an in-memory copy of each
 * stored list, and stages them for reporting. Loads happen lazily under the instance's monitor.
 * Writers copy the list, change it, save it, then set the memory copy. Each async variant posts
 * its sync counterpart to one single-thread executor, so those tasks and their callbacks run one
 * at a time in submission order. Reporting uses a second entry: prepareForReportSync moves live
 * events into it, executeNetworkRequest sends them and clears it on success, and
 * restoreAfterReportFailedSync writes it back over the live entry.
 */
package com.brinotor.smlibrary.browser.lib.utils.event

import com.brinotor.smlibrary.browser.lib.utils.toFastJson
import com.brinotor.smlibrary.utils.PreferencesUtils
import com.brinotor.smlibrary.utils.SMGameClient
import com.brinotor.smlibrary.utils.gson.GsonFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.sync.Mutex

class EventManager private constructor() {
    private val eventsKey = "pageEvents"
    private val cacheEventsKey = "cacheEvents"
    private val mutex = Mutex()
    /**
     * Created on the first async call; its single worker thread runs posted tasks one at a time,
     * in the order they were posted.
     */
    private val scope: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * Null means the live entry has not been read yet; the delete and report paths set an empty
     * list instead, so the next read does not go back to storage.
     */
    private var memoryCache: List<PageEventGroup>? = null
    /**
     * Same scheme as memoryCache, but for the snapshot held back for reporting.
     */
    private var cacheMemory: List<PageEventGroup>? = null

    companion object {
        @Volatile
        private var instance: EventManager? = null

        fun getInstance(): EventManager {
            // Double-checked locking: the @Volatile field lets the first check skip the lock once
            // the instance has been published.
            return instance ?: synchronized(this) {
                instance ?: EventManager().also { instance = it }
            }
        }
    }

    fun getAllEventsSync(): List<PageEventGroup> {
        // The lock is the instance monitor, which is reentrant, so writers that already hold it
        // can call this method.
        synchronized(this) {
            val cached = memoryCache
            if (cached != null) {
                return cached
            }
            val loaded = loadFromStorageSync()
            memoryCache = loaded
            return loaded
        }
    }

    fun getCacheEventsSync(): List<PageEventGroup> {
        synchronized(this) {
            val cached = cacheMemory
            if (cached != null) {
                return cached
            }
            val loaded = loadFromCacheSync()
            cacheMemory = loaded
            return loaded
        }
    }

    fun getAllEvents(callback: (List<PageEventGroup>) -> Unit) {
        scope.execute {
            callback(getAllEventsSync())
        }
    }

    fun getEventsForPageSync(pageType: PageType?): PageEventGroup? {
        // A null pageType makes the predicate false for every group, so the result is null.
        return getAllEventsSync().find { pageType != null && it.index == pageType.index }
    }

    fun getEventsForPage(pageType: PageType, callback: (PageEventGroup?) -> Unit) {
        scope.execute {
            callback(getEventsForPageSync(pageType))
        }
    }

    fun addOrUpdateEventSync(
        pageType: PageType?,
        eventType: EventType,
        value: Long = 1,
        maxReplace: Boolean = false
    ) {
        if (pageType == null) return
        synchronized(this) {
            // toMutableList copies only the list; the groups and items in it are shared, so a list
            // returned earlier by getAllEventsSync shows the changed values.
            val allEvents = getAllEventsSync().toMutableList()
            updateEventInList(allEvents, pageType, eventType, value, maxReplace)
            saveEventsSync(allEvents)
            memoryCache = allEvents
        }
    }

    fun addOrUpdateEvent(
        pageType: PageType?,
        eventType: EventType,
        value: Long = 1,
        maxReplace: Boolean = false,
        callback: (() -> Unit)? = null
    ) {
        if (pageType == null) return
        scope.execute {
            addOrUpdateEventSync(pageType, eventType, value, maxReplace)
            callback?.invoke()
        }
    }

    fun addEventsBatchSync(events: List<Triple<PageType, EventType, Long>>) {
        synchronized(this) {
            val allEvents = getAllEventsSync().toMutableList()
            // Every triple is added to the running total (maxReplace is false), and the whole
            // batch costs one save.
            events.forEach { (pageType, eventType, value) ->
                updateEventInList(allEvents, pageType, eventType, value, false)
            }
            saveEventsSync(allEvents)
            memoryCache = allEvents
        }
    }

    fun addEventsBatch(events: List<Triple<PageType, EventType, Long>>, callback: (() -> Unit)? = null) {
        scope.execute {
            addEventsBatchSync(events)
            callback?.invoke()
        }
    }

    fun deleteEventsForPageSync(pageType: PageType) {
        synchronized(this) {
            val allEvents = getAllEventsSync().toMutableList()
            allEvents.removeAll { it.index == pageType.index }
            memoryCache = allEvents
            saveEventsSync(allEvents)
        }
    }

    fun deleteEventsForPage(pageType: PageType, callback: (() -> Unit)? = null) {
        scope.execute {
            deleteEventsForPageSync(pageType)
            callback?.invoke()
        }
    }

    fun deleteAllEventsSync() {
        synchronized(this) {
            // Writes an empty string rather than removing the key; loadFromStorageSync reads a
            // blank value as an empty list.
            PreferencesUtils.putString(SMGameClient.getContext(), eventsKey, "")
            memoryCache = emptyList()
        }
    }

    fun deleteAllEvents(callback: (() -> Unit)? = null) {
        scope.execute {
            deleteAllEventsSync()
            callback?.invoke()
        }
    }

    /**
     * Returns the pending snapshot from the cache entry if there is one, leaving the live events
     * for a later report; otherwise moves the live events into the cache entry and returns them.
     */
    fun prepareForReportSync(): List<PageEventGroup> {
        synchronized(this) {
            val cacheEvents = getCacheEventsSync()
            // For example, if a report failed and left two groups in the cache entry, those two
            // are returned again, and the live events stay where they are.
            if (cacheEvents.isNotEmpty()) return cacheEvents
            val allEvents = getAllEventsSync()
            // The live entry is emptied before the snapshot is written to the cache entry, and
            // both steps run under the same lock as the writers.
            PreferencesUtils.putString(SMGameClient.getContext(), eventsKey, "")
            memoryCache = emptyList()
            saveCacheEventsSync(allEvents)
            cacheMemory = allEvents
            return allEvents
        }
    }

    fun clearCacheAfterReportSync() {
        synchronized(this) {
            PreferencesUtils.putString(SMGameClient.getContext(), cacheEventsKey, "")
            cacheMemory = emptyList()
        }
    }

    fun restoreAfterReportFailedSync() {
        synchronized(this) {
            // The live entry is replaced by the snapshot, not merged with it.
            val allEvents = getCacheEventsSync()
            saveEventsSync(allEvents)
            memoryCache = allEvents
            PreferencesUtils.putString(SMGameClient.getContext(), cacheEventsKey, "")
            cacheMemory = emptyList()
        }
    }

    private fun updateEventInList(
        events: MutableList<PageEventGroup>,
        pageType: PageType, 
        eventType: EventType, 
        value: Long, 
        maxReplace: Boolean = false
    ) {
        // The page group is created and appended on first use, so the event can always be
        // recorded.
        val pageGroup = events.find { it.index == pageType.index } ?: PageEventGroup(pageType.index, ArrayList()).also { events.add(it) }
        val existingEvent = pageGroup.keyEvent.find { it.eventType == eventType.value }
        if (existingEvent != null) {
            // With an existing value of 5 and a value of 3, maxReplace keeps 5, while the additive
            // path stores 8.
            if (maxReplace) {
                existingEvent.value = maxOf(existingEvent.value, value)
            } else {
                existingEvent.value += value
            }
        } else {
            pageGroup.keyEvent.add(EventItem(eventType.value, value))
        }
    }

    private fun loadFromStorageSync(): List<PageEventGroup> {
        // A missing key yields "[]". A blank value, a parse error (printed) or a JSON null all end
        // in an empty list through the elvis operator.
        val eventsJson = PreferencesUtils.getString(SMGameClient.getContext(), eventsKey, "[]")
        return try {
            if (!eventsJson.isNullOrBlank()) {
                val type = object : com.google.gson.reflect.TypeToken<List<PageEventGroup>>() {}.type
                GsonFactory.getSingletonGson().fromJson(eventsJson, type)
            } else null
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } ?: emptyList()
    }

    private fun loadFromCacheSync(): List<PageEventGroup> {
        // Loads the cache entry with the same fallbacks as loadFromStorageSync.
        val cacheJson = PreferencesUtils.getString(SMGameClient.getContext(), cacheEventsKey, "[]")
        return try {
            if (!cacheJson.isNullOrBlank()) {
                val type = object : com.google.gson.reflect.TypeToken<List<PageEventGroup>>() {}.type
                GsonFactory.getSingletonGson().fromJson(cacheJson, type)
            } else null
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } ?: emptyList()
    }

    private fun saveEventsSync(events: List<PageEventGroup>) {
        // Events are written with toFastJson but read back with Gson, so both have to agree on the
        // field names of PageEventGroup and EventItem.
        val json = events.toFastJson()
        PreferencesUtils.putString(SMGameClient.getContext(), eventsKey, json)
    }

    private fun saveCacheEventsSync(events: List<PageEventGroup>) {
        val json = events.toFastJson()
        PreferencesUtils.putString(SMGameClient.getContext(), cacheEventsKey, json)
    }

    fun getEventValueSync(pageType: PageType, eventType: EventType): Long {
        // Returns 0 when the page group or the event is absent.
        val pageEvents = getEventsForPageSync(pageType) ?: return 0L
        val event = pageEvents.keyEvent.find { it.eventType == eventType.value }
        return event?.value ?: 0L
    }

    fun getEventValue(pageType: PageType, eventType: EventType, callback: (Long) -> Unit) {
        scope.execute {
            callback(getEventValueSync(pageType, eventType))
        }
    }

    fun updateAverageDurationSync(
        pageType: PageType, 
        averageType: EventType, 
        divisorType: EventType, 
        duration: Long
    ) {
        synchronized(this) {
            val allEvents = getAllEventsSync().toMutableList()
            val pageGroup = allEvents.find { it.index == pageType.index } ?: PageEventGroup(pageType.index, ArrayList()).also { allEvents.add(it) }
            // Missing entries start at 0, so the first sample makes the average equal to the
            // duration.
            val averageEvent = pageGroup.keyEvent.find { it.eventType == averageType.value } ?: EventItem(averageType.value, 0).also { pageGroup.keyEvent.add(it) }
            val divisorEvent = pageGroup.keyEvent.find { it.eventType == divisorType.value } ?: EventItem(divisorType.value, 0).also { pageGroup.keyEvent.add(it) }
            val currentAverage = averageEvent.value
            val divisor = divisorEvent.value
            val newDivisor = divisor + 1
            // Running mean in whole numbers: an average of 100 over 3 samples plus a duration of
            // 200 gives (300 + 200) / 4 = 125, and the division truncates any remainder.
            val newAverage = ((currentAverage * divisor) + duration) / newDivisor
            averageEvent.value = newAverage
            divisorEvent.value = newDivisor
            memoryCache = allEvents
            saveEventsSync(allEvents)
        }
    }

    fun updateAverageDuration(
        pageType: PageType, 
        averageType: EventType, 
        divisorType: EventType, 
        duration: Long, 
        callback: (() -> Unit)? = null
    ) {
        scope.execute {
            updateAverageDurationSync(pageType, averageType, divisorType, duration)
            callback?.invoke()
        }
    }

    suspend fun executeNetworkRequest(
        networkRequest: suspend (List<PageEventGroup>) -> Boolean,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // The sync steps run on the calling coroutine's thread and can block on the instance
        // monitor.
        try {
            // A snapshot left over from an earlier failed report is resent on its own. Events
            // recorded since then stay in the live entry for a later call. Otherwise the current
            // events move into the cache, under the writers' lock, before reporting.
            val cacheEvents = prepareForReportSync()
            // With nothing to send, the network request is skipped and the callback reports
            // success.
            if (cacheEvents.isEmpty()) {
                callback?.invoke(true)
                return
            }
            
            val success = networkRequest(cacheEvents)
            
            // On failure the cache entry is left in place, so the next call sends the same
            // snapshot again.
            if (success) {
                clearCacheAfterReportSync()
            }
            
            callback?.invoke(success)
        } catch (e: Exception) {
            // An exception thrown by the request or by storage also leaves the cache entry as it
            // is and reports false.
            callback?.invoke(false)
        }
    }
}
