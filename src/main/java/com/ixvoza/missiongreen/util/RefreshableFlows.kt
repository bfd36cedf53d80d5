/*
 * Caches one RefreshableFlow per key, created on first access through onCreate, and refreshes
 * either all cached flows or a selected subset.
 */
package com.ixvoza.missiongreen.util

class RefreshableFlows<K, T>(private val onCreate: (K) -> RefreshableFlow<T>) {
    private val flows = LinkedHashMap<K, RefreshableFlow<T>>()

    operator fun get(key: K): RefreshableFlow<T> {
        synchronized(flows) {
            return flows[key] ?: onCreate.invoke(key).also {
                flows[key] = it
            }
        }
    }

    suspend fun refreshAll() {
        // Copies the flows under the lock so that the suspending refresh calls run without holding
        // it.
        val flows = synchronized(flows) { flows.values.toList() }

        flows.forEach { it.refresh() }
    }

    suspend fun refresh(key: K) {
        refresh { k, _ -> k == key }
    }

    suspend fun refresh(selector: (K, T) -> Boolean) {
        val flows = synchronized(flows) {
            // selector receives each key together with that flow's current value.
            flows.entries.toList()
        }.filter { selector(it.key, it.value.value) }

        flows.forEach { it.value.refresh() }
    }
}
