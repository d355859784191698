package s8

import java.io.IOException
import o8.Task
import y7.ObjectRef

// ピアから受け取った設定を適用し、各ストリームの書き込みウィンドウを差分だけ更新するタスク
class j_2(
    name: String,
    val e: Http2Connection.ReaderRunnable,
    val g: Settings
) : Task(name, true) {
    /**
     * Always false, so takeIf below always yields null and the settings are always merged.
     */
    val f = false

    override fun a(): Long {
        val connection = e.`this$0`
        val newSettings = ObjectRef<Settings>()
        var l = 0L
        var rS: Array<Http2Stream>? = null
        // Lock order is writer, then connection.
        synchronized(connection.writer) {
            synchronized(connection) {
                val oldSettings = connection.peerSettings
                // Old values are copied first, then values set in g overwrite them.
                val settings = g.takeIf { f } ?: Settings().apply {
                    // 古い設定
                    for (id in 0 until Settings.COUNT) {
                        if (oldSettings.isSet(id)) set(id, oldSettings[id])
                    }
                    // 新しい設定
                    for (id in 0 until Settings.COUNT) {
                        if (this@j_2.g.isSet(id)) set(id, this@j_2.g[id])
                    }
                }
                newSettings.element = settings
                // window delta の計算
                l = settings.a().toLong() - oldSettings.a()
                // Streams are snapshotted only for a nonzero delta; rS stays null otherwise.
                l.takeUnless { it == 0L || connection.streams.isEmpty() }?.let {
                    rS = connection.streams.values.toTypedArray()
                } // nullでok
                connection.peerSettings = newSettings.element
                connection.settingsListenerQueue.schedule(g_2(connection.connectionName + " onSettings", e, newSettings), 0L)
            }
            try {
                // Written while the writer lock is still held, so no other frame is written
                // between the settings update and this write.
                connection.writer.a(newSettings.element)
            } catch (e1: IOException) {
                // A failed write fails the whole connection instead of throwing out of the task.
                connection.failConnection(e1)
            }
        }
        // Stream windows are updated outside the connection locks, each under its own stream lock.
        if (rS != null) {
            for (r in rS!!) {
                synchronized(r) {
                    r.addBytesToWriteWindow(l)
                }
            }
        }
        return -1L
    }

}
