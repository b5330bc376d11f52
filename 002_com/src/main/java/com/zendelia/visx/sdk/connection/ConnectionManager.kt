package com.zendelia.visx.sdk.connection

internal class ConnectionManager {

    val activeTasks =  ArrayList<Runnable>()
    val queue = ArrayList<Runnable>()

    companion object {
        var instance: ConnectionManager? = null
    }

    /**
     * Synchronized so two callers cannot take the same queued task. Tasks start in FIFO order from
     * index 0, and a started task stays in activeTasks because this method never removes it.
     */
    @Synchronized fun runNextTask() { //Starts a new task if there is one left in the queue
        if (queue.isNotEmpty()) {
            val nextTask = queue[0]
            queue.removeAt(0)
            activeTasks.add(nextTask)
            Thread(nextTask).start()
        }
    }
}
