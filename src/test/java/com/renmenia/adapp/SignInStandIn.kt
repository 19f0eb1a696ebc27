package com.renmenia.adapp

import java.io.Closeable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Runs the sign-in stand-in (stubs/signin/SignInServer.java) as its own process on a free port of
 * this machine, points the app's setting at it, and reads its console, where it prints the codes.
 */
class SignInStandIn : Closeable {
    private val process = ProcessBuilder("java", "stubs/signin/SignInServer.java", "0")
        .redirectErrorStream(true).start()
    private val lines = LinkedBlockingQueue<String>()

    init {
        val reader = process.inputStream.bufferedReader()
        val port = generateSequence { reader.readLine() }.first { it.startsWith("listening on") }
            .substringAfterLast(' ')
        thread(isDaemon = true) { reader.forEachLine { lines.add(it) } }
        System.setProperty("adapp.api.base", "http://127.0.0.1:$port")
    }

    /** The next code printed for this phone (the stand-in for the SMS); null if none in time. */
    fun codeFor(phone: String, seconds: Long = 10): String? {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < deadline) {
            val line = lines.poll(100, TimeUnit.MILLISECONDS) ?: continue
            if (line.startsWith("code for $phone: ")) return line.substringAfterLast(' ')
        }
        return null
    }

    override fun close() = process.destroy()
}
